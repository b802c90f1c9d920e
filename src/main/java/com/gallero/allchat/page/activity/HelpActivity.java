/*
 * Shows a list of help entries fetched through a GetUserHelpWorker presenter. The screen swaps
 * between the list and a blank-state message depending on the result. initData creates the worker,
 * and initComponent then uses it for the first request. Pull-to-refresh reuses the same worker.
 * The success and failure callbacks both stop the refresh spinner and choose which panel is
 * visible. Tapping a row opens HelpDetailActivity, passing that entry's content under the key
 * "INTENT_HELP_CONTENT".
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.setting.UserHelp;
import com.gallero.allchat.bean.setting.UserHelpResult;
import com.gallero.allchat.function.setting.GetUserHelpV2P;
import com.gallero.allchat.function.setting.GetUserHelpWorker;
import com.gallero.allchat.page.base.BaseActivity;

/**
 * 帮助界面
 */

public class HelpActivity extends BaseActivity implements GetUserHelpV2P.IView {


    @OnClick(R.id.btn_back)
    public void onViewClick(View view) {
        // Checks the id, so only the back button closes the screen; any other view routed here is
        // ignored.
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_help)
    RecyclerView rvHelp;

    private GetUserHelpWorker getUserHelpWorker;

    /**
     * Each row's tv_title shows only the entry's title. The full content is read from the same
     * item when the row is tapped.
     */
    private QuickAdapter<UserHelp> adapter = new QuickAdapter<UserHelp>(this, R.layout.item_user_help) {
        @Override
        protected void convert(BaseAdapterHelper helper, final UserHelp item) {
            helper.setText(R.id.tv_title, item.getTitle());
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData() {
        super.initData();
        // The worker is stored as well as registered, because initComponent and the refresh
        // listener call it directly. It must exist before initComponent runs.
        addPresenter(getUserHelpWorker = new GetUserHelpWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("用户帮助");

        rvHelp.setLayoutManager(new LinearLayoutManager(this));
        rvHelp.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner shown by the pull stays up until getUserHelpSuccess or
                // getUserHelpFailed calls setRefreshing(false).
                getUserHelpWorker.getUserHelp();
            }
        });

        // The first load starts without the refresh spinner. The result callbacks still call
        // setRefreshing(false), which has no effect here.
        getUserHelpWorker.getUserHelp();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The entry is looked up by the clicked position. The key must match the one
                // HelpDetailActivity reads, or the detail screen falls back to its empty text.
                bundle.putString("INTENT_HELP_CONTENT", adapter.getItem(position).getContent());
                gotoActivityNotClose(HelpDetailActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    private void showList() {
        rvHelp.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * When the reason is null or empty, tvBlankReason keeps whatever text it already had.
     */
    private void hiddList(String reason) {
        rvHelp.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reason)) tvBlankReason.setText(reason);
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void getUserHelpSuccess(UserHelpResult result) {
        refreshLayout.setRefreshing(false);
        // A null list and an empty list both count as no content. For example, a result of size 0
        // shows "无帮助内容" instead of an empty list.
        if (result.getResult() == null || result.getResult().size() <= 0) {
            hiddList("无帮助内容");
        } else {
            showList();
            // replaceAll swaps out the adapter's previous items, so a refresh does not append
            // duplicates.
            adapter.replaceAll(result.getResult());
        }
    }

    @Override
    public void getUserHelpFailed(String code, String message) {
        refreshLayout.setRefreshing(false);
        // Concatenating with "" means a null message still becomes non-empty text ("null"), so
        // hiddList always overwrites the blank reason here.
        hiddList("" + message);
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void tokenExpire() {
    }

}
