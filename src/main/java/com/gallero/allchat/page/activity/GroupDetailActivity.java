/*
 * Shows one group's detail screen (avatar, name, announcement, the user's own group nickname, the
 * member list and per-conversation settings) and lets the user change them. initData creates the
 * request workers and asks for the members and the mute list of the group id taken from the
 * intent. The member response fills the adapter, finds the user's own row as mineGroupMember and
 * triggers the group settings request; most buttons stay inert until both mineGroupMember and
 * groupSetting are set. Worker callbacks, main-thread EventBus subscribers and RongIM callbacks
 * all update the same fields and adapter. Edits made in child screens come back through
 * onActivityResult or events and are mirrored locally, in the IM group cache and over EventBus.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.MessageNotifySetting;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.common.UploadResult;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.bean.group.GroupNoSpeakItem;
import com.gallero.allchat.bean.group.GroupNoSpeakResult;
import com.gallero.allchat.bean.setting.GroupSetting;
import com.gallero.allchat.bean.setting.GroupSettingResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickMessageRecordEvent;
import com.gallero.allchat.event.KickMemberEvent;
import com.gallero.allchat.event.LogoutGroupEvent;
import com.gallero.allchat.event.MessageTimeCountCloseEvent;
import com.gallero.allchat.event.NoAllowSpeakEvent;
import com.gallero.allchat.event.TransferGroupEvent;
import com.gallero.allchat.event.UpdateGroupInfoEvent;
import com.gallero.allchat.event.UpdateGroupSettingEvent;
import com.gallero.allchat.function.common.UploadV2P;
import com.gallero.allchat.function.common.UploadWorker;
import com.gallero.allchat.function.group.DismissGroupV2P;
import com.gallero.allchat.function.group.DismissGroupWorker;
import com.gallero.allchat.function.group.GetGroupMemberV2P;
import com.gallero.allchat.function.group.GetGroupMemberWorker;
import com.gallero.allchat.function.group.GetGroupNoSpeakListV2P;
import com.gallero.allchat.function.group.GetGroupNoSpeakListWorker;
import com.gallero.allchat.function.group.QuitGroupV2P;
import com.gallero.allchat.function.group.QuitGroupWorker;
import com.gallero.allchat.function.group.UpdateGroupInfoV2P;
import com.gallero.allchat.function.group.UpdateGroupInfoWorker;
import com.gallero.allchat.function.group.UpdateGroupNickNameV2P;
import com.gallero.allchat.function.group.UpdateGroupNickNameWorker;
import com.gallero.allchat.function.group.UpdateManageV2P;
import com.gallero.allchat.function.group.UpdateManageWorker;
import com.gallero.allchat.function.setting.GetGroupSettingV2P;
import com.gallero.allchat.function.setting.GetGroupSettingWorker;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.type.UpdateManageEvent;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.ImageUtil;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The nine IView interfaces match the nine workers created in initData, and the success and failed
 * methods below are their callbacks.
 */
