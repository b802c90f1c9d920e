/*
 * Lets a group's owner pick another member as the new owner and submit the transfer. initData
 * reads the group id and member list from the intent and drops the role-0 member. initComponent
 * shows the remaining members in a single-choice list, with currentChoose tracking the ticked row.
 * The action button opens a confirmation dialog whose positive button asks TransferGroupWorker to
 * transfer the group. On success the screen broadcasts a TransferGroupEvent and closes itself
 * after a delay.
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.ChooseMasterAdapter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.TransferGroupEvent;
import com.gallero.allchat.function.group.TransferGroupV2P;
import com.gallero.allchat.function.group.TransferGroupWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.TransferDialog;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferGroupActivity extends BaseActivity implements TransferGroupV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_contacts)
    RecyclerView rvContacts;
    private ChooseMasterAdapter adapter;
    /**
     * Falls back to -1 when the intent carries no group id extra.
     */
    private int groupId;
    private List<GroupMember> groupMemberList;
    private TransferGroupWorker transferGroupWorker;

    /**
     * Created in initData and used to post runnable after a successful transfer; onDestroy removes
     * any pending runnable so finish is not called after the activity is gone.
     */
    private Handler handler;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void initData() {
        super.initData();

        handler = new Handler();
        transferGroupWorker = new TransferGroupWorker();
        // Registers the worker with the base activity; showTransferDialog later calls this same
        // instance.
        addPresenter(transferGroupWorker);
        if(getIntent() != null) {
            groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY",-1);
            groupMemberList = (ArrayList<GroupMember>) getIntent().getSerializableExtra("INTENT_GROUOP_MEMBER_GROUP_LIST_KEY");
        }

        // the current master cannot be chosen as the new master
        if(groupMemberList != null && groupMemberList.size() > 0 && getMasterPosInList(groupMemberList) >= 0) {
            groupMemberList.remove(getMasterPosInList(groupMemberList));
        }
    }

    /**
     * Returns the index of the first member whose role is 0, or -1 if there is none; for roles [1,
     * 0, 0] it returns 1, so only that one member is removed.
     */
    private int getMasterPosInList(List<GroupMember> memberList) {
        for(int i = 0; i < memberList.size(); i++) {
            if(memberList.get(i).getRole() == 0) {
                return i;
            }
        }
        return -1;
    }

    private void showFriendList() {
        rvContacts.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * A null or empty reason leaves tvBlankReason's existing text in place.
     */
    private void hideFriendList(String reason) {
        rvContacts.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(reason)) {
            tvBlankReason.setText(reason);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("选择新群主");
        btnAction.setText(getString(R.string.text_finish));

        adapter = new ChooseMasterAdapter(this,R.layout.item_group_set_manage);
        adapter.setOnChooseManageItemClickListener(new ChooseMasterAdapter.OnChooseManageItemClickListener() {
            @Override
            public void onChooseManageClick(int position) {
                // Keeps one row ticked at a time: with currentChoose 2 and a tap on row 5, row 2
                // is unticked, row 5 is ticked and currentChoose becomes 5.
                if(currentChoose >= 0) {
                    GroupMember oldChooseMember = adapter.getData().get(currentChoose);
                    oldChooseMember.setChoose(false);
                    adapter.set(currentChoose,oldChooseMember);
                }
                GroupMember newMember = adapter.getData().get(position);
                newMember.setChoose(true);
                adapter.set(position,newMember);
                currentChoose = position;
            }

            @Override
            public void onUnChooseManageClick(int position) {
                GroupMember oldChooseMember = adapter.getData().get(position);
                oldChooseMember.setChoose(false);
                adapter.set(position,oldChooseMember);
                // Resetting to -1 makes the action button do nothing until another member is
                // chosen.
                currentChoose = -1;
            }
        });
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // Pull-to-refresh is switched off, so the empty listener above has no effect.
        refreshLayout.setEnabled(false);

        // Uses the list already trimmed in initData; if the owner was its only member, the list is
        // now empty and the blank message is shown.
        if(groupMemberList != null && groupMemberList.size() > 0) {
            showFriendList();
            adapter.replaceAll(groupMemberList);
        } else {
            hideFriendList("当前无其他群员");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void transferGroupSuccess(DefaultResult data) {
        ToastUtil.show("转让群主成功");
        EventBus.getDefault().post(new TransferGroupEvent());
        // Finishing is delayed by AppConstant.DELAY_MIDDLE rather than done at once; the event is
        // posted before the screen closes.
        handler.postDelayed(runnable,AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void transferGroupFailed(String errorCode, String msg) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtil.show(msg+"");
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

    /**
     * Index into adapter.getData() of the ticked member, or -1 when none is ticked; shared by the
     * list callbacks, onViewClick and showTransferDialog.
     */
    private int currentChoose = -1;
    @OnClick({R.id.btn_back,R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // Without a chosen member the action button is ignored, which also keeps
                // showTransferDialog from indexing with -1.
                if(currentChoose >= 0) {
                    showTransferDialog();
                }
                break;
        }
    }

    private void showTransferDialog() {
        // The member is read once here, so the request sends this user even if the selection
        // changes while the dialog is open.
        final GroupMember groupMember = adapter.getData().get(currentChoose);

        TransferDialog.Builder builder = new TransferDialog.Builder();
        builder.setContentMessage("确认将 "+groupMember.getNickname()+" 为新群主，您将自动放弃群主身份");
        builder.setDialogButtonClickListener(new TransferDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle data) {
                // Sends the group id read in initData together with the chosen member's user id.
                transferGroupWorker.transferGroup(groupId,groupMember.getUserId());
            }

            @Override
            public void onNegativeClick(View v, Bundle data) {

            }
        });

        TransferDialog mDialog = builder.build();
        mDialog.show(getSupportFragmentManager(),"transfer_dialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_transfer_group;
    }
}
