/*
 * Screen listing blocked users, with pull-to-refresh and a remove button on each row.
 * GetBlackListWorker loads the list on start and on each refresh. A non-empty result replaces the
 * adapter contents, while an empty result or a failure hides the list and shows a message in the
 * blank container. Each row's remove button calls RemoveBlackWorker, and removeBlackSuccess drops
 * that user's row and switches to the blank message once no rows remain. Loading state and token
 * expiry are passed on to LoadingUtilSimple and AuthUtil.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.user.BlackListResult;
import com.gallero.allchat.bean.user.BlackListUser;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.user.GetBlackListV2P;
import com.gallero.allchat.function.user.GetBlackListWorker;
import com.gallero.allchat.function.user.RemoveBlackV2P;
import com.gallero.allchat.function.user.RemoveBlackWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.LoadingUtilSimple;

/**
 * 文件描述：黑名单列表页面
 */

public class BlackListActivity extends BaseActivity
        implements GetBlackListV2P.IView, RemoveBlackV2P.IView{
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_blacks)
    RecyclerView rvBlacks;
    private GetBlackListWorker getBlackListWorker;
    /**
     * The adapter is built when the field is initialised, with the activity as context. Its rows
     * read removeBlackWorker only when a button is clicked, after initData has assigned it.
     */
    private QuickAdapter<BlackListUser> adapter = new QuickAdapter<BlackListUser>
            (this, R.layout.item_black_contact) {
        @Override
        protected void convert(final BaseAdapterHelper helper, final BlackListUser blackListUser) {
            helper.setText(R.id.tv_title, blackListUser.getNickname() + "");
            if(!TextUtils.isEmpty(blackListUser.getAvatar())) {
                // The avatar is a path appended to a fixed host prefix. An empty path shows the
                // default head.
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + blackListUser.getAvatar(),
                        helper.getImageView(R.id.iv_icon));
            } else {
                helper.getImageView(R.id.iv_icon).setImageResource(R.mipmap.icon_default_head);
            }
            // A new listener is set each time a row is bound, so a recycled row acts on the user
            // it currently shows.
            helper.getButton(R.id.btn_remove_black).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position at click time is passed to the worker and comes back in
                    // removeBlackSuccess, which removes the row of that user.
                    removeBlackWorker.removeBlack(blackListUser.getUserId(), helper.getAdapterPosition());
                }
            });
        }
    };
    private RemoveBlackWorker removeBlackWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getBlackListWorker = new GetBlackListWorker());
        addPresenter(removeBlackWorker = new RemoveBlackWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("黑名单");
        rvBlacks.setLayoutManager(new LinearLayoutManager(this));
        rvBlacks.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        // Each swipe sends the same full list request again. getBlackListSuccess or
        // getBlackListFailed turns the spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBlackListWorker.getBlackList();
            }
        });
        // The first load happens here. Later loads come only from pull-to-refresh.
        getBlackListWorker.getBlackList();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_back, R.id.rl_add_black})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void showBlackList() {
        rvBlacks.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * An empty msg leaves the previous reason text in place and only switches which view is
     * visible.
     */
    private void hideBlackList(String msg) {
        rvBlacks.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(msg)) {
            tvBlankReason.setText(msg);
        }
    }

    @Override
    public void getBlackListSuccess(BlackListResult result) {
        refreshLayout.setRefreshing(false);
        // A null list and an empty list both count as having no members.
        if(result.getData() != null && result.getData().size() > 0) {
            showBlackList();
            adapter.replaceAll(result.getData());
        } else {
            hideBlackList("当前无黑名单成员");
        }
    }

    @Override
    public void getBlackListFailed(String errorCode, String errorMsg) {
        // The spinner is stopped on failure as well, so a failed refresh does not leave it
        // spinning.
        refreshLayout.setRefreshing(false);
        hideBlackList(errorMsg + "");
    }

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void removeBlackSuccess(DefaultResult result, int userId, int position) {
        ToastUtil.show("移出黑名单成功");
        // The row is found by userId, not by the position passed in, so the right row goes even if
        // rows moved since the click. Only the first match is removed. If the user is no longer in
        // the list, for example after a refresh, nothing is removed.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getUserId() == userId) {
                adapter.remove(i);
                break;
            }
        }
        // Once the last row is gone, the list is swapped for the same empty message that an empty
        // load shows.
        if(adapter.getData().size() <= 0) {
            hideBlackList("当前无黑名单成员");
        }
    }

    @Override
    public void removeBlackFailed(String errorCode, String errorMsg) {
        ToastUtil.show(errorMsg + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides any indicator still showing from a pending request, so it does not stay on screen
        // after the activity is destroyed.
        LoadingUtilSimple.hidden();
    }
}
