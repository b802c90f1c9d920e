/*
 * Lists family members for a status taken from the fragment's arguments. initComponent registers
 * GetMineFamilyWorker, styles and wires pull-to-refresh, attaches the adapter and fetches; every
 * pull repeats the same fetch. The success callback fills the adapter or swaps to a blank panel
 * with a status-dependent message. The failure callback shows the error text in that panel.
 */
package com.gallero.allchat.page.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.user.MineFamilyItem;
import com.gallero.allchat.bean.user.MineFamilyResult;
import com.gallero.allchat.function.user.GetMineFamilyV2P;
import com.gallero.allchat.function.user.GetMineFamilyWorker;
import com.gallero.allchat.page.base.BaseFragment;

/**
 * 我的家族成员列表
 */
public class MineFamilyFragment extends BaseFragment implements GetMineFamilyV2P.IView {

    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_mine_family)
    RecyclerView rv_mine_family;
    /**
     * id, nickname and phone go through string concatenation, so a null shows as "null". The time
     * shows the first 11 characters only when the text is at least that long; otherwise tv_time is
     * blank. The score is always blank.
     */
    private QuickAdapter<MineFamilyItem> adapter = new QuickAdapter<MineFamilyItem>(getFrameActivity(), R.layout.item_mine_family) {
        @Override
        protected void convert(BaseAdapterHelper helper, MineFamilyItem item) {
            String createStr = item.getCreateTime();
            helper.setText(R.id.tv_id, "" + item.getId());
            helper.setText(R.id.tv_nickname, "" + item.getNickname());
            helper.setText(R.id.tv_phone, "" + item.getPhone());
            if (!TextUtils.isEmpty(createStr) && createStr.length() >= 11) {
                helper.setText(R.id.tv_time, createStr.substring(0, 11));
            } else {
                helper.setText(R.id.tv_time, "");
            }
            helper.setText(R.id.tv_score, "");
        }
    };
    private GetMineFamilyWorker getMineFamilyWorker;
    /**
     * Read from the arguments and passed unchanged to every fetch; it also chooses the empty-list
     * message.
     */
    private int status;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine_family;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        getMineFamilyWorker = new GetMineFamilyWorker();
        addPresenter(getMineFamilyWorker);

        // Without arguments, status stays 0, which later selects the unverified-members message.
        if (getArguments() != null) {
            status = getArguments().getInt("INTENT_STATUS_KEY", 0);
        }
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);

        // A pull repeats the fetch with the same status; either callback stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getMineFamilyWorker.getMineFamily(status);
            }
        });

        rv_mine_family.setLayoutManager(new LinearLayoutManager(getFrameActivity()));
        rv_mine_family.setAdapter(adapter);

        getMineFamilyWorker.getMineFamily(status);
    }

    @Override
    protected void refreshUI() {
        super.refreshUI();
    }


    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getMineFamilySuccess(MineFamilyResult mineFamilyResult) {
        // The spinner stops first in both outcomes, so a pull that returns no rows still ends.
        refreshLayout.setRefreshing(false);
        if (mineFamilyResult.getResult() == null || mineFamilyResult.getResult().size() <= 0) {
            // Status 1 shows the message for verified members; any other status shows the one for
            // unverified members.
            if (status == 1) {
                hideListView("当前无已认证家族成员");
            } else {
                hideListView("当前无未认证家族成员");
            }
        } else {
            showListView();
            // replaceAll swaps the adapter's whole data set rather than appending.
            adapter.replaceAll(mineFamilyResult.getResult());
        }
    }

    @Override
    public void getMineFamilyFailed(String errorCode, String errorMessage) {
        refreshLayout.setRefreshing(false);
        // Concatenation turns a null message into "null", so the blank panel always gets some
        // text.
        hideListView("" + errorMessage);
    }

    @Override
    public void tokenExpire() {

    }

    /**
     * Stores status under INTENT_STATUS_KEY, the key initComponent reads back.
     */
    public static MineFamilyFragment newInstance(int status) {
        MineFamilyFragment mineFamilyFragment = new MineFamilyFragment();

        Bundle args = new Bundle();
        args.putInt("INTENT_STATUS_KEY", status);
        mineFamilyFragment.setArguments(args);

        return mineFamilyFragment;
    }

    private void showListView() {
        rv_mine_family.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * An empty message leaves the blank panel's previous text in place.
     */
    private void hideListView(String errorMessage) {
        rv_mine_family.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            tvBlankReason.setText(errorMessage);
        }
    }
}
