/*
 * Shows the user's award and score history in a pull-to-refresh list. initData registers a
 * GetMineAwardWorker presenter. initComponent uses that worker for the first fetch and for every
 * pull, so it relies on initData having run first. The worker reports back through the IView
 * callbacks. Each callback stops the refresh spinner and then shows either the list or the blank
 * view with a reason text.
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

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.user.MineAwardItem;
import com.gallero.allchat.bean.user.MineAwardResult;
import com.gallero.allchat.function.user.GetMineAwardV2P;
import com.gallero.allchat.function.user.GetMineAwardWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;

/**
 * 功能：我的奖励
 */
public class MineAwardActivity extends BaseActivity implements GetMineAwardV2P.IView {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_mine_award)
    RecyclerView rvMineAward;

    /**
     * Binds each MineAwardItem to one item_mine_award row. It is created with the activity as
     * context when the field is initialised.
     */
    private QuickAdapter<MineAwardItem> adapter = new QuickAdapter<MineAwardItem>(this, R.layout.item_mine_award) {
		@Override
		protected void convert(BaseAdapterHelper helper, MineAwardItem item) {
			String createTime = item.getCreateTime();

			// String concatenation turns a null explain or createTime into the text "null" rather
			// than failing.
			helper.setText(R.id.tv_no, "" + item.getId());// 奖励编号
			helper.setText(R.id.tv_source, "" + item.getExplain());// 奖励来源
			// Type 1 is shown as a gain and type 2 as a deduction. For example, changeScore 20
			// shows "+20" or "-20". Any other type leaves tv_score without new text.
			if(item.getType()==1){//得到积分
				helper.setText(R.id.tv_score,"+"+item.getChangeScore());// 积分
			}else if(item.getType()==2){//扣除积分
				helper.setText(R.id.tv_score,"-"+item.getChangeScore());// 积分
			}
			helper.setText(R.id.tv_time, "" + createTime);// 获得时间

		}
	};

    /**
     * Created in initData and used by both the initial load and each pull-to-refresh.
     */
    private GetMineAwardWorker getMineAwardWorker;

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_mine_award;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getMineAwardWorker = new GetMineAwardWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("我的奖励");
        // 初始化列表
        rvMineAward.setLayoutManager(new LinearLayoutManager(this));
        rvMineAward.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        // Each pull asks the worker again. The result arrives in getMineAwardSuccess or
        // getMineAwardFailed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMineAwardWorker.getMineAward();
            }
        });

        // The first load is started without setting refreshLayout to refreshing.
        getMineAwardWorker.getMineAward();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 获取奖励成功
     */
    @Override
    public void getMineAwardSuccess(MineAwardResult awardResult) {
        refreshLayout.setRefreshing(false);

        // A null or empty list shows the blank view with "当前无奖励" instead of an empty list.
        if (awardResult.getList() != null && awardResult.getList().size() > 0) {
            showListView();
            adapter.replaceAll(awardResult.getList());
        } else {
            hideListView("当前无奖励");
        }
    }

    /**
     * 获取奖励失败
     */
    @Override
    public void getMineAwardFailed(String errorCode, String errorMessage) {
        refreshLayout.setRefreshing(false);

        // Concatenation turns a null message into "null", so text is still shown. An empty message
        // leaves the blank text from any earlier call.
        hideListView(errorMessage + "");
    }

    @Override
    public void tokenExpire() {
        refreshLayout.setRefreshing(false);

        // Only the spinner is stopped. List and blank-view visibility stay as they were before
        // AuthUtil takes over.
        AuthUtil.tokenExpire();
    }

    /**
     * Left empty; the only loading indicator is the refresh spinner, which the result callbacks
     * stop.
     */
    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }

    private void showListView() {
        rvMineAward.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * An empty or null showText switches to the blank view but keeps whatever reason text it
     * already had.
     */
    private void hideListView(String showText) {
        rvMineAward.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        // 如果需要展示文字的话
        if (!TextUtils.isEmpty(showText)) {
            tvBlankReason.setText(showText);
        }
    }
}
