/*
 * Shows a group's ordinary members in a list, lets the user tick some of them, and asks
 * UpdateManageWorker to make the ticked ones managers. initData reads the group id and member list
 * from the intent and filters them to role 2 before initComponent fills the adapter, so initData
 * must run first. Each tick or untick is mirrored in chooseUserIds. The action button joins those
 * ids into a comma-separated string and sends them with a copy of the list. On success the
 * promoted members leave both the adapter and the selection, and the empty view appears once none
 * remain.
 */
package com.gallero.allchat.page.activity;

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
import com.gallero.allchat.adapter.ChooseManageAdapter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.function.group.UpdateManageV2P;
import com.gallero.allchat.function.group.UpdateManageWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.type.UpdateManageEvent;
import com.gallero.allchat.util.AuthUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetManageActivity extends BaseActivity implements UpdateManageV2P.IView{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_action)
    Button btnAction;

    @InjectView(R.id.rv_chosen_header)
    RecyclerView rvChosenHeader;
    @InjectView(R.id.rv_members)
    RecyclerView rvMembers;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;

    /**
     * Role 2 members picked out of groupMemberList. It is filled in initData and only read to seed
     * the adapter.
     */
    private List<GroupMember> groupMemberCommonList = new ArrayList<>();
    /**
     * Full member list from the intent. Only initCommonList reads it.
     */
    private List<GroupMember> groupMemberList;

    private ChooseManageAdapter adapter;
    //保存当前选择的要设置为管理员的ids
    private ArrayList<Integer> chooseUserIds = new ArrayList<>();
    //当前群id
    private int groupId;

    /**
     * Presenter registered through addPresenter in initData. Its results arrive through the IView
     * callbacks below.
     */
    private UpdateManageWorker updateManageWorker;

    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                // With nothing selected, only a toast is shown and no request is sent.
                if (chooseUserIds.size() <= 0) {
                    ToastUtil.show("还未选择管理员");
                } else {
                    // Appends each id followed by a comma, then drops the trailing comma. For
                    // example, ids 12 and 34 give "12,34,", which is trimmed to "12,34". The size
                    // check above guarantees at least one id, so substring never gets a negative
                    // end.
                    String ids = "";
                    for (Integer userId : chooseUserIds) {
                        ids += userId + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    // A copy is passed instead of the live field, so ticking or unticking while
                    // the request runs leaves the passed list unchanged.
                    updateManageWorker.updateManage(groupId, ids, 1, new ArrayList<>(chooseUserIds),-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_set_manage;
    }

    @Override
    protected void initData() {
        super.initData();
        updateManageWorker = new UpdateManageWorker();
        addPresenter(updateManageWorker);
        if (getIntent() != null) {
            // groupId falls back to -1 when the intent carries no group id.
            groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY", -1);
            // The extra is cast to a raw ArrayList, and its elements are later used as GroupMember
            // with no element check.
            groupMemberList = (ArrayList) getIntent().getSerializableExtra("INTENT_GROUOP_MEMBER_GROUP_LIST_KEY");
        }
        initCommonList();
    }

    // 只保留普通成员(role == 2)
    private void initCommonList() {
        // Keeps the intent's order, so the adapter lists members in the same sequence.
        for (GroupMember member : groupMemberList) {
            if (member.getRole() == 2) {
                groupMemberCommonList.add(member);
            }
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("设置群管理员");
        btnAction.setText(getString(R.string.text_finish));
        adapter = new ChooseManageAdapter(this, R.layout.item_group_set_manage);
        adapter.setOnChooseManageItemClickListener(new ChooseManageAdapter.OnChooseManageItemClickListener() {
            @Override
            public void onChooseManageClick(int position) {
                // Marks the member chosen and adds its id only if it is absent, so repeated clicks
                // leave one entry. adapter.set then redraws that row.
                GroupMember member = adapter.getData().get(position);
                member.setChoose(true);
                if (!chooseUserIds.contains(member.getUserId())) {
                    chooseUserIds.add(member.getUserId());
                }
                adapter.set(position, member);
            }

            @Override
            public void onUnChooseManageClick(int position) {
                GroupMember member = adapter.getData().get(position);
                member.setChoose(false);
                if (chooseUserIds.contains(member.getUserId())) {
                    // Integer.valueOf makes remove match the id by value. Passing a plain int
                    // would call remove(int) and delete by index instead.
                    chooseUserIds.remove(Integer.valueOf(member.getUserId()));
                }
                adapter.set(position, member);
            }
        });
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(adapter);

        // When no role 2 member exists, the adapter stays empty and the blank view shows the
        // reason text.
        if (groupMemberCommonList.size() > 0) {
            showList();
            adapter.addAll(groupMemberCommonList);
        } else {
            hideList("该群已无普通成员");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private void showList() {
        rvMembers.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideList(String emptyReason) {
        rvMembers.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        // An empty or null reason leaves whatever text tvBlankReason already shows.
        if (!TextUtils.isEmpty(emptyReason)) {
            tvBlankReason.setText(emptyReason);
        }
    }

    /**
     * Linear scan of the adapter's current rows. Returns the index of the first member whose user
     * id matches, or -1 when none does.
     */
    private int getPosById(int userId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            GroupMember member = adapter.getData().get(i);
            if (member.getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void updateManageSuccess(DefaultResult result, ArrayList<Integer> chooseUserIds, int transferference,int groupCreatorId) {
        ToastUtil.show("设置管理员成功");
        // The parameter chooseUserIds shadows the field here, so the loop walks the list passed
        // back with the result. Each id is looked up afresh because every removal shifts later
        // rows up. Ids that are no longer shown give -1 and are skipped.
        for (Integer userId : chooseUserIds) {
            int pos = getPosById(userId);
            if (pos >= 0) {
                adapter.remove(pos);
            }
        }
        // Promoted ids are no longer pending selections.
        this.chooseUserIds.removeAll(chooseUserIds);
        // After the last row is removed, the list is swapped for the empty view.
        if (adapter.getData().size() <= 0) {
            hideList("该群已无普通成员");
        }
        // An UpdateManageEvent carrying the promoted ids goes to the default EventBus only when
        // transferference is 1.
        if (transferference == 1) {
            EventBus.getDefault().post(new UpdateManageEvent("TO_MANAGE", chooseUserIds));
        }
    }

    @Override
    public void updateManageFailed(String code, String msg) {
        ToastUtil.show("" + msg);
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

}
