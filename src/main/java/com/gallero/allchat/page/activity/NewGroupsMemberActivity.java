/*
 * Lists pending requests to join a group and lets the user agree to or refuse each one. initData
 * creates a fetch worker and an update worker, and initComponent wires the list adapter and
 * pull-to-refresh to them and starts the first fetch. The worker callbacks on this activity then
 * fill the list or show the blank-state panel. An agree or refuse click records the clicked row
 * item by position before sending the update, and the success callback uses that record to decide
 * whether the row on screen may still be changed.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.NewGroupMemberAdapter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.group.GroupRequestItem;
import com.gallero.allchat.bean.group.GroupRequestResult;
import com.gallero.allchat.event.JoinGroupEvent;
import com.gallero.allchat.function.group.GetGroupRequestV2P;
import com.gallero.allchat.function.group.GetGroupRequestWorker;
import com.gallero.allchat.function.group.UpdateGroupRequestV2P;
import com.gallero.allchat.function.group.UpdateGroupRequestWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import org.greenrobot.eventbus.EventBus;

public class NewGroupsMemberActivity extends BaseActivity implements GetGroupRequestV2P.IView, UpdateGroupRequestV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.rv_new_groups_member)
    RecyclerView rvNewGroupsMember;

    private NewGroupMemberAdapter adapter;
    private GetGroupRequestWorker getGroupRequestWorker;
    private UpdateGroupRequestWorker updateGroupRequestWorker;
    // Row item each pending update was started for, keyed by its position at click time.
    private final SparseArray<GroupRequestItem> pendingItems = new SparseArray<>();

    /**
     * Only the back button is bound to this handler, so other ids fall through the switch
     * unhandled.
     */
    @OnClick(R.id.btn_back)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_new_group_member;
    }

    /**
     * Both workers must exist before initComponent runs, since it starts a fetch at once and its
     * click handlers call the update worker.
     */
    @Override
    protected void initData() {
        super.initData();
        getGroupRequestWorker = new GetGroupRequestWorker();
        updateGroupRequestWorker = new UpdateGroupRequestWorker();
        addPresenter(getGroupRequestWorker);
        addPresenter(updateGroupRequestWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("入群申请管理");

        adapter = new NewGroupMemberAdapter(this, R.layout.item_new_member);
        // Both handlers show the simple loading indicator, remember the item now at the clicked
        // position, then send the update with status 3 for refuse or 2 for agree, passing the
        // position along so it comes back in updateGroupRequestSuccess.
        adapter.setOnNewMemberClickListener(new NewGroupMemberAdapter.OnNewMemberClickListener() {
            @Override
            public void onRefuse(int position, int id) {
                LoadingUtilSimple.show();
                // A second click on the same position before the first reply arrives overwrites
                // this entry.
                pendingItems.put(position, adapter.getItem(position));
                updateGroupRequestWorker.updateGroupRequest(id, 3, position);
            }

            @Override
            public void onAgree(int position, int id) {
                LoadingUtilSimple.show();
                pendingItems.put(position, adapter.getItem(position));
                updateGroupRequestWorker.updateGroupRequest(id, 2, position);
            }
        });
        rvNewGroupsMember.setLayoutManager(new LinearLayoutManager(this));
        rvNewGroupsMember.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        // Pull-to-refresh only refetches; the swipe spinner is stopped in both fetch callbacks.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupRequestWorker.getAllGroupRequest();
            }
        });
        // The full-screen tip is shown only for this first load; later pull-to-refresh loads rely
        // on the swipe spinner, and both result callbacks hide the tip either way.
        LoadingUtil.showTipText(getString(R.string.text_loading_data));
        getGroupRequestWorker.getAllGroupRequest();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private void showMembersList() {
        rvNewGroupsMember.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * An empty or null reason leaves the previous blank-state text in place.
     */
    private void hideMembersList(String reason) {
        rvNewGroupsMember.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reason)) {
            tvBlankReason.setText(reason);
        }
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getGroupRequestSuccess(GroupRequestResult result) {
        LoadingUtil.hidden();
        refreshLayout.setRefreshing(false);
        // A null or empty result list shows the blank panel without clearing the adapter, so the
        // old rows stay in the hidden list.
        if (result.getResult() != null && result.getResult().size() > 0) {
            showMembersList();
            adapter.replaceAll(result.getResult());
        } else {
            hideMembersList("当前无入群请求");
        }
    }

    @Override
    public void getGroupRequestFailed(String code, String message) {
        LoadingUtil.hidden();
        refreshLayout.setRefreshing(false);
        // Concatenating with an empty string turns a null message into the text null, which then
        // replaces the blank reason.
        hideMembersList("" + message);
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void updateGroupRequestSuccess(DefaultResult result, int flag, int position) {
        LoadingUtilSimple.hidden();
        // The list may have been replaced by a refresh while the update was in flight. A position
        // past the current end is ignored, and a row that is no longer the clicked one is left as is.
        GroupRequestItem pending = pendingItems.get(position);
        pendingItems.remove(position);
        // Worked case: agree is clicked on row 4, then a refresh leaves three rows; the entry for
        // 4 has already been removed, and 4 > 3 - 1 returns early, so nothing changes.
        if (position > adapter.getData().size() - 1) return;
        //成员status 2同意入群 3不同意
        GroupRequestItem item = adapter.getItem(position);
        // The comparison is by reference: only the very object stored at click time is updated,
        // and a missing entry (null) never matches a real row.
        if (item != pending) item = null;
        if (flag == 2) {
            if (item != null) {
                item.setStatus(2);
                adapter.set(position, item);
            }
            // The join event is posted for every successful agree, even when the row itself is not
            // updated.
            EventBus.getDefault().post(new JoinGroupEvent());

        } else if (flag == 3) {
            if (item != null) {
                item.setStatus(3);
                adapter.set(position, item);
            }
        }
    }

    @Override
    public void updateGroupRequestFailed(String code, String message) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the indicator shown by onAgree or onRefuse in case their reply had not arrived
        // when the screen closed.
        LoadingUtilSimple.hidden();
    }
}
