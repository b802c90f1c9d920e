/*
 * Lets the signed-in user share their own card into one of their groups. On start it registers two
 * workers as presenters, reads the locally stored user and requests the group list. Results come
 * back through the IView callbacks, which stop the refresh spinner and either fill the adapter or
 * show a blank panel with a reason. Tapping a row or returning from the group search screen opens
 * a confirmation dialog, and its positive button calls the share worker. A successful share shows
 * a toast and finishes the activity after a delay, and onDestroy cancels that pending finish.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.group.GroupResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.group.GetGroupListV2P;
import com.gallero.allchat.function.group.GetGroupListWorker;
import com.gallero.allchat.function.user.ShareCardV2P;
import com.gallero.allchat.function.user.ShareCardWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class ShareMineCardActivity extends BaseActivity implements GetGroupListV2P.IView,ShareCardV2P.IView{

    @InjectView(R.id.tv_title) TextView tvTitle;

    @InjectView(R.id.ll_blank_container) LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason) TextView tvBlankReason;

    @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_groups) RecyclerView rvGroups;

    /**
     * Both ids are wired by the generated injector. Search opens the group search with a flag
     * marking it as launched for sharing, and its choice returns to onActivityResult under
     * REQUEST_CHOOSE_GROUP.
     */
    @OnClick({R.id.btn_back, R.id.btn_search})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_IS_FROM_SHARE",true);
                gotoActivityForResult(REQUEST_CHOOSE_GROUP,SearchGroupActivity.class,bundle);
                break;
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the search screen's result.
     */
    private static final int REQUEST_CHOOSE_GROUP = 100;

    private GetGroupListWorker getGroupListWorker;
    private ShareCardWorker shareCardWorker;

    private UserBean userBean;


    @Override
    protected int layoutId() {return R.layout.activity_share_mine_card;}

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getGroupListWorker = new GetGroupListWorker());
        addPresenter(shareCardWorker = new ShareCardWorker());
        // Hawk.get returns null when nothing is stored under the key. The user id is read from
        // this bean when a share is confirmed.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before any intent extras are read.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode){
            case REQUEST_CHOOSE_GROUP:
                int groupId = data.getIntExtra("INTENT_GROUP_ID_KEY",0);
                String groupName = data.getStringExtra("INTENT_GROUP_NAME_KEY");
                // The id defaults to 0 when the extra is absent, so a result with no group id or
                // an empty name opens no dialog. For example, id 0 with name "A" is skipped.
                if (groupId > 0 && !TextUtils.isEmpty(groupName)) {
                    showShareDialog(String.valueOf(groupId),groupName);
                }
                break;
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("分享我的名片");
        rvGroups.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is a field that is set up when the activity is constructed, so it exists
        // before this runs and before any list callback fills it.
        rvGroups.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupListWorker.getGroupList(false);
            }
        });

        // This is the first load. Pull-to-refresh issues the same request, and every outcome
        // callback turns the spinner off.
        getGroupListWorker.getGroupList(false);
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index straight into the adapter's data, which is the list last passed
                // to replaceAll. The id becomes a string so both this path and onActivityResult
                // can use showShareDialog.
                final String groupId = String.valueOf(adapter.getData().get(position).getId());
                final String groupName = adapter.getData().get(position).getName();

                showShareDialog(groupId, groupName);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }

    private void showShareDialog(final String groupId, String groupName) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认分享我的名片到群"+groupName + "？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {LoadingUtilSimple.show();shareCardWorker.shareCard(userBean.getId(),2, Integer.valueOf(groupId));}
            @Override
            public void onNegativeClick(View view, Bundle bundle) {}
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(),"share_card_dialog");
    }

    private void showGrouopList(){rvGroups.setVisibility(View.VISIBLE);llBlankReason.setVisibility(View.GONE);}
    /**
     * Hides the list and shows the blank panel. An empty reason leaves whatever text the panel
     * already held.
     */
    private void hideGroupList(String reason) {
        rvGroups.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(reason)) {tvBlankReason.setText(reason);}
    }

    private QuickAdapter<GroupItem> adapter = new QuickAdapter<GroupItem>(this,R.layout.item_mine_groups) {
        @Override
        protected void convert(BaseAdapterHelper helper, GroupItem item) {
            // The avatar value is a path appended to the resource base URL. When it is empty, the
            // default head is set explicitly, because a recycled row would otherwise keep the
            // previous row's image.
            if (!TextUtils.isEmpty(item.getAvatar())) {GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(),helper.getImageView(R.id.iv_icon),R.mipmap.icon_default_head);}
            else {helper.getImageView(R.id.iv_icon).setImageResource(R.mipmap.icon_default_head);}

            helper.setText(R.id.tv_title,""+item.getName());
        }
    };

    @Override
    public void getGroupListSuccess(GroupResult result, boolean isFromSearch) {
        refreshLayout.setRefreshing(false);
        // A null list and an empty list both show the not-joined message, and the adapter keeps
        // its old data.
        if (result.getList() != null && result.getList().size() > 0) {
            showGrouopList();
            adapter.replaceAll(result.getList());
        } else {
            hideGroupList(getString(R.string.text_did_not_join_any_group));
        }
    }

    @Override
    public void getGroupListFailed(String errorCode, String errorMsg) {
        refreshLayout.setRefreshing(false);
        hideGroupList(errorMsg);
    }

    @Override
    public void tokenExpire() {
        refreshLayout.setRefreshing(false);
        AuthUtil.tokenExpire();
    }

    @Override
    public void shareCardSuccess(DefaultResult result) {LoadingUtilSimple.hidden();ToastUtil.show("分享名片成功");handler.postDelayed(mRunnable,AppConstant.DELAY_MIDDLE);}
    @Override
    public void shareCardFailed(String errorCode, String errorMsg) {LoadingUtilSimple.hidden();ToastUtil.show(""+errorMsg);}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {handler.removeCallbacks(mRunnable);}
    }

    private Handler handler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() { finish();}
    };


    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }
}
