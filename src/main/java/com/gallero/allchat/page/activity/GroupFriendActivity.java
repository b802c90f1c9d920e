/*
 * Shows one group member's profile and lets the viewer chat with them, change their remark, adjust
 * notifications for the private conversation, and, depending on roles, mute, kick, promote,
 * demote, block, report or delete them. initData reads the member, group id, viewer role and mute
 * state from the intent and registers one worker per server action; initComponent then fills the
 * views from that state, so it depends on initData having run first. Each destructive action goes
 * through a confirmation dialog, calls its worker, and the worker answers through the matching
 * IView callback, which updates local state, posts an EventBus event and sometimes closes the
 * screen after a delay. Notification state is split between the IM library's per-conversation
 * status and timed do-not-disturb entries kept in UserMessageManage under the key "1," plus the
 * member's user id.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.MessageNotifySetting;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.bean.group.GroupUserResult;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickMessageRecordEvent;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.event.KickMemberEvent;
import com.gallero.allchat.event.MessageTimeCountCloseEvent;
import com.gallero.allchat.event.NoAllowSpeakEvent;
import com.gallero.allchat.event.UpdateFriendRemarkEvent;
import com.gallero.allchat.function.group.GetGroupUserV2P;
import com.gallero.allchat.function.group.GetGroupUserWorker;
import com.gallero.allchat.function.group.KickMemberV2P;
import com.gallero.allchat.function.group.KickMemberWorker;
import com.gallero.allchat.function.group.NoAllowMemberSpeakV2P;
import com.gallero.allchat.function.group.NoAllowMemberSpeakWorker;
import com.gallero.allchat.function.group.RemoveNoAllowMemberSpeakV2P;
import com.gallero.allchat.function.group.RemoveNoAllowMemberSpeakWorker;
import com.gallero.allchat.function.group.UpdateManageV2P;
import com.gallero.allchat.function.group.UpdateManageWorker;
import com.gallero.allchat.function.user.AddBlackV2P;
import com.gallero.allchat.function.user.AddBlackWorker;
import com.gallero.allchat.function.user.DeleteFriendV2P;
import com.gallero.allchat.function.user.DeleteFriendWorker;
import com.gallero.allchat.function.user.UpdateFriendRemarkV2P;
import com.gallero.allchat.function.user.UpdateFriendRemarkWorker;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.type.UpdateManageEvent;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFriendActivity extends BaseActivity implements
        DeleteFriendV2P.IView,
        AddBlackV2P.IView,
        UpdateFriendRemarkV2P.IView,
        GetGroupUserV2P.IView,
        UpdateManageV2P.IView,
        KickMemberV2P.IView,
        NoAllowMemberSpeakV2P.IView, RemoveNoAllowMemberSpeakV2P.IView {

    /**
     * Injected by the view injector at startup; reset to null there, so they are only usable while
     * the layout is bound.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    /** 更多按钮 */
    @InjectView(R.id.btn_menu)
    Button btnMenu;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @InjectView(R.id.rl_update_remark)
    RelativeLayout rlUpdateRemark;
    /** 当前消息设置 */
    @InjectView(R.id.tv_current_message_setting)
    TextView tvCurrentMessageSetting;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Member passed in by the caller; nearly every action reads its user id, so a missing intent
     * extra makes initData throw a NullPointerException at the friend lookup.
     */
    private GroupMember groupMember;
    private UserBean userBean;
    private IMManager imManager;
    /**
     * Mirrors the IM pinned state of the private conversation; written only by the async callbacks
     * of getConversationIsOnTop and setChatTop.
     */
    private boolean isTop = false;
    /**
     * Mirrors whether the private conversation is in NOTIFY status; updated from the IM query,
     * from setConversationNotify, from closeOtherSbtn and from the timed-close event.
     */
    private boolean isNotify = false;
    /**
     * These five switches are re-read from a freshly inflated popup each time
     * initNotifySettingPopView runs and stay null until it runs once.
     */
    SwitchButton sbtnOpenClose;
    SwitchButton sbtnClose1;
    SwitchButton sbtnClose2;
    SwitchButton sbtnClose3;
    /**
     * Points at whichever switch the user last turned on; closeOtherSbtn skips it and turns the
     * rest off, giving radio-button behaviour.
     */
    SwitchButton sbtnCurrentCheck;
    private CustomPopWindow morePopView;
    private CustomPopWindow notifySettingView;
    private FriendsItem friendsItem;
    private CustomPopWindow updateFriendRemarkPopView;

    /**
     * Each worker is registered through addPresenter in initData and reports results to this
     * activity through the matching IView success and failure callbacks.
     */
    private DeleteFriendWorker deleteFriendWorker;
    private AddBlackWorker addBlackWorker;
    private UpdateFriendRemarkWorker updateFriendRemarkWorker;
    private GetGroupUserWorker getGroupUserWorker;
    private UpdateManageWorker updateManageWorker;
    private KickMemberWorker kickMemberWorker;
    private NoAllowMemberSpeakWorker noAllowMemberSpeakWorker;
    private RemoveNoAllowMemberSpeakWorker removeNoAllowMemberSpeakWorker;

    /**
     * Posts the delayed finish after a delete or kick; the pending post is removed in
     * onDetachedFromWindow.
     */
    private Handler handler;
    /**
     * Group id as a string from the intent; every group action parses it with Integer.valueOf,
     * which throws NumberFormatException if it is null or not a number.
     */
    private String targetId;
    /**
     * Viewer's own role in the group, read by initMorePopView: 0 owner, 1 manager, 2 ordinary
     * member per its case labels; a missing extra defaults to 0 and so takes the owner branch.
     */
    private int mineRole;
    /**
     * Empty or null means the member is not muted and the menu offers muting; any non-empty value
     * makes it offer unmuting instead.
     */
    private String noAllowSpeakEndTime;
    private static final int REQUEST_SET_NO_ALLOW_TIME = 100;


    @Override
    protected int layoutId() {
        return R.layout.activity_group_friend;
    }

    /**
     * A timed do-not-disturb for a private chat (type 1) has run out; events with type or id 0 are
     * ignored, and only a match on this member flips the local flag and label back to open without
     * touching the IM status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTimeCountCloseEvent(MessageTimeCountCloseEvent event) {
        int type = event.getType();
        int id = event.getId();
        if (type == 0 || id == 0) {
            return;
        }
        // 当前为会话
        if (type == 1) {
            if (id == groupMember.getUserId()) {
                isNotify = true;
                tvCurrentMessageSetting.setText("开启");
            }
        }
    }

    /**
     * Any click on a message record elsewhere closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMessageRecordEvent(ClickMessageRecordEvent event) {
        finish();
    }

    /**
     * Single handler for all click bindings made by the view injector; ids not listed in the
     * switch do nothing.
     */
    @OnClick({R.id.btn_menu, R.id.tv_have_a_chat, R.id.rl_message_notify, R.id.tv_chat_history,
            R.id.tv_chat_file, R.id.rl_update_remark, R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_have_a_chat:
                // Only members in the local friend list can be chatted with; for a non-friend the
                // tap is silently ignored.
                FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(groupMember.getUserId());
                if (friendItemByUserId != null) {
                    RongIM.getInstance().startConversation(this,
                            Conversation.ConversationType.PRIVATE, String.valueOf(friendItemByUserId.getUserId()),
                            friendItemByUserId.getNickname());
                }
                break;
            case R.id.tv_chat_history:
                // Chat history and chat files receive the same two extras: the member's id as the
                // target and a flag marking it as a private chat.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_TARGET_ID_KEY", String.valueOf(groupMember.getUserId()));
                bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
                gotoActivityNotClose(ChatHistoryActivity.class, bundle);
                break;
            case R.id.tv_chat_file:
                Bundle bundle1 = new Bundle();
                bundle1.putString("INTENT_TARGET_ID_KEY", String.valueOf(groupMember.getUserId()));
                bundle1.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
                gotoActivityNotClose(ChatFileRecordsActivity.class, bundle1);
                break;
            case R.id.btn_menu:
                initMorePopView();
                break;
            case R.id.rl_update_remark:
                initRemarkPopView();
                break;
            case R.id.rl_message_notify:
                initNotifySettingPopView();
                break;
        }
    }

    /**
     * Only a successful return is handled; for the mute-time request the end time is set to "60",
     * and since the menu only checks for emptiness this just switches it to offer unmuting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SET_NO_ALLOW_TIME:
                noAllowSpeakEndTime = "60";
                break;
        }
    }

    /**
     * Registers every worker before reading the intent, so all workers exist before any dialog or
     * callback can use them.
     */
    @Override
    protected void initData() {
        super.initData();
        addPresenter(deleteFriendWorker = new DeleteFriendWorker());
        addPresenter(addBlackWorker = new AddBlackWorker());
        addPresenter(updateFriendRemarkWorker = new UpdateFriendRemarkWorker());
        addPresenter(getGroupUserWorker = new GetGroupUserWorker());
        addPresenter(updateManageWorker = new UpdateManageWorker());
        addPresenter(kickMemberWorker = new KickMemberWorker());
        addPresenter(noAllowMemberSpeakWorker = new NoAllowMemberSpeakWorker());
        addPresenter(removeNoAllowMemberSpeakWorker = new RemoveNoAllowMemberSpeakWorker());

        handler = new Handler();
        imManager = IMManager.getInstance();
        // A null intent leaves groupMember null, and the friend lookup right after would then
        // throw.
        if (getIntent() != null) {
            groupMember = (GroupMember) getIntent().getSerializableExtra("INTENT_GROUP_MEMBER_BEAN_KEY");
            targetId = getIntent().getStringExtra("INTENT_GROUP_ID_KEY");
            mineRole = getIntent().getIntExtra("INTENT_GROUP_ROLE_KEY", 0);
            noAllowSpeakEndTime = getIntent().getStringExtra("INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY");
        }
        // Null when the member is not a friend; initComponent, the remark popup and the remark
        // success callback all branch on or depend on this value.
        friendsItem = UserMessageManage.getFriendItemByUserId(groupMember.getUserId());
        // The group nickname is fetched only when a group id was passed; otherwise the label is
        // cleared and getGroupUserSuccess never runs.
        if (!TextUtils.isEmpty(targetId)) {
            getGroupUserWorker.getGroupUser(Integer.valueOf(targetId), groupMember.getUserId());
        } else {
            tvGroupNickname.setText("");
        }
    }

    /**
     * Registers for EventBus before the base setup, then starts the two async IM queries whose
     * callbacks fill isTop, isNotify and the notification label later.
     */
    @Override
    protected void initComponent() {
        registerEventBus();
        super.initComponent();
        tvTitle.setText("用户详细");
        getConversationIsOnTop(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId()));
        getConversationIsNotify(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId()));

        // A friend gets avatar, nickname and remark (or the "not set" text) and a visible remark
        // row; otherwise, if userBean is set, avatar and nickname come from it and the remark row
        // is hidden.
        if (friendsItem != null) {
            String head = friendsItem.getAvatar();
            // The stored avatar is a path appended to the resource base URL; the default head icon
            // is used while loading or on failure.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + head, rivHeader, R.mipmap.icon_default_head);
            tvNickName.setText("" + friendsItem.getNickname());

            if (!TextUtils.isEmpty(friendsItem.getRemark())) {
                tvRemark.setText(friendsItem.getRemark());
            } else {
                tvRemark.setText("未设置");
            }
            rlUpdateRemark.setVisibility(View.VISIBLE);
        } else if (userBean != null) {
            String url = userBean.getAvatar();
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + url, rivHeader, R.mipmap.icon_default_head);
            tvNickName.setText("" + userBean.getNickname());
            rlUpdateRemark.setVisibility(View.GONE);
        }
    }

    /**
     * No listeners of its own; clicks are bound through the view injector and the popups wire
     * theirs when built.
     */
    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 解除禁言
     */
    private void showRemoveNoAllowSpeakDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("解除禁言？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                LoadingUtil.showTipText(getString(R.string.text_loading_data));
                removeNoAllowMemberSpeakWorker.removeNoAllowMemberSpeak(Integer.valueOf(targetId), groupMember.getUserId());
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {

            }
        });
        builder.build().show(getSupportFragmentManager(), "remove_no_allow_dialog");
    }

    /**
     * 设置管理员
     */
    private void showSetManageDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("将该用户设置为群管理员？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                ArrayList<Integer> userIds = new ArrayList<>();
                userIds.add(groupMember.getUserId());
                // Role value 1 here is what updateManageSuccess matches to report a promotion and
                // set the local member role to 1.
                updateManageWorker.updateManage(Integer.valueOf(targetId), String.valueOf(groupMember.getUserId()), 1, userIds, -1);
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "set_manage_dialog");
    }

    /**
     * 解除管理员
     */
    private void showRemoveManageDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("取消该用户的管理员身份？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                ArrayList<Integer> userIds = new ArrayList<>();
                userIds.add(groupMember.getUserId());
                // Role value 2 is the demotion case in updateManageSuccess, which resets the local
                // member role to 2.
                updateManageWorker.updateManage(Integer.valueOf(targetId), String.valueOf(groupMember.getUserId()), 2, userIds, -1);
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "remove_manage_dialog");
    }
    /**
     * 清除聊天记录
     */
    private void showClearChatHistory() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认清除聊天记录？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                cleanHistoryMessage();
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "clear_dialog");
    }
    /**
     * 清除聊天记录
     */
    public void cleanHistoryMessage() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId()), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtil.show("清除聊天记录成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("清除聊天记录失败");
            }
        });
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId()),
                System.currentTimeMillis(), null);
    }
    /**
     * 拉黑通讯录联系人
     */
    private void showAddBlankFriendDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认拉黑联系人？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                // Result arrives in addBlackSuccess or addBlackFailed, which only show toasts.
                addBlackWorker.addBlack(groupMember.getUserId());
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "clear_dialog");
    }

    /**
     * 禁言
     */
    private void showNoAllowSpeakDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认禁言该用户？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                // Sends a fixed 60 as the mute argument; success only shows a toast and does not
                // change noAllowSpeakEndTime.
                noAllowMemberSpeakWorker.noAllowMemberSpeak(Integer.valueOf(targetId), groupMember.getUserId(), 60);
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "kick_member_dialog");
    }

    /**
     * 踢出本群
     */
    private void showKickMemberDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认将该联系人从群聊中移除？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                kickMemberWorker.kickMember(Integer.valueOf(targetId), groupMember.getUserId());
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "kick_member_dialog");
    }

    /**
     * 删除通讯录中联系人
     */
    private void showDeleteFriendDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认删除联系人？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle b) {
                // Passes tag 0; deleteFriendSuccess receives it but does not read it.
                deleteFriendWorker.deleteFriend(groupMember.getUserId(), 0);
            }

            @Override
            public void onNegativeClick(View v, Bundle b) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "clear_dialog");
    }

    /**
     * 获取消息免打扰状态
     * @param conversationType
     * @param conversationId
     */
    public void getConversationIsNotify(Conversation.ConversationType conversationType, String conversationId) {
        RongIM.getInstance().getConversationNotificationStatus(conversationType, conversationId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus != null) {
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

    /**
     * 设置消息免打扰
     * @param isChecked
     */
    public void setConversationNotify(boolean isChecked) {
        // Local state changes only after the IM call succeeds, so a failed request leaves isNotify
        // and the label as they were.
        final boolean checked = isChecked;
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId()),
                isChecked == true ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (checked == true) {
                            isNotify = checked;
                            tvCurrentMessageSetting.setText("开启");
                            // Turning notifications back on also drops any timed do-not-disturb
                            // entry stored for this member under the same "1," key.
                            UserMessageManage.getInstance().removeTheNotifySetting("1," + groupMember.getUserId());
                        } else {
                            isNotify = checked;
                            tvCurrentMessageSetting.setText("关闭");
                        }
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * Enforces one active switch: the open switch is turned off through the IM service, and only
     * if notifications are currently on, while the timed switches are simply unchecked locally.
     */
    private void closeOtherSbtn() {
        if (sbtnOpenClose != sbtnCurrentCheck) {
            if (isNotify == true) {
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId())
                        , Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                // The open switch is unchecked only in the success callback, so if
                                // the IM call fails it stays on while a timed switch is on too.
                                isNotify = false;
                                sbtnOpenClose.setChecked(false);
                                tvCurrentMessageSetting.setText("关闭");
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }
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

    /**
     * Records a timed do-not-disturb in UserMessageManage under "1," plus the member id; closeTime
     * is in milliseconds, for example 1 * 60 * 60 * 1000 = 3600000 for the one-hour switch.
     */
    public void setTimeCountConversationNotify(boolean isChecked, long closeTime) {
        final boolean checked = isChecked;
        String conversationId = "1," + groupMember.getUserId();
        UserMessageManage.getInstance().putNotifySetting(conversationId, closeTime, checked);
    }

    /**
     * 获取该会话是否置顶
     * @param conversationType
     * @param conversationId
     */
    public void getConversationIsOnTop(Conversation.ConversationType conversationType, String conversationId) {
        RongIM.getInstance().getConversation(conversationType, conversationId,
                new RongIMClient.ResultCallback<Conversation>() {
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

    /**
     * 设置该会话是否置顶
     * @param top
     */
    private void setChatTop(final boolean top) {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, String.valueOf(groupMember.getUserId()),
                top, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (top) {
                            ToastUtil.show("会话置顶成功");
                            isTop = true;
                        } else {
                            ToastUtil.show("取消会话置顶成功");
                            isTop = false;
                        }
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (top) {
                            ToastUtil.show("会话置顶失败");
                        } else {
                            ToastUtil.show("取消会话置顶失败");
                        }
                    }
                });
    }

    /**
     * 初始化消息推送设置弹窗
     */
    private void initNotifySettingPopView() {
        View contentView = LayoutInflater.from
                (this).inflate(R.layout.pop_message_notify_setting, null);
        RelativeLayout rl_container = contentView.findViewById(R.id.rl_container);

        // Switch
        sbtnOpenClose = contentView.findViewById(R.id.sbtn_open);
        sbtnClose1 = contentView.findViewById(R.id.sbtn_close1);
        sbtnClose2 = contentView.findViewById(R.id.sbtn_close2);
        sbtnClose3 = contentView.findViewById(R.id.sbtn_close3);
        sbtnOpenClose.setChecked(isNotify);
        // With notifications off, the stored timed entry for this member chooses the checked
        // switch by exact duration: 3600000, 7200000 and 14400000 ms match the one, two and four
        // hour switches set below; any other value leaves all timed switches off.
        if (isNotify) {
            sbtnCurrentCheck = sbtnOpenClose;
        } else {
            Map<String, MessageNotifySetting> notifySettingMap = UserMessageManage.getInstance().getNotifySettingMap();
            // getNotifySettingMap must not return null here, since size() is called on it before
            // any null check.
            Log.i("TAG_MAP_SIZE", notifySettingMap.size() + "...");
            if (notifySettingMap.size() > 0) {
                String conversationId = "1," + groupMember.getUserId();
                if (notifySettingMap.containsKey(conversationId)) {
                    MessageNotifySetting notifySetting = notifySettingMap.get(conversationId);
                    if (notifySetting.getTime() == 3600000) {
                        sbtnClose1.setChecked(true);
                        sbtnCurrentCheck = sbtnClose1;
                    } else if (notifySetting.getTime() == 7200000) {
                        sbtnClose2.setChecked(true);
                        sbtnCurrentCheck = sbtnClose2;
                    } else  if (notifySetting.getTime() == 14400000) {
                        sbtnClose3.setChecked(true);
                        sbtnCurrentCheck = sbtnClose3;
                    }
                }
            }
        }
        sbtnOpenClose.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning a switch on makes it the current one and clears the others before
                // applying its own setting; turning it off only forwards false.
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
                // 1 * 60 * 60 * 1000 = 3600000 ms, the same value that marks this switch as
                // checked when the popup reopens.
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
                setTimeCountConversationNotify(isChecked, 2 * 60 * 60 * 1000);
            }
        });
        sbtnClose3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose3;
                    closeOtherSbtn();
                }
                // 4 * 60 * 60 * 1000 = 14400000 ms, matched by the third timed switch when the
                // popup is restored.
                setTimeCountConversationNotify(isChecked, 4 * 60 * 60 * 1000);
            }
        });

        // Tapping the backdrop container outside the inner controls closes the popup.
        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.rl_container) {
                    if (notifySettingView != null) {
                        notifySettingView.dissmiss();
                    }
                }
            }
        });
        // Shown over the whole screen anchored at the ll_container view of the activity layout.
        notifySettingView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(-1, -1)
                .create()//创建PopupWindow
                .showAtLocation(findViewById(R.id.ll_container),
                        Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 初始化更多菜单浮层
     */
    private void initMorePopView() {
        View contentView = LayoutInflater.from
                (this).inflate(R.layout.pop_group_friend_menu, null);
        Button btnNoAllowSpeak = contentView.findViewById(R.id.btn_no_allow_speak);
        Button btnKick = contentView.findViewById(R.id.btn_kick);
        Button btnSetManage = contentView.findViewById(R.id.btn_set_manage);
        Button btnComplain = contentView.findViewById(R.id.btn_complain_friend);
        Button btnAddBlack = contentView.findViewById(R.id.btn_add_friend_black);
        Button btnDeleteFriend = contentView.findViewById(R.id.btn_delete_friend);

        switch (mineRole) {
            case 0: // 群主
                btnSetManage.setVisibility(View.VISIBLE);
                btnNoAllowSpeak.setVisibility(View.VISIBLE);
                btnKick.setVisibility(View.VISIBLE);
                // The mute button opens NoAllowSpeakActivity for a result when no mute is
                // recorded, and otherwise asks to confirm unmuting.
                if (TextUtils.isEmpty(noAllowSpeakEndTime)) {
                    btnNoAllowSpeak.setText("用户禁言");
                    btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("INTENT_GROUP_ID_KEY", Integer.valueOf(targetId));
                            bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                            gotoActivityForResult(REQUEST_SET_NO_ALLOW_TIME, NoAllowSpeakActivity.class, bundle);
                        }
                    });
                } else {
                    btnNoAllowSpeak.setText("解除禁言");
                    btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showRemoveNoAllowSpeakDialog();
                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                        }
                    });
                }
                // Owner viewing a manager (role 1) gets "remove manager", viewing an ordinary
                // member (role 2) gets "set manager"; for any other member role the button keeps
                // its layout text and has no listener.
                if (groupMember.getRole() == 1) {
                    btnSetManage.setText("删除管理员");
                    btnSetManage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showRemoveManageDialog();
                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                        }
                    });
                } else if (groupMember.getRole() == 2){
                    btnSetManage.setText("设置管理员");
                    btnSetManage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSetManageDialog();
                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                        }
                    });
                }
                break;
            case 1: // 管理员
                btnSetManage.setVisibility(View.GONE);
                // A manager cannot mute or kick the owner or another manager; for an ordinary
                // member the mute option works as for the owner, and kick keeps its layout
                // visibility.
                if (groupMember.getRole() == 0 || groupMember.getRole() == 1) {
                    btnNoAllowSpeak.setVisibility(View.GONE);
                    btnKick.setVisibility(View.GONE);
                } else if (groupMember.getRole() == 2) {
                    btnNoAllowSpeak.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(noAllowSpeakEndTime)) {
                        btnNoAllowSpeak.setText("用户禁言");
                        btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (morePopView != null) {
                                    morePopView.dissmiss();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("INTENT_GROUP_ID_KEY", Integer.valueOf(targetId));
                                bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                                gotoActivityForResult(REQUEST_SET_NO_ALLOW_TIME, NoAllowSpeakActivity.class, bundle);
                            }
                        });
                    } else {
                        btnNoAllowSpeak.setText("解除禁言");
                        btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showRemoveNoAllowSpeakDialog();
                                if (morePopView != null) {
                                    morePopView.dissmiss();
                                }
                            }
                        });
                    }
                }
                break;
            // Ordinary members see only the actions that do not need group rights.
            case 2: // 普通群员
                btnSetManage.setVisibility(View.GONE);
                btnNoAllowSpeak.setVisibility(View.GONE);
                btnKick.setVisibility(View.GONE);
                break;
        }
        // One listener serves kick, complain, block and delete; each dismisses the menu first so
        // the next dialog or screen is not covered by it.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_kick:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showKickMemberDialog();
                        break;
                    case R.id.btn_complain_friend:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                        gotoActivityNotClose(ComplainActivity.class, bundle);
                        break;
                    case R.id.btn_add_friend_black:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showAddBlankFriendDialog();
                        break;
                    case R.id.btn_delete_friend:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showDeleteFriendDialog();
                        break;
                }
            }
        };

        btnKick.setOnClickListener(onClickListener);
        btnComplain.setOnClickListener(onClickListener);
        btnAddBlack.setOnClickListener(onClickListener);
        btnDeleteFriend.setOnClickListener(onClickListener);

        // Wrap-sized menu dropped below the menu button; the reference is kept so every button
        // handler can dismiss it.
        morePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(-2, -2)
                .create()//创建PopupWindow
                .showAsDropDown(btnMenu, 0, 0);
    }

    /**
     * Hides the simple loading indicator so it does not stay on screen after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingUtilSimple.hidden();
    }

    /**
     * Drops the friend from the local cache and its IM conversation, tells other screens through
     * an event, then closes this screen after the middle delay via the shared runnable.
     */
    @Override
    public void deleteFriendSuccess(DefaultResult result, int uid, int tag) {
        ToastUtil.show("删除好友成功");

        UserMessageManage.getInstance().removeFriendById(uid);
        IMManager.getInstance().clearConversationAndMessage(String.valueOf(uid), io.rong.imlib.model.Conversation.ConversationType.PRIVATE);
        // 通知其他界面好友删除
        EventBus.getDefault().post(new DeleteFriendEvent(uid, false));
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }
    @Override
    public void deleteFriendFailed(String code, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }
    /**
     * Loading hooks shared by all the presenter view interfaces; each worker call shows and hides
     * the same simple indicator.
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
     * Any worker reporting an expired token hands over to the app-wide token handling.
     */
    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    /**
     * 初始化修改好友备注弹窗
     */
    private void initRemarkPopView() {
        View contentView = LayoutInflater.from
                (this).inflate(R.layout.pop_update_friend_remark, null);
        RelativeLayout rl_container = contentView.findViewById(R.id.rl_container);
        EditText et_remark = contentView.findViewById(R.id.et_remark);
        if (friendsItem != null && !TextUtils.isEmpty(friendsItem.getRemark())) {
            et_remark.setText("" + friendsItem.getRemark());
            et_remark.setSelection(friendsItem.getRemark().length());
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_cancel:
                        if (updateFriendRemarkPopView != null) {
                            updateFriendRemarkPopView.dissmiss();
                        }
                        break;
                    case R.id.btn_confirm:
                        String remark = et_remark.getText().toString();
                        if (TextUtils.isEmpty(remark)) {
                            ToastUtil.show("备注不能为空");
                            return;
                        }
                        // Example: an existing remark "Bob" with "Bob" typed again only shows the
                        // unchanged toast and sends no request.
                        if (friendsItem != null && friendsItem.getRemark() != null && friendsItem.getRemark().equals(remark)) {
                            ToastUtil.show("您的好友备注未做修改");
                            return;
                        }
                        updateFriendRemarkWorker.updateFriendRemark(groupMember.getUserId(), remark);
                        break;
                    case R.id.rl_container:
                        if (updateFriendRemarkPopView != null) {
                            updateFriendRemarkPopView.dissmiss();
                        }
                        break;
                }
            }
        };
        rl_container.setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        rl_container.setOnClickListener(onClickListener);
        updateFriendRemarkPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(-1, -1)
                .create()//创建PopupWindow
                .showAtLocation(findViewById(R.id.ll_container),
                        Gravity.NO_GRAVITY, 0, 0);
    }

    private void initComplainFriendPopView() {

    }

    /**
     * Removing the pending runnable keeps a delayed finish from firing once the window is
     * detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
    /**
     * Shared by the delete and kick success paths, which post it with AppConstant.DELAY_MIDDLE so
     * their toast can be seen before the screen closes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void addBlackSuccess(DefaultResult result, int uid) {
        ToastUtil.show("该联系人已被拉黑");
    }

    @Override
    public void addBlackFailed(String code, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    /**
     * Dismisses the popup, then pushes the remark as the display name into the IM user cache,
     * posts an update event and updates the local friend item and label; it reads friendsItem,
     * which initComponent uses to make the remark row visible.
     */
    @Override
    public void updateFriendRemarkSuccess(DefaultResult result, int uid, String remark) {
        if (updateFriendRemarkPopView != null) {
            updateFriendRemarkPopView.dissmiss();
        }
        UserInfo userInfo;
        userInfo = new UserInfo(String.valueOf(friendsItem.getUserId()), remark,
                Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar()));

        // 更新缓存
        IMManager.getInstance().updateUserInfoCache(userInfo);

        // 通知更新备注
        EventBus.getDefault().post(new UpdateFriendRemarkEvent(friendsItem.getUserId(), remark));
        ToastUtil.show("修改用户备注成功");
        friendsItem.setRemark(remark);
        tvRemark.setText("" + remark);
    }

    @Override
    public void updateFriendRemarkFailed(String code, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    /**
     * A null result leaves the label untouched; an empty group nickname shows the "not set" text
     * instead.
     */
    @Override
    public void getGroupUserSuccess(GroupUserResult result) {
        if (result.getResult() != null) {
            if (!TextUtils.isEmpty(result.getResult().getGroupNickname())) {
                tvGroupNickname.setText(result.getResult().getGroupNickname());
            } else {
                tvGroupNickname.setText("未设置群昵称");
            }
        }
    }

    /**
     * Failure is ignored, so the group nickname label keeps its layout text.
     */
    @Override
    public void getGroupUserFailed(String code, String errorMsg) {
    }

    /**
     * Updates the local member role so the next menu shows the opposite manager action, and posts
     * the affected ids to other screens; role values other than 1 or 2 do nothing.
     */
    @Override
    public void updateManageSuccess(DefaultResult result, ArrayList<Integer> userIds, int role, int tag) {
        if (role == 1) {
            ToastUtil.show("设置管理员成功");
            groupMember.setRole(1);
            EventBus.getDefault().post(new UpdateManageEvent("TO_MANAGE", userIds));
        } else if (role == 2){
            ToastUtil.show("取消管理员成功");
            groupMember.setRole(2);
            EventBus.getDefault().post(new UpdateManageEvent("TO_NORMAL", userIds));
        }
    }

    @Override
    public void updateManageFailed(String code, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    /**
     * Schedules the delayed close, then posts the kicked member's id for other screens.
     */
    @Override
    public void kickMemberSuccess(DefaultResult result) {
        ToastUtil.show("踢人成功");
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
        EventBus.getDefault().post(new KickMemberEvent(groupMember.getUserId()));
    }

    @Override
    public void kickMemberFailed(String code, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    /**
     * Only a toast; the recorded mute state is not updated here, so the menu keeps offering muting
     * until the screen is reopened with new data.
     */
    @Override
    public void noAllowMemberSpeakSuccess(DefaultResult result) {
        ToastUtil.show("禁言成功");
    }

    @Override
    public void noAllowMemberSpeakFailed(String code, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    /**
     * Hides the tip shown by the unmute dialog, clears the mute marker so the menu offers muting
     * again, and posts the group and user ids to other screens.
     */
    @Override
    public void removeNoAllowMemberSpeakSuccess(DefaultResult result) {
        LoadingUtil.hidden();
        ToastUtil.show("解除禁言成功");
        noAllowSpeakEndTime = "";
        EventBus.getDefault().post(new NoAllowSpeakEvent("REMOVE_NO_ALLOW_SPEAK",
                Integer.valueOf(targetId),
                groupMember.getUserId()));
    }

    /**
     * Also hides the loading tip on failure, so it does not stay up when the unmute request is
     * rejected.
     */
    @Override
    public void removeNoAllowMemberSpeakFailed(String code, String errorMsg) {
        LoadingUtil.hidden();
        ToastUtil.show("" + errorMsg);
    }
}
