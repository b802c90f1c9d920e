/*
 * Shows the signed-in user's name, avatar and level, then loads the people they invited through
 * GetMineSpreadWorker. initData reads the cached user and registers the worker before
 * initComponent uses both. The first load and each pull-to-refresh call getMineSpread. The worker
 * reports back through the IView callbacks, which stop the refresh spinner and switch between the
 * list and a message area.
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
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.MineSpreadItem;
import com.gallero.allchat.bean.user.MineSpreadResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.user.GetMineSpreadV2P;
import com.gallero.allchat.function.user.GetMineSpreadWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.RoundImageView;

public class MineShareActivity extends BaseActivity implements GetMineSpreadV2P.IView {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.riv_header)
    RoundImageView rivHeader;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_user_type)
    TextView tvUserType;
    @InjectView(R.id.tv_spread_number)
    TextView tvSpreadNumber;
    @InjectView(R.id.tv_interest)
    TextView tvInterest;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_invite_list)
    RecyclerView rvInviteList;

    /**
     * Created in initData; the refresh listener and the first load both depend on it existing by
     * then.
     */
    private GetMineSpreadWorker getMineSpreadWorker;
    /**
     * Null when no user is cached under the key; every use checks for this.
     */
    private UserBean userBean;

    /**
     * The adapter is built at field initialisation with the activity as context. Each row shows
     * the current user's nickname next to the invited user's avatar, nickname, phone and time.
     */
    private QuickAdapter<MineSpreadItem> adapter = new QuickAdapter<MineSpreadItem>(this,
            R.layout.item_spread_user) {
        @Override
        protected void convert(BaseAdapterHelper helper, MineSpreadItem item) {
            // When userBean is null this view is not written, so a recycled row keeps its earlier
            // text.
            if (userBean != null) helper.setText(R.id.tv_mine_nickname, userBean.getNickname() + "");

            // Avatars are relative paths joined to the resource base URL. An empty path sets the
            // default head icon so a recycled row never shows the previous user's picture.
            if (!TextUtils.isEmpty(item.getAvatar()))
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), helper.getImageView(R.id.riv_mine_header));
            else
                helper.getImageView(R.id.riv_mine_header).setImageResource(R.mipmap.icon_default_head);

            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            helper.setText(R.id.tv_nickname, item.getNickname() + "");
            helper.setText(R.id.tv_phone, item.getPhone() + "");
            helper.setText(R.id.tv_time, item.getCreateTime() + "");
        }
    };

    @OnClick({
            R.id.btn_back
    })
    public void onViewClick(View viewClicked) {
        switch (viewClicked.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        // The assignment inside the call keeps a reference for later requests while also
        // registering the worker with the base activity.
        addPresenter(getMineSpreadWorker = new GetMineSpreadWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("我的推广");
        if (userBean != null) {
            tvUserName.setText(userBean.getNickname() + "");
            if (!TextUtils.isEmpty(userBean.getAvatar()))
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader);
            // Type 0 is an ordinary user shown in gray. Any other value is shown in gold as a VIP
            // level; for example, type 2 formats "2" into text_user_type_vip.
            if (userBean.getType() == 0) {
                tvUserType.setTextColor(getResources().getColor(R.color.colorGray66));
                tvUserType.setText(getString(R.string.text_user_type_normal));
            } else {
                tvUserType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
                tvUserType.setText(getString(R.string.text_user_type_vip, userBean.getType() + ""));
            }
        }

        rvInviteList.setLayoutManager(new LinearLayoutManager(this));
        rvInviteList.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        // A swipe only re-requests data; the spinner is turned off in getMineSpreadSuccess or
        // getMineSpreadFailed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMineSpreadWorker.getMineSpread();
            }
        });

        // First load when the screen opens.
        getMineSpreadWorker.getMineSpread();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_mine_share;
    }

    @Override
    public void getMineSpreadSuccess(MineSpreadResult result) {
        // Cleared on both the success and failure paths so the spinner never stays on.
        refreshLayout.setRefreshing(false);
        // A response without data changes nothing, so the list, counts and message keep their
        // previous state.
        if (result.getData() != null) {
            MineSpreadResult.DataBean dataBean = result.getData();
            // count arrives as a string; null or empty shows "0".
            tvInterest.setText(TextUtils.isEmpty(dataBean.getCount()) ? "0" : dataBean.getCount());
            tvSpreadNumber.setText(dataBean.getNumber() + "");
            // Only a non-empty list replaces the adapter contents. An empty list shows the
            // message, but the old items stay in the adapter, hidden.
            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                showListView();
                adapter.replaceAll(result.getData().getList());
            } else {
                hideListView("您还未邀请过好友");
            }
        }
    }

    @Override
    public void getMineSpreadFailed(String errorCode, String errorMessage) {
        refreshLayout.setRefreshing(false);
        // The failure message is shown in the blank area in place of the list.
        hideListView(errorMessage + "");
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

    private void showListView() {
        rvInviteList.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideListView(String strReason) {
        rvInviteList.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        // An empty reason leaves the previously shown text in place.
        if (!TextUtils.isEmpty(strReason)) tvBlankReason.setText(strReason);
    }
}