public class GroupDetailActivity extends BaseActivity implements GetGroupMemberV2P.IView, UpdateGroupNickNameV2P.IView,
        GetGroupSettingV2P.IView, DismissGroupV2P.IView, UpdateGroupInfoV2P.IView, UploadV2P.IView, QuitGroupV2P.IView,
        UpdateManageV2P.IView, GetGroupNoSpeakListV2P.IView {

    /**
     * These view fields are filled by the injector's inject call and are null before it and after
     * its reset.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_menu)
    Button btnMenu;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_group_name)
    TextView tvGroupName;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_current_message_setting)
    TextView tvCurrentMessageSetting;
    @InjectView(R.id.tv_group_announcement)
    TextView tvGroupAnnouncement;
    @InjectView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @InjectView(R.id.tv_invite_member)
    TextView tvInviteMember;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.rv_contacts)
    RecyclerView rvContacts;

    /**
     * Request code for UpdateAnnouncementActivity. onActivityResult reads the new text from its
     * result and updates groupItem, the label and listeners.
     */
    private static final int REQUEST_UPDATE_ANNOUNCEMENT = 100;

    /**
     * Created in initData and used only to delay mRunnable after the group is dismissed or left;
     * onDestroy removes that pending callback.
     */
    private Handler handler;
    /**
     * The signed-in user's own row in the member list, found by setMineGroupMember. It stays null
     * until a non-empty member response contains the user, and most role checks return early while
     * it is null.
     */
    private GroupMember mineGroupMember;
    /**
     * Cached group record looked up in initData and edited in place when the name, notice or
     * avatar changes here. It is null when the cache has no entry or the intent has no id, and
     * initComponent checks for that.
     */
    private GroupItem groupItem;
    /**
     * Read from Hawk storage in initData. Later code calls getId on it directly to match the
     * user's own row, so a stored user is required.
     */
    private UserBean userBean;
    private UploadWorker uploadWorker;
    private GetGroupMemberWorker getGroupMemberWorker;
    private UpdateGroupNickNameWorker updateGroupNickNameWorker;
    private GetGroupSettingWorker getGroupSettingWorker;
    private GetGroupNoSpeakListWorker getGroupNoSpeakListWorker;
    private DismissGroupWorker dismissGroupWorker;
    private QuitGroupWorker quitGroupWorker;
    private UpdateGroupInfoWorker updateGroupInfoWorker;
    private UpdateManageWorker updateManageWorker;
    /**
     * Permission flags of the group, set by getGroupSettingSuccess or by an
     * UpdateGroupSettingEvent. getGroupInfo, getUserInfo, getInvite and getInviteConfirm gate
     * edits, member views and invites below.
     */
    private GroupSetting groupSetting;
    /**
     * Group id as a string from the intent. Many calls pass it to Integer.valueOf, which throws
     * NumberFormatException for a non-numeric value, so it must hold a decimal integer.
     */
    private String targetId;
    /**
     * Relative URL of a newly uploaded avatar, held from uploadSuccess until
     * updateGroupInfoSuccess. uploadFailed and updateGroupInfoSuccess set it back to null.
     */
    private String groupAvatarUrl = null;
    /**
     * Copy of the conversation's pinned state. getConversationIsOnTop fills it, setChatTop changes
     * it only after the IM call succeeds, and initMorePopView uses it for the toggle label.
     */
    private boolean isTop = false;
    private CustomPopWindow morePopView;
    private CustomPopWindow chooseGetPictureWayPopView;
    private CustomPopWindow notifySettingView;
    /**
     * Switches of the notification popup, looked up anew each time initNotifySettingPopView
     * inflates it. sbtnCurrentCheck points at the one last turned on, and closeOtherSbtn unchecks
     * the others.
     */
    SwitchButton sbtnOpenClose, sbtnClose1, sbtnClose2, sbtnClose3, sbtnCurrentCheck;
    /**
     * Local copy of whether the IM conversation notifies. It is set by getConversationIsNotify,
     * setConversationNotify, closeOtherSbtn and a matching MessageTimeCountCloseEvent.
     */
    private boolean isNotify = false;
    /**
     * Request code for UpdateGroupNameActivity. It differs from the announcement code 100 so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_UPDATE_GROUP_NAME = 101;
    private CustomPopWindow updateNicknamePopView;
    /**
     * Muted members of this group with their end times. getGroupNoSpeakListSuccess fills it,
     * REMOVE_NO_ALLOW_SPEAK events trim it, and it is read when a member's screen is opened.
     */
    private List<GroupNoSpeakItem> groupNoSpeakItems = new ArrayList<>();
    //延迟关闭当前页面
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    /**
     * Adapter for the member list; each row uses item_group_member and is filled by convert from
     * one GroupMember.
     */
    private QuickAdapter<GroupMember> adapter = new QuickAdapter<GroupMember>(this, R.layout.item_group_member) {
        @Override
        protected void convert(BaseAdapterHelper helper, GroupMember item) {
            // The role label shows only for roles 0 and 1. Role 2 and any unknown value hide it
            // and clear its text, so a reused row keeps no stale label.
            TextView tvRole = helper.getTextView(R.id.tv_role);
            //0：群主，1：管理员，2：普通成员
            switch (item.getRole()) {
                case 0:
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText("群主");
                    break;
                case 1:
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText("管理员");
                    break;
                case 2:
                    tvRole.setVisibility(View.GONE);
                    tvRole.setText("");
                    break;
                default:
                    tvRole.setVisibility(View.GONE);
                    tvRole.setText("");
                    break;
            }
            // Avatars are stored as relative paths and get the base URL prefixed. An empty path
            // shows the default head without a network load.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), helper.getImageView(R.id.riv_header), R.mipmap.icon_default_head);
            } else {
                helper.getImageView(R.id.riv_header).setImageResource(R.mipmap.icon_default_head);
            }
            //有群昵称则展示群昵称，否则展示昵称
            if (!TextUtils.isEmpty(item.getGroupNickname())) {
                helper.setText(R.id.tv_name, "" + item.getGroupNickname());
            } else {
                helper.setText(R.id.tv_name, "" + item.getNickname());
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMessageRecordEvent(ClickMessageRecordEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTimeCountCloseEvent(MessageTimeCountCloseEvent event) {
        // Type 0 or id 0 is ignored. Only a type 2 event for this group's id turns the label back
        // on. Example: with targetId "57", type 2 and id 57 sets isNotify to true, while type 1
        // and id 57 changes nothing.
        int type = event.getType();
        int id = event.getId();
        if (type == 0 || id == 0) {
            return;
        }
        if (type == 2 && id == Integer.valueOf(targetId)) {
            isNotify = true;
            tvCurrentMessageSetting.setText("开启");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickMemberEvent(KickMemberEvent event) {
        //移除群成员列表中已经被踢出群聊的成员
        int pos = getPosById(event.getUserId());
        if (pos >= 1) {
            adapter.remove(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoAllowSpeakEvent(NoAllowSpeakEvent event) {
        // equals is called on type, so events must carry a non-null type. SET_NO_ALLOW_SPEAK
        // refetches the list for the event's group id, while REMOVE_NO_ALLOW_SPEAK drops the one
        // entry locally without a request.
        String type = event.getType();
        int groupId = event.getGroupId();
        int userId = event.getUserId();
        if (type.equals("SET_NO_ALLOW_SPEAK")) {
            getGroupNoSpeakListWorker.getGroupNoSpeakList(groupId);
        } else if (type.equals("REMOVE_NO_ALLOW_SPEAK")) {
            int pos = getPosInNoSpeakItems(userId);
            if (pos >= 0) {
                groupNoSpeakItems.remove(pos);
            }
        }
    }

    /**
     * Linear scan that returns the first index whose stored user id, parsed with Integer.valueOf,
     * equals userId, or -1. The size check returns -1 at once for an empty list.
     */
    private int getPosInNoSpeakItems(int userId) {
        if (groupNoSpeakItems.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < groupNoSpeakItems.size(); i++) {
            if (userId == Integer.valueOf(groupNoSpeakItems.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies role changes to rows already in the adapter: TO_MANAGE sets role 1 and TO_NORMAL
     * sets role 2 for each listed id. Ids without a row are skipped, and other types do nothing.
     * adapter.set rebinds the row, so convert redraws its label. Example: TO_NORMAL with [12, 40],
     * where only 12 is a member, turns row 12 to role 2 and ignores 40. updateManageSuccess also
     * calls this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateManageEvent event) {
        ArrayList<Integer> userIds = event.getUserIds();
        String type = event.getType();
        switch (type) {
            case "TO_MANAGE":
                for (Integer userId : userIds) {
                    int pos = getPosById(userId);
                    if (pos >= 0) {
                        GroupMember groupMember = adapter.getData().get(pos);
                        groupMember.setRole(1);
                        //更新列表适配器指定位置数据
                        adapter.set(pos, groupMember);
                    }
                }
                break;
            case "TO_NORMAL":
                for (Integer userId : userIds) {
                    int pos = getPosById(userId);
                    if (pos >= 0) {
                        GroupMember groupMember = adapter.getData().get(pos);
                        groupMember.setRole(2);
                        adapter.set(pos, groupMember);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the local messages of the group conversation and reports that result by toast. It
     * then separately asks the server to clean history up to the current time; that call has no
     * callback, so its outcome is not shown.
     */
    public void cleanHistoryMessage() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean bool) {
                ToastUtil.show("清除聊天记录成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode coreErrorCode) {
                ToastUtil.show("清除聊天记录失败");
            }
        });
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, targetId, System.currentTimeMillis(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSettingEvent(UpdateGroupSettingEvent event) {
        // Replaces groupSetting with the event's value and reapplies the invite button rule, which
        // takes effect only once mineGroupMember is known.
        groupSetting = event.getGroupSetting();
        initGroupSetting();
    }

    //转让群主成功以后，关闭当前页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferGroupEvent(TransferGroupEvent event) {
        finish();
    }

    /**
     * Index of the row with userId in the adapter's current data, or -1; callers test the result
     * before using it as an index.
     */
    private int getPosById(int userId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One handler for every clickable view bound by the injector. Each case checks the state it
     * reads, mineGroupMember and groupSetting, because both arrive asynchronously after the screen
     * opens.
     */
    @OnClick({R.id.btn_back, R.id.tv_update_header, R.id.rl_nickname, R.id.tv_group_qr_code, R.id.rl_group_announcement,
            R.id.rl_message_notify, R.id.tv_chat_history, R.id.tv_chat_file, R.id.tv_group_manage, R.id.tv_invite_member, R.id.tv_group_name, R.id.btn_menu})
    public void onViewClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                // initMorePopView reads mineGroupMember's role, so the menu stays closed until the
                // member list has loaded.
                if (mineGroupMember != null) {
                    initMorePopView();
                }
                break;

            case R.id.tv_update_header:
                // The owner (role 0) and admins (role 1) may always change the avatar. A plain
                // member may do so only when groupSetting.getGroupInfo() is 1. Nothing happens
                // until both the setting and the user's own row are loaded.
                if (groupSetting != null && mineGroupMember != null) {
                    if (mineGroupMember.getRole() == 0 || mineGroupMember.getRole() == 1) {
                        initGetPhotoWay();
                    } else {
                        //是否有修改群头像权限
                        if (groupSetting.getGroupInfo() == 1) {
                            initGetPhotoWay();
                        } else {
                            ToastUtil.show("您没有权限修改群头像，请联系群主");
                        }
                    }
                }
                break;
            case R.id.tv_group_name:
                // Follows the same permission rule as the avatar. UpdateGroupNameActivity receives
                // the current name and the int group id and reports back under
                // REQUEST_UPDATE_GROUP_NAME.
                if (groupSetting != null && mineGroupMember != null) {
                    if (mineGroupMember.getRole() == 0 || mineGroupMember.getRole() == 1) {
                        bundle = new Bundle();
                        bundle.putString("INTENT_GROUP_NAME", groupItem.getName());
                        bundle.putInt("INTENT_GROUP_ID_KEY", groupItem.getId());
                        gotoActivityForResult(REQUEST_UPDATE_GROUP_NAME, UpdateGroupNameActivity.class, bundle);
                    } else {
                        if (groupSetting.getGroupInfo() == 1) {
                            bundle = new Bundle();
                            bundle.putString("INTENT_GROUP_NAME", groupItem.getName());
                            bundle.putInt("INTENT_GROUP_ID_KEY", groupItem.getId());
                            gotoActivityForResult(REQUEST_UPDATE_GROUP_NAME, UpdateGroupNameActivity.class, bundle);
                        } else {
                            ToastUtil.show("您没有权限修改群头像，请联系群主");
                        }
                    }
                }
                break;
            case R.id.rl_nickname:
                // initNicknamePopView prefills from mineGroupMember, so it needs the user's own
                // row.
                if (mineGroupMember != null) {
                    initNicknamePopView();
                }
                break;
            case R.id.tv_group_qr_code:
                // The QR screen receives the id as the raw string, while the manage and invite
                // cases pass it as an int under the same key name.
                bundle = new Bundle();
                bundle.putString("INTENT_GROUP_ID_KEY", targetId);
                gotoActivityNotClose(GroupQrCodeActivity.class, bundle);
                break;
            case R.id.rl_group_announcement:
                // Announcement edits follow the same role and getGroupInfo rule, and the whole
                // groupItem goes to the editor as a Serializable.
                if (groupSetting != null && mineGroupMember != null) {
                    if (mineGroupMember.getRole() == 0 || mineGroupMember.getRole() == 1) {
                        bundle = new Bundle();
                        bundle.putSerializable("INTENT_GROUP_KEY", groupItem);
                        gotoActivityForResult(REQUEST_UPDATE_ANNOUNCEMENT, UpdateAnnouncementActivity.class, bundle);
                    } else {
                        if (groupSetting.getGroupInfo() != 1) {
                            ToastUtil.show("您没有权限修改群名称，请联系群主");
                        } else {
                            bundle = new Bundle();
                            bundle.putSerializable("INTENT_GROUP_KEY", groupItem);
                            gotoActivityForResult(REQUEST_UPDATE_ANNOUNCEMENT, UpdateAnnouncementActivity.class, bundle);
                        }
                    }
                }
                break;
            case R.id.rl_message_notify:
                // Needs no loaded data, because the popup reads isNotify and the stored timed
                // settings.
                initNotifySettingPopView();
                break;

            case R.id.tv_chat_history:
                bundle = new Bundle();
                bundle.putString("INTENT_TARGET_ID_KEY", targetId);
                bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", false);
                gotoActivityNotClose(ChatHistoryActivity.class, bundle);
                break;
            case R.id.tv_chat_file:
                bundle = new Bundle();
                bundle.putString("INTENT_TARGET_ID_KEY", targetId);
                bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", false);
                gotoActivityNotClose(ChatFileRecordsActivity.class, bundle);
                break;
            case R.id.tv_group_manage:
                // Unlike the other cases, this one tells the user when data is missing and returns
                // from the method.
                if (groupSetting == null || mineGroupMember == null) {
                    ToastUtil.show("获取相关数据失败，请关闭本页面，重新打开");
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("INTENT_GROUP_SETTING_BEAN_KEY", groupSetting);
                // Only role 0 counts as the group master here; admins are passed false.
                bundle.putBoolean("INTENT_IS_MASTER_IN_GROUP_KEY", (mineGroupMember.getRole() == 0));
                bundle.putInt("INTENT_GROUP_ID_KEY", Integer.valueOf(targetId));
                // The cast requires the adapter's list to implement Serializable, and the manage
                // screen receives the rows as currently held.
                bundle.putSerializable("INTENT_GROUOP_MEMBER_GROUP_LIST_KEY", (Serializable) adapter.getData());
                gotoActivityNotClose(GroupManageActivity.class, bundle);
                break;
            case R.id.tv_invite_member:
                if (groupSetting != null && mineGroupMember != null) {
                    Bundle createGroupBundle = new Bundle();
                    //群内部邀请好友入群
                    createGroupBundle.putBoolean("INTENT_IS_CREATE_NEW_GROUP_KEY", false);
                    // Invites need confirmation when getInviteConfirm is 1. The user's role and
                    // the current member ids from getGroupIds go along.
                    createGroupBundle.putBoolean("INTENT_IS_NEED_CONFIRM_KEY", (groupSetting.getInviteConfirm() == 1));
                    createGroupBundle.putInt("INTENT_GROUP_ROLE_KEY", mineGroupMember.getRole());
                    createGroupBundle.putInt("INTENT_GROUP_ID_KEY", Integer.valueOf(targetId));
                    createGroupBundle.putIntegerArrayList("INTENT_THE_GROUP_IDS_KEY", getGroupIds());
                    gotoActivityNotClose(CreateGroupActivity.class, createGroupBundle);
                }
                break;
            default:
                break;
        }
    }

    //获取当前群成员列表的成员id
    private ArrayList<Integer> getGroupIds() {
        // Builds a new list of ids in row order, so the invite screen does not share the adapter's
        // data.
        ArrayList<Integer> groupIds = new ArrayList<>();
        for (GroupMember groupMember : adapter.getData()) {
            groupIds.add(groupMember.getUserId());
        }
        return groupIds;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each worker is registered through addPresenter and kept in a field for later calls. The
        // requests further down need getGroupMemberWorker and getGroupNoSpeakListWorker to exist
        // already.
        addPresenter(getGroupMemberWorker = new GetGroupMemberWorker());
        addPresenter(updateGroupNickNameWorker = new UpdateGroupNickNameWorker());
        addPresenter(getGroupSettingWorker = new GetGroupSettingWorker());
        addPresenter(dismissGroupWorker = new DismissGroupWorker());
        addPresenter(quitGroupWorker = new QuitGroupWorker());
        addPresenter(updateGroupInfoWorker = new UpdateGroupInfoWorker());
        addPresenter(uploadWorker = new UploadWorker());
        addPresenter(updateManageWorker = new UpdateManageWorker());
        addPresenter(getGroupNoSpeakListWorker = new GetGroupNoSpeakListWorker());
        handler = new Handler();
        // The cast assumes Hawk holds a UserBean under this key.
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("INTENT_GROUP_ID_KEY");
        }
        // Without a group id, no request is made and groupItem stays null. With one, the members
        // and mute list are requested and the cached group record is looked up.
        if (!TextUtils.isEmpty(targetId)) {
            getGroupMemberWorker.getGroupMember(Integer.valueOf(targetId));
            getGroupNoSpeakListWorker.getGroupNoSpeakList(Integer.valueOf(targetId));
            groupItem = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(targetId));
        }
    }

    @Override
    protected void initComponent() {
        registerEventBus();
        super.initComponent();
        // Both IM queries use targetId, which initData has already set, and fill isTop and
        // isNotify asynchronously.
        getConversationIsOnTop(Conversation.ConversationType.GROUP, targetId);
        getConversationIsNotify(Conversation.ConversationType.GROUP, targetId);
        tvTitle.setText("群详情");
        // Header fields are filled from the cached record at once. The avatar falls back to the
        // default group image, and an empty notice shows placeholder text.
        if (groupItem != null) {
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupItem.getAvatar(), rivHeader, R.mipmap.icon_default_group_head);
            tvGroupName.setText("" + groupItem.getName());
            if (!TextUtils.isEmpty(groupItem.getNotice())) {
                tvGroupAnnouncement.setText("" + groupItem.getNotice());
            } else {
                tvGroupAnnouncement.setText("暂无群公告");
            }
        }
        // The adapter is attached here but stays empty until getGroupMemberSuccess calls
        // replaceAll.
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupMember groupMember = adapter.getData().get(position);

                // Tapping one's own row opens the profile screen with no checks. Other rows need
                // groupSetting and mineGroupMember, and a plain member (role 2) is blocked when
                // getUserInfo is 2.
                if (groupMember.getUserId() == userBean.getId()) {
                    gotoActivityNotClose(UserMessageActivity.class, null);
                } else {
                    if (groupSetting == null || mineGroupMember == null) {
                        return;
                    }
                    //群成员查看成员权限问题，如果用户是群主或管理员直接查看，如果是群普通用户，则看权限是否查看成员
                    if (mineGroupMember.getRole() == 2 && groupSetting.getUserInfo() == 2) {
                        ToastUtil.show("该群不允许普通用户查看成员信息");
                    } else {
                        int friendCacheId = groupMember.getUserId();
                        //如果当前用户为该成员的好友，则不需要添加好友，直接查看当前好友详情
                        if (UserMessageManage.getFriendItemByUserId(friendCacheId) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_USER_ID_KEY", String.valueOf(groupMember.getUserId()));
                            bundle.putInt("INTENT_GROUP_ROLE_KEY", mineGroupMember.getRole());
                            bundle.putSerializable("INTENT_GROUP_MEMBER_BEAN_KEY", groupMember);
                            bundle.putString("INTENT_GROUP_ID_KEY", targetId);
                            // An empty string when the member is not muted; see
                            // getNoAllowSpeakEndTimeByUserId.
                            bundle.putSerializable("INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY", getNoAllowSpeakEndTimeByUserId(groupMember.getUserId()));
                            gotoActivityNotClose(GroupFriendActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                            bundle.putInt("INTENT_GROUP_ID_KEY", Integer.valueOf(targetId));
                            bundle.putInt("INTENT_GROUP_ROLE_KEY", mineGroupMember.getRole());
                            bundle.putSerializable("INTENT_GROUP_MEMBER_BEAN_KEY", groupMember);
                            bundle.putSerializable("INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY", getNoAllowSpeakEndTimeByUserId(groupMember.getUserId()));
                            gotoActivityNotClose(GroupStrangerActivity.class, bundle);
                        }
                    }
                }
            }

            //群主长按管理员时弹出移除管理员身份的确认框
            @Override
            public void onItemLongClick(View view, int position) {
                // Only the owner (role 0) long-pressing an admin row (role 1) opens the demote
                // dialog; every other combination does nothing.
                if (mineGroupMember == null) {
                    return;
                }
                if (mineGroupMember.getRole() == 0) {
                    GroupMember groupMember = adapter.getData().get(position);
                    if (groupMember.getRole() == 1) {
                        showDeleteManage(groupMember, position);
                    }
                }
            }
        });
    }

    /**
     * Demotes one admin to role 2. The user id list is sent with the request and comes back as the
     * destinations in updateManageSuccess, which edits the matching rows.
     */
    private void showDeleteManage(GroupMember groupMember, int pos) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认移除该群成员的管理员身份？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(groupMember.getUserId());
                // Arguments: the group id, the member id as a string, target role 2, the id list,
                // and the row position, which comes back as destination.
                updateManageWorker.updateManage(Integer.valueOf(targetId), String.valueOf(groupMember.getUserId()),
                        2, arrayList, pos);
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        builder.build().show(getSupportFragmentManager(), "delete_manage_dialog");
    }

    @Override
    public void getGroupMemberSuccess(GroupMembersResult result) {
        // A missing or empty result shows the blank area with no reason text. A non-empty one
        // shows the list, requests settings, fills the adapter and passes the member ids to
        // IMManager.
        if (result.getResult() != null && result.getResult().size() > 0) {
            showFriendList();
            // The settings request goes out before mineGroupMember is set. initGroupSetting
            // ignores settings until that row is found.
            getGroupSettingWorker.getGroupSetting(Integer.valueOf(targetId));
            // Must run before setMineGroupMember, which scans adapter.getData() for the user's
            // row.
            adapter.replaceAll(result.getResult());
            ArrayList<String> groupUserIds = new ArrayList<>();
            for (GroupMember groupMember : result.getResult()) {
                groupUserIds.add(String.valueOf(groupMember.getUserId()));
            }
            //初始化群成员列表
            IMManager.getInstance().setGroupMemberProvider(groupUserIds);
            //通过群成员列表获取群成员自身
            setMineGroupMember();
        } else {
            hideFriendList("");
        }
    }

    /**
     * Scans every row for the user's id. If none matches, mineGroupMember keeps its previous value
     * and the nickname label is left as it was. An empty group nickname shows the prompt text
     * instead.
     */
    private void setMineGroupMember() {
        int myId = userBean.getId();
        for (GroupMember groupMember : adapter.getData()) {
            if (myId == groupMember.getUserId()) {
                mineGroupMember = groupMember;
                if (!TextUtils.isEmpty(mineGroupMember.getGroupNickname())) {
                    tvNickName.setText("" + mineGroupMember.getGroupNickname());
                } else {
                    tvNickName.setText("设置群昵称");
                }
            }
        }
    }

    @Override
    public void getGroupMemberFailed(String code, String message) {
        // The failure message becomes the blank-area reason. An empty message keeps whatever text
        // tvBlankReason already had.
        hideFriendList("" + message);
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    /**
     * The list and the blank area are shown one at a time; showFriendList and hideFriendList each
     * swap both.
     */
    private void showFriendList() {
        rvContacts.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideFriendList(String reason) {
        rvContacts.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reason)) {
            tvBlankReason.setText(reason);
        }
    }

    /**
     * Builds the popup on every tap, so its labels reflect isTop and the user's role at that
     * moment. For the owner the third button dismisses the group; for anyone else it leaves the
     * group.
     */
    private void initMorePopView() {
        View lineFileView = LayoutInflater.from(this).inflate(R.layout.pop_group_menu, null);
        Button btnTopChat = lineFileView.findViewById(R.id.btn_top_chat);
        Button btnClearChatHistory = lineFileView.findViewById(R.id.btn_clear_chat_history);
        Button btnLogoutGroup = lineFileView.findViewById(R.id.btn_logout_group);
        if (isTop) {
            btnTopChat.setText("取消置顶");
        } else {
            btnTopChat.setText("置顶会话");
        }
        if (mineGroupMember.getRole() == 0) {
            btnLogoutGroup.setText("解散群聊");
        } else {
            btnLogoutGroup.setText("退出群聊");
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_top_chat:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        // Sends the inverse of isTop. The field flips only when the IM call
                        // succeeds, so after a failure the next menu shows the same label.
                        setChatTop(!isTop);
                        break;
                    case R.id.btn_clear_chat_history:
                        showClearChatHistory();
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        break;
                    case R.id.btn_logout_group:
                        // The role is checked again at tap time to choose between dismiss and
                        // quit.
                        if (mineGroupMember.getRole() == 0) {
                            showLogoutGroupChoose(true);
                        } else {
                            showLogoutGroupChoose(false);
                        }
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        btnTopChat.setOnClickListener(onClickListener);
        btnClearChatHistory.setOnClickListener(onClickListener);
        btnLogoutGroup.setOnClickListener(onClickListener);
        // Anchored directly below the menu button with no offset.
        morePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(lineFileView)
                .size(WRAP_CONTENT, WRAP_CONTENT)
                .create()
                .showAsDropDown(btnMenu, 0, 0);
    }

    //显示退出群聊弹窗确认
    private void showLogoutGroupChoose(boolean isDismiss) {
        // isDismiss chooses both the prompt and the worker run on confirm, and cancel does
        // nothing. Cache cleanup happens in the success callbacks, not here.
        CommonDialog.Builder builder = new CommonDialog.Builder();
        if (isDismiss) {
            builder.setContentMessage("确认解散群聊?");
        } else {
            builder.setContentMessage("确认退出群聊?");
        }
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                //解散或退出群组的同时，需要去删除群通讯录缓存列表，和所有群详情信息缓存列表中关于被删除群的信息，和群conversation
                if (isDismiss) {
                    dismissGroupWorker.dismissGroup(Integer.valueOf(targetId));
                } else {
                    quitGroupWorker.quitGroup(Integer.valueOf(targetId));
                }
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "clear_dialog");
    }

    //修改群昵称
    private void initNicknamePopView() {
        View viewHeader = LayoutInflater.from(this).inflate(R.layout.pop_update_group_nickname, null);
        RelativeLayout rlContainer = viewHeader.findViewById(R.id.rl_container);
        EditText etGroupNickName = viewHeader.findViewById(R.id.et_group_nickname);
        // Prefills the current group nickname with the cursor at its end; with none set, the field
        // starts empty.
        if (!TextUtils.isEmpty(mineGroupMember.getGroupNickname())) {
            etGroupNickName.setText("" + mineGroupMember.getGroupNickname());
            etGroupNickName.setSelection(mineGroupMember.getGroupNickname().length());
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        if (updateNicknamePopView != null) {
                            updateNicknamePopView.dissmiss();
                        }
                        break;
                    case R.id.btn_confirm:
                        String nickname = etGroupNickName.getText().toString();
                        if (TextUtils.isEmpty(nickname)) {
                            ToastUtil.show("昵称不能为空");
                            return;
                        }
                        // Empty input or an unchanged nickname is rejected before any request. The
                        // loading view shown next is hidden by both nickname callbacks.
                        if (nickname.equals(mineGroupMember.getGroupNickname())) {
                            ToastUtil.show("昵称未做修改");
                            return;
                        }
                        LoadingUtilSimple.show();
                        updateGroupNickNameWorker.updateGroupNickName(Integer.valueOf(targetId),
                                userBean.getId(), nickname);
                        break;
                    case R.id.rl_container:
                        if (updateNicknamePopView != null) {
                            updateNicknamePopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        rlContainer.setOnClickListener(onClickListener);
        viewHeader.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        viewHeader.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        rlContainer.setOnClickListener(onClickListener);
        // Full-screen popup over ll_container; tapping the outer rl_container or cancel dismisses
        // it.
        updateNicknamePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewHeader)
                .size(MATCH_PARENT, MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void updateGroupNickNameSuccess(DefaultResult result, int groupId, String nickName) {
        LoadingUtilSimple.hidden();
        if (updateNicknamePopView != null) {
            updateNicknamePopView.dissmiss();
        }
        //更新群成员列表和群成员自身
        int pos = getPosById(userBean.getId());
        if (pos >= 0) {
            GroupMember groupMember = adapter.getData().get(pos);
            groupMember.setGroupNickname(nickName);
            adapter.set(pos, groupMember);
        }
        // nickName is the value the worker sent. Both the row and mineGroupMember get it, so the
        // list and the label agree.
        mineGroupMember.setGroupNickname(nickName);
        tvNickName.setText(mineGroupMember.getGroupNickname());
    }

    @Override
    public void updateGroupNickNameFailed(String code, String message) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + message);
    }

    @Override
    public void getGroupSettingSuccess(GroupSettingResult result) {
        // Null data leaves the previous groupSetting and invite button state unchanged.
        if (result.getData() != null) {
            groupSetting = result.getData();
            initGroupSetting();
        }
    }

    @Override
    public void getGroupSettingFailed(String code, String message) {
        ToastUtil.show("" + message);
    }

    /**
     * Role 0 or 1 always sees the invite button. Role 2 sees it only when getInvite is 1. Any
     * other role leaves the visibility as it is.
     */
    private void initGroupSetting() {
        if (mineGroupMember == null) {
            return;
        }
        if (mineGroupMember.getRole() == 0) {
            tvInviteMember.setVisibility(View.VISIBLE);
        } else if (mineGroupMember.getRole() == 1) {
            tvInviteMember.setVisibility(View.VISIBLE);
        } else if (mineGroupMember.getRole() == 2) {
            if (groupSetting.getInvite() == 1) {
                tvInviteMember.setVisibility(View.VISIBLE);
            } else {
                tvInviteMember.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismissGroupSuccess(DefaultResult result) {
        // Success runs in this order: toast, removal from the contact cache, clearing of the IM
        // conversation and messages, the logout event, and then finish after DELAY_MIDDLE.
        ToastUtil.show("该群已解散");
        //更新群通讯录缓存
        UserMessageManage.getInstance().removeGroupById(Integer.valueOf(targetId));
        IMManager.getInstance().clearConversationAndMessage(String.valueOf(targetId), Conversation.ConversationType.GROUP);
        EventBus.getDefault().post(new LogoutGroupEvent("DISSMISS_GROUP", Integer.valueOf(targetId)));
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void dismissGroupFailed(String code, String message) {
        ToastUtil.show("" + message);
    }

    @Override
    public void quitGroupSuccess(DefaultResult result) {
        // Performs the same cleanup as dismissal and posts the same DISSMISS_GROUP event type.
        ToastUtil.show("已退出该群");
        //更新群通讯录缓存
        UserMessageManage.getInstance().removeGroupById(Integer.valueOf(targetId));
        IMManager.getInstance().clearConversationAndMessage(String.valueOf(targetId), Conversation.ConversationType.GROUP);
        EventBus.getDefault().post(new LogoutGroupEvent("DISSMISS_GROUP", Integer.valueOf(targetId)));
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void quitGroupFailed(String code, String message) {
        ToastUtil.show("" + message);
    }

    private void showClearChatHistory() {
        // Asks for confirmation before cleanHistoryMessage; cancel does nothing.
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认清除聊天记录？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                cleanHistoryMessage();
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "clear_dialog");
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending mRunnable, so finish is not called after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void updateGroupInfoSuccess(DefaultResult result, String message) {
        ToastUtil.show("更新群头像成功");
        // groupAvatarUrl is null unless an upload is pending. When it is set, the header,
        // listeners, groupItem and the IM cache all get the new avatar.
        if (groupAvatarUrl != null) {
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupAvatarUrl, rivHeader);
            EventBus.getDefault().post(new UpdateGroupInfoEvent("TYPE_UPDATE_AVATAR", Integer.valueOf(targetId), groupAvatarUrl));
            groupItem.setAvatar(groupAvatarUrl);
            // The IM group entry uses the absolute URL, while groupItem keeps the relative path.
            Group group = new Group(String.valueOf(targetId), groupItem.getName(), Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupAvatarUrl));
            IMManager.getInstance().updateGroupInfoCache(group);
        }
        // Cleared so a later success cannot reapply an old upload.
        groupAvatarUrl = null;
    }

    @Override
    public void updateGroupInfoFailed(String code, String message) {
        ToastUtil.show("" + message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before super.onActivityResult is reached. Codes 188 and 909 come
        // from openImageSelector and openCamera.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //图片选择器的相册选择和拍照请求码
            case 188:
            case 909:
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used. Its compressed path is preferred, then
                    // the cropped path, then the original.
                    if (selectList.size() == 0) {
                        ToastUtil.show("获取照片失败");
                    } else {
                        LocalMedia localMedia = selectList.get(0);
                        String photoPath;
                        if (localMedia.isCompressed()) {
                            photoPath = localMedia.getCompressPath();
                        } else if (localMedia.isCut()) {
                            photoPath = localMedia.getCutPath();
                        } else {
                            photoPath = localMedia.getPath();
                        }
                        uploadWorker.upload(photoPath, 2, 0);
                    }
                }
                break;
            case REQUEST_UPDATE_ANNOUNCEMENT:
                // These branches read data without a null check, so a RESULT_OK from the editors
                // must carry an intent. The new text updates groupItem and the label, and the
                // event carries groupItem's id.
                String announcement = data.getStringExtra("INTENT_GROUP_ANNOUNCEMENT_KEY");
                groupItem.setNotice(announcement);
                tvGroupAnnouncement.setText(announcement);
                EventBus.getDefault().post(new UpdateGroupInfoEvent("TYPE_UPDATE_NOTICE", groupItem.getId(), announcement));
                break;
            case REQUEST_UPDATE_GROUP_NAME:
                String groupName = data.getStringExtra("INTENT_GROUP_NAME_KEY");
                groupItem.setName(groupName);
                tvGroupName.setText(groupName);
                //更新缓存
                Group group = new Group(String.valueOf(targetId), groupName, Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupItem.getAvatar()));
                IMManager.getInstance().updateGroupInfoCache(group);
                //EventBus 群组信息更改
                EventBus.getDefault().post(new UpdateGroupInfoEvent("TYPE_UPDATE_NAME", groupItem.getId(), groupName));
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Full-screen chooser. The outer area or cancel only closes it. Local photo and take photo
     * start an Album flow first and then close it.
     */
    private void initGetPhotoWay() {
        View viewHeader = LayoutInflater.from(this).inflate(R.layout.pop_get_picture_way, null);
        RelativeLayout rlContainer = viewHeader.findViewById(R.id.rl_container);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container:
                    case R.id.rl_cancel:
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_local_photo:
                        getImgByChoose();
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_take_photo:
                        takeCamera();
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        viewHeader.findViewById(R.id.rl_take_photo).setOnClickListener(onClickListener);
        viewHeader.findViewById(R.id.rl_local_photo).setOnClickListener(onClickListener);
        viewHeader.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        rlContainer.setOnClickListener(onClickListener);
        chooseGetPictureWayPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewHeader)
                .size(MATCH_PARENT, MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    //拍照获取图片
    private void takeCamera() {
        // The camera path goes through ImageUtil for orientation. If that returns an empty path,
        // the original file is uploaded. An empty camera path does nothing.
        Album.camera(this) // Camera function.
                .image() // Take a picture.
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String path) {
                        if (!TextUtils.isEmpty(path)) {
                            LoadingUtil.showTipText(getString(R.string.text_uploading_img));
                            String newPath = ImageUtil.getRightDegreeBitmapPath(path, GroupDetailActivity.this);
                            if (!TextUtils.isEmpty(newPath)) {
                                uploadWorker.upload(newPath, 2, 0);
                            } else {
                                uploadWorker.upload(path, 2, 0);
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String path) {

                    }
                })
                .start();
    }

    //从相册选择获取图片
    private void getImgByChoose() {
        // Single choice with no camera tile and three columns; only the first returned file is
        // used.
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // An empty result shows no tip. A file with an empty path hides the tip
                        // that was just shown and uploads nothing.
                        if (result.size() > 0) {
                            AlbumFile file = result.get(0);
                            LoadingUtil.showTipText(getString(R.string.text_uploading_img));
                            if (!TextUtils.isEmpty(file.getPath())) {
                                LoadingUtil.showTipText(getString(R.string.text_uploading_img));
                                String newPath = ImageUtil.getRightDegreeBitmapPath(file.getPath(), GroupDetailActivity.this);
                                if (!TextUtils.isEmpty(newPath)) {
                                    uploadWorker.upload(newPath, 2, 0);
                                } else {
                                    uploadWorker.upload(file.getPath(), 2, 0);
                                }
                            } else {
                                LoadingUtil.hidden();
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                })
                .start();
    }

    /**
     * Permission request codes. doRequestPermissionSuccess maps 1000 to openCamera and 1001 to
     * openImageSelector.
     */
    private final int PERMISSION_CODE_CAMERA = 1000;

    /**
     * PictureSelector camera capture, which returns to onActivityResult under code 909.
     */
    private void openCamera() {
        PictureSelector.create(GroupDetailActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(909);
    }

    private final int PERMISSION_CODE_EXTERNAL_STORAGE = 1001;

    /**
     * Gallery pick of one image, compressed and croppable, which returns under code 188, where the
     * compressed path is preferred.
     */
    private void openImageSelector() {
        PictureSelector.create(GroupDetailActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .theme(R.style.style_default_picture)
                .isCamera(false)
                .compress(true)
                .enableCrop(true)
                .hideBottomControls(false)
                .forResult(188);
    }

    @Override
    protected void doRequestPermissionSuccess(int requestCode) {
        super.doRequestPermissionSuccess(requestCode);
        switch (requestCode) {
            case PERMISSION_CODE_CAMERA:
                openCamera();
                break;
            case PERMISSION_CODE_EXTERNAL_STORAGE:
                openImageSelector();
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadSuccess(UploadResult result, int destination, String path, int chatId) {
        LoadingUtil.hidden();
        // A missing file or empty URL only hides the loading view. A URL equal to the current
        // avatar shows a toast and sends no update. Any other URL is sent with the current notice,
        // so the notice is resent unchanged.
        if (result.getFile() != null && !TextUtils.isEmpty(result.getFile().getUrl())) {
            groupAvatarUrl = result.getFile().getUrl();
            if (groupAvatarUrl.equals(groupItem.getAvatar())) {
                ToastUtil.show("所选头像与原头像一致");
            } else {
                updateGroupInfoWorker.updateGroupInfo(groupItem.getId(), groupItem.getNotice(), groupAvatarUrl);
            }
        }
    }

    @Override
    public void uploadFailed(String code, String message, int type) {
        LoadingUtil.hidden();
        // Clears the pending URL so updateGroupInfoSuccess cannot apply it.
        this.groupAvatarUrl = null;
        ToastUtil.show("" + message);
    }

    /**
     * startLoading and finishLoading do nothing; loading views are shown and hidden by hand around
     * each request.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    public void getConversationIsNotify(Conversation.ConversationType type, String groupId) {
        RongIM.getInstance().getConversationNotificationStatus(type, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    // Any status whose value differs from NOTIFY counts as off. A null status or
                    // an error leaves isNotify and the label unchanged.
                    if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.NOTIFY.getValue()) {
                        isNotify = true;
                        tvCurrentMessageSetting.setText("开启");
                    } else {
                        isNotify = false;
                        tvCurrentMessageSetting.setText("关闭");
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void setConversationNotify(boolean isNotify) {
        // Maps the flag to NOTIFY or DO_NOT_DISTURB. The field and label change only in the
        // success callback, and turning notifications on also removes the stored timed entry "2,"
        // plus the group id.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, String.valueOf(targetId),
                isNotify ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (isNotify) {
                            GroupDetailActivity.this.isNotify = isNotify;
                            tvCurrentMessageSetting.setText("开启");
                            UserMessageManage.getInstance().removeTheNotifySetting("2," + targetId);
                        } else {
                            GroupDetailActivity.this.isNotify = isNotify;
                            tvCurrentMessageSetting.setText("关闭");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    //获取当前会话是否置顶
    public void getConversationIsOnTop(Conversation.ConversationType type, String targetId) {
        // The targetId parameter hides the field of the same name. A null conversation leaves
        // isTop as it was.
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    isTop = conversation.isTop();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //会话置顶或取消置顶
    private void setChatTop(boolean isTop) {
        // The isTop parameter hides the field, so the field is written through
        // GroupDetailActivity.this and only on success.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, targetId, isTop, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (isTop) {
                    ToastUtil.show("会话置顶成功");
                    GroupDetailActivity.this.isTop = true;
                } else {
                    ToastUtil.show("取消会话置顶成功");
                    GroupDetailActivity.this.isTop = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (isTop) {
                    ToastUtil.show("会话置顶失败");
                } else {
                    ToastUtil.show("取消会话置顶失败");
                }
            }
        });
    }

    /**
     * Builds the popup on every tap, so the switches show the current isNotify and the stored
     * timed setting.
     */
    private void initNotifySettingPopView() {
        View viewHeader = LayoutInflater.from(this).inflate(R.layout.pop_group_message_notify_setting, null);
        RelativeLayout rlContainer = viewHeader.findViewById(R.id.rl_container);
        sbtnOpenClose = viewHeader.findViewById(R.id.sbtn_open);
        sbtnClose1 = viewHeader.findViewById(R.id.sbtn_close1);
        sbtnClose2 = viewHeader.findViewById(R.id.sbtn_close2);
        sbtnClose3 = viewHeader.findViewById(R.id.sbtn_close3);
        // When notifications are on, the open switch is current. Otherwise the stored entry for
        // "2," plus the group id selects a timed switch.
        sbtnOpenClose.setChecked(isNotify);
        if (isNotify) {
            sbtnCurrentCheck = sbtnOpenClose;
        } else {
            Map<String, MessageNotifySetting> messageNotifySettingMap = UserMessageManage.getInstance().getNotifySettingMap();
            Log.i("TAG_MAP_SIZE", messageNotifySettingMap.size() + "...");
            if (messageNotifySettingMap.size() > 0) {
                String checkedKey = "2," + targetId;
                if (messageNotifySettingMap.containsKey(checkedKey)) {
                    MessageNotifySetting notifySetting = messageNotifySettingMap.get(checkedKey);
                    // The stored time in ms must match exactly: 3600*1000 = 3,600,000 (1 hour,
                    // sbtnClose1), 28800*1000 = 28,800,000 (8 hours, sbtnClose2) and 43200*1000 =
                    // 43,200,000 (12 hours, sbtnClose3). These equal the durations the listeners
                    // below store. Any other value leaves every timed switch unchecked and
                    // sbtnCurrentCheck unchanged.
                    if (notifySetting.getTime() == 3600 * 1000) {
                        sbtnClose1.setChecked(true);
                        sbtnCurrentCheck = sbtnClose1;
                    } else if (notifySetting.getTime() == 28800 * 1000) {
                        sbtnClose2.setChecked(true);
                        sbtnCurrentCheck = sbtnClose2;
                    } else if (notifySetting.getTime() == 43200 * 1000) {
                        sbtnClose3.setChecked(true);
                        sbtnCurrentCheck = sbtnClose3;
                    }
                }
            }
        }
        // Turning the open switch on makes it current and unchecks the others. Either way, the IM
        // status follows isChecked.
        sbtnOpenClose.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnOpenClose;
                    closeOtherSbtn();
                }
                setConversationNotify(isChecked);
            }
        });
        sbtnClose1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose1;
                    closeOtherSbtn();
                }
                // 1*60*60*1000 = 3,600,000 ms, the same value the lookup above matches for
                // sbtnClose1. The 8 and 12 hour switches give 28,800,000 and 43,200,000.
                setTimeCountConversationNotify(isChecked, 1 * 60 * 60 * 1000);
            }
        });
        sbtnClose2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose2;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, 8 * 60 * 60 * 1000);
            }
        });
        sbtnClose3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose3;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, 12 * 60 * 60 * 1000);
            }
        });
        // Only the outer container closes the popup; taps on the switches keep it open.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container:
                        if (notifySettingView != null) {
                            notifySettingView.dissmiss();
                        }
                        break;
                }
            }
        });
        notifySettingView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewHeader)
                .size(MATCH_PARENT, MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    private void closeOtherSbtn() {
        // If a timed switch became current while notifications are on, the conversation is set to
        // DO_NOT_DISTURB, and on success the open switch is unchecked. Then every timed switch
        // that is not current is unchecked.
        if (sbtnOpenClose != sbtnCurrentCheck && isNotify) {
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, String.valueOf(targetId),
                    Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            isNotify = false;
                            sbtnOpenClose.setChecked(false);
                            tvCurrentMessageSetting.setText("关闭");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
        if (sbtnClose1 != sbtnCurrentCheck) {
            sbtnClose1.setChecked(false);
        }
        if (sbtnClose2 != sbtnCurrentCheck) {
            sbtnClose2.setChecked(false);
        }
        if (sbtnClose3 != sbtnCurrentCheck) {
            sbtnClose3.setChecked(false);
        }
    }

    //保存定时免打扰设置
    public void setTimeCountConversationNotify(boolean isNotify, long time) {
        // The key is "2," followed by the group id, for example "2,57". initNotifySettingPopView
        // reads the same key and setConversationNotify removes it. The switch state and duration
        // are passed to putNotifySetting as given.
        String value = "2," + targetId;
        UserMessageManage.getInstance().putNotifySetting(value, time, isNotify);
    }

    @Override
    public void updateManageSuccess(DefaultResult result, ArrayList<Integer> destinations, int role, int destination) {
        ToastUtil.show("删除管理员成功");
        // destinations holds the user ids given in showDeleteManage; their rows turn plain as on a
        // TO_NORMAL event.
        onUpdateEvent(new UpdateManageEvent("TO_NORMAL", destinations));
    }

    @Override
    public void updateManageFailed(String code, String message) {
        ToastUtil.show(""+message);
    }

    @Override
    public void getGroupNoSpeakListSuccess(GroupNoSpeakResult result) {
        // Only a non-empty member list replaces the cached entries. A missing or empty result
        // keeps the previous list.
        if (result.getResult() != null && result.getResult().getMembers() != null && result.getResult().getMembers().size() > 0) {
            groupNoSpeakItems.clear();
            groupNoSpeakItems.addAll(result.getResult().getMembers());
        }
    }

    @Override
    public void getGroupNoSpeakListFailed(String code, String message) {

    }

    //获取指定成员的禁言结束时间
    private String getNoAllowSpeakEndTimeByUserId(int userId) {
        // Returns an empty string when no entry matches. The loop does not stop at a match, so if
        // several entries share the user id, the last one wins.
        String time = "";
        for (GroupNoSpeakItem groupNoSpeakItem : groupNoSpeakItems) {
            if (Integer.valueOf(groupNoSpeakItem.getUserId()) == userId) {
                time = groupNoSpeakItem.getTime();
            }
        }
        return time;
    }
}
