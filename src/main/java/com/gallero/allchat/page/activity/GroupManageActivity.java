/*
 * Shows a group's seven on/off settings as switches and, when the launching intent flags the user
 * as master, sends each toggle to the server through UpdateGroupSettingWorker. initData reads the
 * group id, member list, master flag and current GroupSetting from the intent, and initComponent
 * copies the setting into the switches. A toggle sends a modified copy of groupSetting. The worker
 * answers through updateGroupSuccess, which commits the confirmed field and broadcasts the
 * setting, or through updateGroupFailed, which restores the switch from the unchanged
 * groupSetting. EventBus events prune the member list and close the screen after a group transfer.
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LogUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.bean.setting.GroupSetting;
import com.gallero.allchat.event.TransferGroupEvent;
import com.gallero.allchat.event.UpdateGroupSettingEvent;
import com.gallero.allchat.function.setting.UpdateGroupSettingV2P;
import com.gallero.allchat.function.setting.UpdateGroupSettingWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.type.UpdateManageEvent;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManageActivity extends BaseActivity implements UpdateGroupSettingV2P.IView {

    /**
     * Update type codes: update passes one to the worker with the modified setting. The callbacks
     * match their updateType against the same codes to pick the field to commit or the switch to
     * restore.
     */
    private static final int UPDATE_PROHIBIT = 0;//全员禁言

    private static final int UPDATE_GROUPINFO = 1; //允许群成员修改群名称头像

    private static final int UPDATE_WHEAT = 2;//允许群成员抢麦

    private static final int UPDATE_INVITE_ = 3;//允许群成员邀请朋友入群

    private static final int UPDATE_GRCODE = 4;//是否允许开启群二维码

    private static final int UPDATE_INVITE_CONFIRM = 5;//开启之后群成员需要进群认证

    private static final int UPDATE_USER_INFO = 6;//群成员之间能够看到成员信息

    /**
     * These fields are assigned by id in the view injector, so they cannot be private, and they
     * are null again after its reset.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.btn_menu)
    Button btnMenu;

    @InjectView(R.id.ll_setting_container)
    LinearLayout llSettingContainer;
    @InjectView(R.id.sbtn_all_no_allowed_speak)
    SwitchButton sbtn_all_no_allowed_speak;

    @InjectView(R.id.sbtn_allow_member_update_name_header)
    SwitchButton sbtn_allow_member_update_name_header;

    @InjectView(R.id.sbtn_allow_member_get_microphone)
    SwitchButton sbtn_allow_member_get_microphone;

    @InjectView(R.id.sbtn_allow_member_invite_friend)
    SwitchButton sbtn_allow_member_invite_friend;

    @InjectView(R.id.sbtn_allow_member_look_member)
    SwitchButton sbtn_allow_member_look_member;

    @InjectView(R.id.sbtn_allow_group_qr_code)
    SwitchButton sbtn_allow_group_qr_code;

    @InjectView(R.id.sbtn_add_member_need_check)
    SwitchButton sbtn_add_member_need_check;

    @InjectView(R.id.rl_set_manager)
    RelativeLayout rlSetManager;

    @InjectView(R.id.rl_transfer_group)
    RelativeLayout rlTransferGroup;

    //是否是管理员或群主
    private boolean isMaster = false;
    //群id
    private int groupId;
    //群设置
    private GroupSetting groupSetting;
    //原群成员列表
    private List<GroupMember> groupMemberList;
    /**
     * Created and registered as a presenter in initData. update calls it, and its results come
     * back through the IView methods below.
     */
    private UpdateGroupSettingWorker updateGroupSettingWorker;
    //回退开关状态时不发起更新
    private boolean isResetting = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_group_manage;
    }

    /**
     * Both row clicks pass the group id and the current member list to the next screen under the
     * same keys that initData reads. The Serializable cast holds because initData stored either
     * null or an ArrayList.
     */
    @OnClick({R.id.btn_back, R.id.rl_set_manager, R.id.rl_transfer_group})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_set_manager:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("INTENT_GROUP_ID_KEY", groupId);
                bundle2.putSerializable("INTENT_GROUOP_MEMBER_GROUP_LIST_KEY", (Serializable)groupMemberList);
                gotoActivityNotClose(SetManageActivity.class, bundle2);
                break;
            case R.id.rl_transfer_group:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("INTENT_GROUP_ID_KEY", groupId);
                bundle3.putSerializable("INTENT_GROUOP_MEMBER_GROUP_LIST_KEY",(Serializable)groupMemberList);
                gotoActivityNotClose(TransferGroupActivity.class, bundle3);
                break;
        }
    }

    /**
     * initComponent builds the switch states from groupSetting and the listeners from isMaster, so
     * these values must be read before it runs. Missing extras leave isMaster false, groupId -1,
     * and groupSetting and groupMemberList null.
     */
    @Override
    protected void initData() {
        super.initData();

        updateGroupSettingWorker = new UpdateGroupSettingWorker();
        addPresenter(updateGroupSettingWorker);

        if (getIntent() != null) {
            isMaster = getIntent().getBooleanExtra("INTENT_IS_MASTER_IN_GROUP_KEY", false);
            groupSetting = (GroupSetting) getIntent().getSerializableExtra("INTENT_GROUP_SETTING_BEAN_KEY");
            groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY", -1);
            groupMemberList = (ArrayList<GroupMember>)getIntent().getSerializableExtra("INTENT_GROUOP_MEMBER_GROUP_LIST_KEY");

            // Logging happens only when a setting was supplied, because calling its getters on
            // null would throw.
            if (groupSetting != null) {
                LogUtil.i("TAG_GROUP_SETTING2", groupSetting.getProhibit() + "," + groupSetting.getGroupInfo() + "," + groupSetting.getWheat() + "," + groupSetting.getQrcode() + "," + groupSetting.getInviteConfirm() + "," + groupSetting.getUserInfo());
            }
        }
    }

    @Override
    protected void initComponent() {

        // Registering subscribes this activity so onUpdateEvent and onTransferGroupEvent receive
        // their posts.
        registerEventBus();

        super.initComponent();
        tvTitle.setText("群管理");
        btnMenu.setVisibility(View.GONE);

        // A stored value of 1 means on and any other value means off, while update sends 1 for on
        // and 2 for off. If no setting was passed, every switch keeps its layout default.
        if (null != groupSetting) {
            if (groupSetting.getProhibit() == 1) {
                sbtn_all_no_allowed_speak.setChecked(true);
            } else {
                sbtn_all_no_allowed_speak.setChecked(false);
            }

            if (groupSetting.getGroupInfo() == 1) {
                sbtn_allow_member_update_name_header.setChecked(true);
            } else {
                sbtn_allow_member_update_name_header.setChecked(false);
            }

            if (groupSetting.getWheat() == 1) {
                sbtn_allow_member_get_microphone.setChecked(true);
            } else {
                sbtn_allow_member_get_microphone.setChecked(false);
            }

            if (groupSetting.getInvite() == 1) {
                sbtn_allow_member_invite_friend.setChecked(true);
            } else {
                sbtn_allow_member_invite_friend.setChecked(false);
            }

            if (groupSetting.getQrcode() == 1) {
                sbtn_allow_group_qr_code.setChecked(true);
            } else {
                sbtn_allow_group_qr_code.setChecked(false);
            }

            if (groupSetting.getInviteConfirm() == 1) {
                sbtn_add_member_need_check.setChecked(true);
            } else {
                sbtn_add_member_need_check.setChecked(false);
            }

            if (groupSetting.getUserInfo() == 1) {
                sbtn_allow_member_look_member.setChecked(true);
            } else {
                sbtn_allow_member_look_member.setChecked(false);
            }

        }

        // The switch states above are set before any listener is attached, so filling them in
        // never triggers an update. For non-masters the switches are disabled and get no
        // listeners, and the manager and transfer rows are hidden.
        if (isMaster) {
            initSwitchBtnsClickable(true);
            initOnSwitchBtnsMasterClick();
            rlSetManager.setVisibility(View.VISIBLE);
            rlTransferGroup.setVisibility(View.VISIBLE);
        } else {
            initSwitchBtnsClickable(false);
            rlSetManager.setVisibility(View.GONE);
            rlTransferGroup.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * For a TO_MANAGE event, each listed user is removed from the local member list, so later
     * manager and transfer screens receive the list without them; other event types are ignored.
     * The position is looked up again for every id, so index shifts from earlier removals do not
     * matter. Example: with members [5, 7, 9] and userIds [7, 9], 7 is found at index 1 and
     * removed, then 9 is found at its new index 1. A null list makes every lookup return -1, so
     * nothing is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateManageEvent event) {
        ArrayList<Integer> userIds = event.getUserIds();
        String type = event.getType();
        switch (type) {
            case "TO_MANAGE":
                for (Integer i : userIds) {
                    int pos = getPosById(i);
                    if (pos >= 0 ) {
                        groupMemberList.remove(pos);
                    }
                }
                break;
        }
    }

    /**
     * Returns the index of the first member with this user id, or -1 when the list is missing,
     * empty or nothing matches.
     */
    private int getPosById(int userId) {
        if (groupMemberList == null || groupMemberList.size() <= 0) {
            return -1;
        }
        for (int i=0; i<groupMemberList.size(); i++) {
            if (userId == groupMemberList.get(i).getUserId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Closes this screen as soon as a transfer-group event arrives, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferGroupEvent(TransferGroupEvent event) {
        finish();
    }

    /**
     * Turns all seven switches on or off together, setting clickable, enabled and focusable to the
     * same flag for each one.
     */
    private void initSwitchBtnsClickable(boolean isClickable) {
        sbtn_all_no_allowed_speak.setClickable(isClickable);
        sbtn_all_no_allowed_speak.setEnabled(isClickable);
        sbtn_all_no_allowed_speak.setFocusable(isClickable);

        sbtn_allow_member_update_name_header.setClickable(isClickable);
        sbtn_allow_member_update_name_header.setEnabled(isClickable);
        sbtn_allow_member_update_name_header.setFocusable(isClickable);

        sbtn_allow_member_get_microphone.setClickable(isClickable);
        sbtn_allow_member_get_microphone.setEnabled(isClickable);
        sbtn_allow_member_get_microphone.setFocusable(isClickable);

        sbtn_allow_member_invite_friend.setClickable(isClickable);
        sbtn_allow_member_invite_friend.setEnabled(isClickable);
        sbtn_allow_member_invite_friend.setFocusable(isClickable);

        sbtn_allow_member_look_member.setClickable(isClickable);
        sbtn_allow_member_look_member.setEnabled(isClickable);
        sbtn_allow_member_look_member.setFocusable(isClickable);

        sbtn_allow_group_qr_code.setClickable(isClickable);
        sbtn_allow_group_qr_code.setEnabled(isClickable);
        sbtn_allow_group_qr_code.setFocusable(isClickable);

        sbtn_add_member_need_check.setClickable(isClickable);
        sbtn_add_member_need_check.setEnabled(isClickable);
        sbtn_add_member_need_check.setFocusable(isClickable);
    }

    /**
     * Each listener forwards its switch's new state with the matching update code. The look-member
     * switch maps to UPDATE_USER_INFO, and the QR code switch maps to UPDATE_GRCODE.
     */
    private void initOnSwitchBtnsMasterClick() {
        sbtn_all_no_allowed_speak.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_PROHIBIT, isChecked);
            }
        });

        sbtn_allow_member_update_name_header.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_GROUPINFO, isChecked);
            }
        });

        sbtn_allow_member_get_microphone.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_WHEAT, isChecked);
            }
        });

        sbtn_allow_member_invite_friend.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_INVITE_, isChecked);
            }
        });

        sbtn_allow_member_look_member.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_USER_INFO, isChecked);
            }
        });

        sbtn_allow_group_qr_code.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_GRCODE, isChecked);
            }
        });

        sbtn_add_member_need_check.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                update(UPDATE_INVITE_CONFIRM, isChecked);
            }
        });
    }

    //发起更新群设置
    private void update(int updateType, boolean isChecked) {
        // isResetting is set while updateGroupFailed restores a switch. If that restore fires a
        // listener, this early return stops it from sending a new request for the old value.
        if (isResetting) {
            return;
        }
        // Checked sends 1 and unchecked sends 2. initComponent reads 1 as on and any other value
        // as off.
        int value;
        if(isChecked){
            value = 1;
        } else {
            value = 2;
        }

        // The change is made on a copy so that groupSetting keeps the last server-confirmed value
        // until updateGroupSuccess; updateGroupFailed relies on this to restore the switch.
        // groupSetting must be non-null here. Example: turning mute-all on while prohibit is
        // stored as 2 sends a copy with prohibit 1, and groupSetting still holds 2.
        GroupSetting groupSetting2 = new GroupSetting(groupSetting.getProhibit(),groupSetting.getUserInfo(),groupSetting.getQrcode(),groupSetting.getGroupId(),groupSetting.getInviteConfirm(),groupSetting.getWheat(),groupSetting.getUpdateTime(),groupSetting.getId(),groupSetting.getGroupInfo(),groupSetting.getInvite());

        // Only the toggled field differs from groupSetting. The code goes along with the request
        // so the callback knows which field to commit or restore. A code that matches no case
        // sends nothing.
        switch (updateType) {
            case UPDATE_PROHIBIT:
                groupSetting2.setProhibit(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_PROHIBIT);
                break;

            case UPDATE_GROUPINFO:
                groupSetting2.setGroupInfo(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_GROUPINFO);
                break;

            case UPDATE_WHEAT:
                groupSetting2.setWheat(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_WHEAT);
                break;

            case UPDATE_INVITE_:
                groupSetting2.setInvite(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_INVITE_);
                break;

            case UPDATE_GRCODE:
                groupSetting2.setQrcode(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_GRCODE);
                break;

            case UPDATE_INVITE_CONFIRM:
                groupSetting2.setInviteConfirm(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_INVITE_CONFIRM);
                break;

            case UPDATE_USER_INFO:
                groupSetting2.setUserInfo(value);
                updateGroupSettingWorker.updateGroupSetting(groupSetting2, UPDATE_USER_INFO);
                break;
        }
    }

    /**
     * Only the field named by updateType is copied from the returned data; other fields of
     * groupSetting stay as they were. The same groupSetting object is then posted in an
     * UpdateGroupSettingEvent so other subscribers see the new state.
     */
    @Override
    public void updateGroupSuccess(DefaultResult result, GroupSetting data, int updateType) {
        switch (updateType) {
            case UPDATE_PROHIBIT:
                groupSetting.setProhibit(data.getProhibit());
                break;

            case UPDATE_GROUPINFO:
                groupSetting.setGroupInfo(data.getGroupInfo());
                break;

            case UPDATE_WHEAT:
                groupSetting.setWheat(data.getWheat());
                break;

            case UPDATE_INVITE_:
                groupSetting.setInvite(data.getInvite());
                break;

            case UPDATE_GRCODE:
                groupSetting.setQrcode(data.getQrcode());
                break;

            case UPDATE_INVITE_CONFIRM:
                groupSetting.setInviteConfirm(data.getInviteConfirm());
                break;

            case UPDATE_USER_INFO:
                groupSetting.setUserInfo(data.getUserInfo());
                break;
        }

        EventBus.getDefault().post(new UpdateGroupSettingEvent(groupSetting));

    }

    /**
     * Appending an empty string turns a null errMsg into the text "null" instead of passing null
     * to the toast.
     */
    @Override
    public void updateGroupFailed(String errCode, String errMsg, int updateType) {
        ToastUtil.show(errMsg + "");

        // The switch still shows the value the user picked, so it is reset from groupSetting,
        // which update left unchanged. isResetting surrounds the setChecked calls so any listener
        // they trigger returns early in update. The flag is cleared afterwards even when the code
        // matches no case.
        isResetting = true;
        switch (updateType) {
            case UPDATE_PROHIBIT:
                if(groupSetting.getProhibit() == 1){
                    sbtn_all_no_allowed_speak.setChecked(true);
                }else{
                    sbtn_all_no_allowed_speak.setChecked(false);
                }
                break;

            case UPDATE_GROUPINFO:
                if(groupSetting.getGroupInfo() == 1){
                    sbtn_allow_member_update_name_header.setChecked(true);
                }else{
                    sbtn_allow_member_update_name_header.setChecked(false);
                }
                break;

            case UPDATE_WHEAT:
                if(groupSetting.getWheat() == 1){
                    sbtn_allow_member_get_microphone.setChecked(true);
                }else{
                    sbtn_allow_member_get_microphone.setChecked(false);
                }
                break;

            case UPDATE_INVITE_:
                if(groupSetting.getInvite() == 1){
                    sbtn_allow_member_invite_friend.setChecked(true);
                }else{
                    sbtn_allow_member_invite_friend.setChecked(false);
                }
                break;

            case UPDATE_GRCODE:
                if(groupSetting.getQrcode() == 1){
                    sbtn_allow_group_qr_code.setChecked(true);
                }else{
                    sbtn_allow_group_qr_code.setChecked(false);
                }
                break;

            case UPDATE_INVITE_CONFIRM:
                if(groupSetting.getInviteConfirm() == 1){
                    sbtn_add_member_need_check.setChecked(true);
                }else{
                    sbtn_add_member_need_check.setChecked(false);
                }
                break;

            case UPDATE_USER_INFO:
                if(groupSetting.getUserInfo() == 1){
                    sbtn_allow_member_look_member.setChecked(true);
                }else{
                    sbtn_allow_member_look_member.setChecked(false);
                }
                break;
        }
        isResetting = false;
    }

    /**
     * These IView hooks show and hide the shared loading indicator.
     */
    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }

    /**
     * An expired token is handed to AuthUtil to handle.
     */
    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }
}
