/*
 * Shows a contact's profile screen together with the settings of the private conversation with
 * that user. initData reads the user id, an optional group id and a self flag from the intent, and
 * fills friendsItem from the local friend cache. initComponent uses that data to fill the profile
 * and asks the IM SDK for the pinned and notification state, which it keeps in isTop and isNotify.
 * Clicks open popups for the remark, the mute options and a menu whose actions go through
 * confirmation dialogs. Worker results come back through the IView callbacks, which update labels,
 * caches and EventBus listeners.
 */
package com.gallero.allchat.page.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.MessageNotifySetting;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupUserResult;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickMessageRecordEvent;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.event.MessageTimeCountCloseEvent;
import com.gallero.allchat.event.UpdateFriendRemarkEvent;
import com.gallero.allchat.function.group.GetGroupUserV2P;
import com.gallero.allchat.function.group.GetGroupUserWorker;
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
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for four presenter interfaces. The success and failure methods further down are
 * the callbacks of those interfaces, and the matching workers are registered through addPresenter
 * in initData.
 */
public class ChatUserMessageActivity extends BaseActivity implements DeleteFriendV2P.IView, AddBlackV2P.IView, UpdateFriendRemarkV2P.IView, GetGroupUserV2P.IView {
    /**
     * The generated injector fills these fields by direct assignment, so they cannot be private.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_menu)
    Button btnMenu;

    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_personal_signature)
    TextView tvPersonalSignature;
    @InjectView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @InjectView(R.id.rl_update_remark)
    RelativeLayout rlUpdateRemark;

    @InjectView(R.id.tv_current_message_setting)
    TextView tvCurrentMessageSetting;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;

    private CustomerService customerService;
    /**
     * Each popup field is replaced every time its popup opens, and the handlers dismiss through
     * the field, so the most recently built instance is the one that gets closed.
     */
    private CustomPopWindow updateFriendRemarkPopView;//设置备注
    private CustomPopWindow morePopView;//更多菜单弹出栏
    private CustomPopWindow notifySettingView;//消息免打扰弹出栏

    /**
     * Created in initData. It is used only to delay closing the screen after a successful delete,
     * and its pending callback is removed in onDetachedFromWindow.
     */
    private Handler handler;
    private IMManager imManager;

    private UpdateFriendRemarkWorker updateFriendRemarkWorker;
    private FriendsItem friendsItem;
    private GetGroupUserWorker getGroupUserWorker;
    private DeleteFriendWorker deleteFriendWorker;
    private AddBlackWorker addBlackWorker;

    /**
     * Kept as the string from the intent and parsed with Integer.valueOf wherever a numeric id is
     * needed. It must therefore hold a decimal integer such as "42", or those parses throw
     * NumberFormatException.
     */
    private String userId;
    /**
     * Group id from the intent. When it is non-empty, the screen fetches this user's group
     * nickname; otherwise the group nickname label is blanked.
     */
    private String targetId;
    private UserBean userBean;
    /**
     * isTop and isNotify mirror the IM SDK's pinned and notification state. Both start false and
     * are overwritten only by the async queries, by successful setter callbacks and by the
     * timed-mute event.
     */
    private boolean isMyself = false;
    private boolean isTop = false;
    private boolean isNotify = false;

    /**
     * Runs on the main thread. The event is ignored when its type or id is zero. It applies only
     * to type 1, the private-chat prefix used in the "1,<id>" keys of this file, and only when the
     * id equals this user's number; for example, type 1 with id 42 matches userId "42". It then
     * marks notifications on and updates the label without querying the SDK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTimeCountCloseEvent(MessageTimeCountCloseEvent messageTimeCountCloseEvent) {
        int type = messageTimeCountCloseEvent.getType();
        int id = messageTimeCountCloseEvent.getId();
        if (type != 0 && id != 0) {
            if (type == 1 && id == Integer.valueOf(userId)) {
                isNotify = true;
                tvCurrentMessageSetting.setText("开启");
            }
        }
    }

    /**
     * Any ClickMessageRecordEvent closes this screen, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMessageRecordEvent(ClickMessageRecordEvent clickMessageRecordEvent) {
        finish();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_chat_user_message;
    }

    /**
     * Single entry point for the seven bound clicks. The history and file screens both receive the
     * string user id plus a private-chat flag under the same keys.
     */
    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.rl_message_notify, R.id.rl_update_remark, R.id.tv_chat_history, R.id.tv_chat_file, R.id.tv_have_a_chat})
    public void onViewClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_message_notify://消息免打扰设置
                initNotifySettingPopView();
                break;
            case R.id.tv_chat_history://聊天记录
                bundle = new Bundle();
                bundle.putString("INTENT_TARGET_ID_KEY", userId);
                bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
                gotoActivityNotClose(ChatHistoryActivity.class, bundle);
                break;
            case R.id.tv_chat_file:
                bundle = new Bundle();
                bundle.putString("INTENT_TARGET_ID_KEY", userId);
                bundle.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
                gotoActivityNotClose(ChatFileRecordsActivity.class, bundle);
                break;
            case R.id.tv_have_a_chat://聊天
                // A conversation is opened only when the user is in the local friend cache;
                // otherwise the click does nothing. The conversation is started with the cached
                // user id and nickname, not with the intent string.
                FriendsItem friendItemByUserId = UserMessageManage.getFriendItemByUserId(Integer.valueOf(userId));
                if (friendItemByUserId != null) {
                    RongIM.getInstance().startConversation(ChatUserMessageActivity.this, Conversation.ConversationType.PRIVATE,
                            String.valueOf(friendItemByUserId.getUserId()), friendItemByUserId.getNickname());
                }
                break;
            case R.id.btn_menu://更多菜单
                initMorePopView();
                break;
            case R.id.rl_update_remark://设置备注
                initRemarkPopView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(deleteFriendWorker = new DeleteFriendWorker());
        addPresenter(addBlackWorker = new AddBlackWorker());
        addPresenter(updateFriendRemarkWorker = new UpdateFriendRemarkWorker());//更新用户备注接口
        addPresenter(getGroupUserWorker = new GetGroupUserWorker());
        customerService = UserMessageManage.getInstance().getCustomerService();

        handler = new Handler();

        imManager = IMManager.getInstance();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("INTENT_USER_ID_KEY");
            targetId = getIntent().getStringExtra("INTENT_GROUP_ID_KEY");
            isMyself = getIntent().getBooleanExtra("INTENT_IS_MYSELF", false);
        }

        if (isMyself) {
            // Hawk returns whatever was stored under this key; the profile views in initComponent
            // are filled only from friendsItem.
            userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        } else {
            friendsItem = UserMessageManage.getFriendItemByUserId(Integer.valueOf(userId));
        }

        // A non-empty group id starts the group-member request, whose result is handled in
        // getGroupUserSuccess. Without one, the group nickname label is cleared at once.
        if(!TextUtils.isEmpty(targetId)){
            getGroupUserWorker.getGroupUser(Integer.valueOf(targetId), Integer.valueOf(userId));
        }else {
            tvGroupNickname.setText("");
        }
    }

    @Override
    protected void initComponent() {
        registerEventBus();
        super.initComponent();

        tvTitle.setText("用户详细");
        getConversationIsOnTop(Conversation.ConversationType.PRIVATE, String.valueOf(userId));
        getConversationIsNotify(Conversation.ConversationType.PRIVATE, String.valueOf(userId));

        // The profile views are filled only when a friend entry exists. In the self case, the
        // header, nickname, signature and remark keep whatever the layout defines.
        if(friendsItem != null){
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar(),
                    rivHeader, R.mipmap.icon_default_head);
            tvNickName.setText(friendsItem.getNickname() + "");//设置用户呢称
            tvPersonalSignature.setText(friendsItem.getPersonalSign() + "");//设置个性签名

            // An empty or null remark shows a placeholder label instead.
            if (!TextUtils.isEmpty(friendsItem.getRemark())) {
                tvRemark.setText(friendsItem.getRemark());
            } else {
                tvRemark.setText("未设置备注");
            }
            // The remark row is made visible here only when a friend entry exists.
            rlUpdateRemark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * The dialog clears history only on the positive button; the negative button does nothing
     * beyond closing the dialog.
     */
    private void showClearChatHistory() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认清除聊天记录？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                cleanHistoryMessage();
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {
            }
        });
        CommonDialog commonDialog = builder.build();
        commonDialog.show(getSupportFragmentManager(), "clear_dialog");
    }

    /**
     * 清除本地与服务器端的历史消息
     */
    public void cleanHistoryMessage() {
        // Clears the locally stored messages of the private chat and reports either outcome with a
        // toast.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                ToastUtil.show("清除聊天记录成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.show("清除聊天记录失败");
            }
        });

        // The remote cleanup uses the current time in milliseconds as its cut-off and passes a
        // null callback, so its outcome is never shown. It is issued right after the local request
        // without waiting for it.
        long dataTime = System.currentTimeMillis();
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, userId, dataTime, null);

    }

    /**
     * On confirm, asks the add-black worker to block this user by numeric id. The screen stays
     * open whatever the result, and addBlackSuccess and addBlackFailed only show a toast.
     */
    private void showAddBlankFriendDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认拉黑联系人？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                addBlackWorker.addBlack(Integer.valueOf(userId));
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {
            }
        });
        CommonDialog commonDialog = builder.build();
        commonDialog.show(getSupportFragmentManager(), "clear_dialog");
    }

    /**
     * On confirm, asks the delete worker to remove this user. deleteFriendSuccess then handles
     * cache cleanup and closes the screen.
     */
    private void showDeleteFriendDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认删除联系人？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                deleteFriendWorker.deleteFriend(Integer.valueOf(userId), 0);
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {
            }
        });
        CommonDialog commonDialog = builder.build();
        commonDialog.show(getSupportFragmentManager(), "clear_dialog");
    }

    /**
     * Maps the SDK status to isNotify: exactly NOTIFY means true, and any other status means
     * false. A null status or an error leaves both the flag and the label untouched.
     */
    public void getConversationIsNotify(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().getConversationNotificationStatus(type, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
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
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Writes the mute state to the IM SDK. Local state and label change only on success; after an
     * error the user is told and the switch is set back to the current state.
     */
    public void setConversationNotify(final boolean isNotify) {
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                String.valueOf(userId),
                isNotify ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus
                                                  conversationNotificationStatus) {
                        // The parameter shadows the field, which is why the stored state is
                        // written through ChatUserMessageActivity.this.isNotify.
                        if (isNotify) {
                            ChatUserMessageActivity.this.isNotify = isNotify;
                            tvCurrentMessageSetting.setText("开启");

                            // Turning notifications back on also removes the timed-mute entry
                            // stored under "1,<userId>", for example "1,42".
                            UserMessageManage.getInstance().removeTheNotifySetting("1," + userId);
                        } else {
                            ChatUserMessageActivity.this.isNotify = isNotify;
                            tvCurrentMessageSetting.setText("关闭");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtil.show("设置消息提醒失败");
                        // The open switch is reverted only when the mute popup has been built and
                        // the switch disagrees with the stored state, so the switch again matches
                        // isNotify.
                        if (sbtnOpenClose != null && sbtnOpenClose.isChecked() != ChatUserMessageActivity.this.isNotify) {
                            sbtnOpenClose.setChecked(ChatUserMessageActivity.this.isNotify);
                        }
                    }
                });
    }

    /**
     * Keeps a single option selected in the mute popup: every switch other than sbtnCurrentCheck
     * is turned off. It is called only from the popup's switch listeners, after all four switch
     * fields are set. The open switch is turned off only when isNotify is true, and only after the
     * SDK confirms DO_NOT_DISTURB; the three timed switches are unchecked straight away.
     */
    private void closeOtherSbtn() {
        if (sbtnOpenClose != sbtnCurrentCheck) {
            if (isNotify) {
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                        String.valueOf(userId),
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus
                                                          conversationNotificationStatus) {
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
     * Stores a timed setting under "1,<userId>" with a duration in milliseconds, for example
     * 3,600,000 for one hour. No SDK call is made here. The flag passed in is the switch's checked
     * state, so unchecking also writes an entry.
     */
    public void setTimeCountConversationNotify(final boolean isNotify, long time) {
        String notifyId = "1," + userId;//type = 1 私聊
        UserMessageManage.getInstance().putNotifySetting(notifyId, time, isNotify);
    }

    /**
     * Copies the pinned flag when the conversation exists. A null conversation or an error keeps
     * isTop as it was.
     */
    public void getConversationIsOnTop(Conversation.ConversationType conversationType, String targetId) {
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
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
     * Pins or unpins the private chat. isTop changes only on success, so the menu label built the
     * next time reflects what the SDK accepted; on failure, only a toast is shown.
     */
    private void setChatTop(final boolean isTop) {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, String.valueOf(userId), isTop, true,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (isTop) {
                            ToastUtil.show("会话置顶成功");
                            ChatUserMessageActivity.this.isTop = true;
                        } else {
                            ToastUtil.show("取消会话置顶成功");
                            ChatUserMessageActivity.this.isTop = false;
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
     * References into the most recently built mute popup, reassigned each time it opens.
     * sbtnCurrentCheck is the switch treated as selected; it is set when the popup opens with a
     * matching state or when a switch is checked, and otherwise keeps its previous value.
     */
    SwitchButton sbtnOpenClose;
    SwitchButton sbtnClose1;
    SwitchButton sbtnClose2;
    SwitchButton sbtnClose3;
    SwitchButton sbtnCurrentCheck;

    /**
     * Rebuilds the mute popup. The open switch mirrors isNotify. When notifications are off, the
     * stored timed entry for "1,<userId>" checks the switch whose duration matches exactly.
     */
    private void initNotifySettingPopView() {
        View popView;
        popView = LayoutInflater.from(this).inflate(R.layout.pop_message_notify_setting, null);
        RelativeLayout rlContainer = (RelativeLayout) popView.findViewById(R.id.rl_container);
        sbtnOpenClose = (SwitchButton) popView.findViewById(R.id.sbtn_open);
        sbtnClose1 = (SwitchButton) popView.findViewById(R.id.sbtn_close1);
        sbtnClose2 = (SwitchButton) popView.findViewById(R.id.sbtn_close2);
        sbtnClose3 = (SwitchButton) popView.findViewById(R.id.sbtn_close3);

        // Initial states are set before the listeners below are attached, so restoring them does
        // not send requests or store settings.
        sbtnOpenClose.setChecked(isNotify);
        if (isNotify) {
            sbtnCurrentCheck = sbtnOpenClose;
        } else {
            final Map<String, MessageNotifySetting> notifySettingMap = UserMessageManage.getInstance().getNotifySettingMap();
            Log.i("TAG_MAP_SIZE", notifySettingMap.size() + "...");
            if (notifySettingMap.size() > 0) {
                String notifyId = "1," + userId;//type = 1 私聊
                if (notifySettingMap.containsKey(notifyId)) {
                    MessageNotifySetting messageNotifySetting = notifySettingMap.get(notifyId);
                    // Durations are compared in milliseconds: 1000*60*60 is 3,600,000 (one hour),
                    // twice that is 7,200,000 and four times is 14,400,000. Any other stored value
                    // leaves every timed switch unchecked.
                    if (messageNotifySetting.getTime() == 1000 * 60 * 60) {
                        sbtnClose1.setChecked(true);
                        sbtnCurrentCheck = sbtnClose1;
                    } else if (messageNotifySetting.getTime() == 1000 * 60 * 60 * 2) {
                        sbtnClose2.setChecked(true);
                        sbtnCurrentCheck = sbtnClose2;
                    } else if (messageNotifySetting.getTime() == 1000 * 60 * 60 * 4) {
                        sbtnClose3.setChecked(true);
                        sbtnCurrentCheck = sbtnClose3;
                    }
                }
            }
        }

        sbtnOpenClose.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // A newly checked switch becomes current and the others are cleared. The new state
                // then goes to the SDK in either direction, so unchecking the open switch requests
                // DO_NOT_DISTURB.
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
                // Checking a timed switch clears the others and stores a one-hour duration. The
                // same pattern below uses two and four hours.
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose1;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, 1000 * 60 * 60);
            }
        });

        sbtnClose2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose2;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, 1000 * 60 * 60 * 2);
            }
        });

        sbtnClose3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose3;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, 1000 * 60 * 60 * 4);
            }
        });

        // Tapping the full-screen backdrop closes the mute popup.
        View.OnClickListener clickListener = new View.OnClickListener() {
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
        };
        rlContainer.setOnClickListener(clickListener);

        // The popup fills the screen and is shown at the top-left of ll_container, so that view
        // must exist in this activity's layout.
        notifySettingView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), 0, 0, 0);
    }

    /**
     * Builds the drop-down menu under btnMenu. The pin label is taken from isTop at the moment the
     * menu opens, and the complaint, block and delete entries are hidden when viewing oneself.
     * Every entry dismisses the menu before it acts.
     */
    private void initMorePopView() {
        View popView;
        popView = LayoutInflater.from(this).inflate(R.layout.pop_chat_user_menu, null);
        Button btnTopChat = (Button) popView.findViewById(R.id.btn_top_chat);
        Button btnClearChatHistory = (Button) popView.findViewById(R.id.btn_clear_chat_history);
        Button btnComplainFriend = (Button) popView.findViewById(R.id.btn_complain_friend);
        Button btnAddFriendBlack = (Button) popView.findViewById(R.id.btn_add_friend_black);
        Button btnDeleteFriend = (Button) popView.findViewById(R.id.btn_delete_friend);

        if (isTop) {
            btnTopChat.setText("取消置顶");
        } else {
            btnTopChat.setText("置顶会话");
        }
        if (isMyself) {
            btnComplainFriend.setVisibility(View.GONE);
            btnAddFriendBlack.setVisibility(View.GONE);
            btnDeleteFriend.setVisibility(View.GONE);
        }

        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_top_chat://置顶会话
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        // Requests the opposite of the pinned state known when the click happens.
                        setChatTop(!isTop);
                        break;
                    case R.id.btn_clear_chat_history://清除聊天记录
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showClearChatHistory();
                        break;
                    case R.id.btn_complain_friend://投诉好友
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        Bundle bundle = new Bundle();
                        // The complaint screen receives the id as an int, unlike the string id
                        // passed to the history and file screens.
                        bundle.putInt("INTENT_USER_ID_KEY", Integer.valueOf(userId));

                       gotoActivityNotClose(ComplainActivity.class, bundle);

                        break;
                    case R.id.btn_add_friend_black://拉黑好友
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showAddBlankFriendDialog();
                        break;
                    case R.id.btn_delete_friend://删除好友
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showDeleteFriendDialog();
                        break;
                }
            }
        };
        btnTopChat.setOnClickListener(menuClickListener);
        btnClearChatHistory.setOnClickListener(menuClickListener);
        btnComplainFriend.setOnClickListener(menuClickListener);
        btnAddFriendBlack.setOnClickListener(menuClickListener);
        btnDeleteFriend.setOnClickListener(menuClickListener);

        morePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(btnMenu, 0, 0);
    }

    private void initComplainFriendPopView() {}

    /********************
     * 删除好友
     **************************/
    @Override
    protected void onDestroy() {
        // Hides any loading window still shown through startLoading, so it does not remain after
        // the screen is gone.
        super.onDestroy();
        LoadingUtilSimple.hidden();//窗口被摧毁时，隐藏loading窗口
    }

    @Override
    public void deleteFriendSuccess(DefaultResult response, int friendId, int ifFriend) {
        ToastUtil.show("删除好友成功");
        UserMessageManage.getInstance().removeFriendById(friendId);

        IMManager.getInstance().clearConversationAndMessage(String.valueOf(friendId), Conversation.ConversationType.PRIVATE);

        EventBus.getDefault().post(new DeleteFriendEvent(friendId, false));
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void deleteFriendFailed(String resultCode, String resultMessage) {
        ToastUtil.show(resultMessage + "");
    }

    /**
     * Kept in a field so that onDetachedFromWindow can remove this same instance from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
           finish();
        }
    };

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();//开启loading窗口
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();//隐藏loading窗口
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    /********************弹出备注修改窗口
     **************************/
    private void initRemarkPopView() {
        View popView;
        RelativeLayout rlContainer;
        EditText etRemark;

        popView = LayoutInflater.from(this).inflate(R.layout.pop_update_friend_remark, null);
        rlContainer = (RelativeLayout) popView.findViewById(R.id.rl_container);
        etRemark = (EditText) popView.findViewById(R.id.et_remark);
        if (friendsItem != null && !TextUtils.isEmpty(friendsItem.getRemark())) {
            etRemark.setText(friendsItem.getRemark() + "");
            etRemark.setSelection(friendsItem.getRemark().length());
        }

        View.OnClickListener remarkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_cancel:
                        if (updateFriendRemarkPopView != null) {
                            updateFriendRemarkPopView.dissmiss();
                        }
                        break;
                    case R.id.btn_confirm:
                        String remark = etRemark.getText().toString();
                        // Empty text is rejected before any request is sent.
                        if (TextUtils.isEmpty(remark)) {
                            ToastUtil.show("备注不能为空");
                            return;
                        }
                        // An unchanged remark stops with a toast; for example, editing "Ann" to
                        // "Ann" sends nothing. When the current remark is null, any non-empty text
                        // passes.
                        if (friendsItem != null && friendsItem.getRemark() != null
                                && friendsItem.getRemark().equals(remark)) {
                            ToastUtil.show("您的好友备注未做修改");
                            return;
                        }

                        //请求网络：修改用户备注
                        updateFriendRemarkWorker.updateFriendRemark(Integer.valueOf(userId), remark);
                        break;

                    case R.id.rl_container:
                        if (updateFriendRemarkPopView != null) {
                            updateFriendRemarkPopView.dissmiss();
                        }
                        break;
                }
            }
        };

        rlContainer.setOnClickListener(remarkClickListener);
        popView.findViewById(R.id.btn_cancel).setOnClickListener(remarkClickListener);
        popView.findViewById(R.id.btn_confirm).setOnClickListener(remarkClickListener);
        rlContainer.setOnClickListener(remarkClickListener);

        updateFriendRemarkPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), 0, 0, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the pending close here stops the delayed finish from running once the window
        // has been detached.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void addBlackSuccess(DefaultResult response, int friendID) {
        ToastUtil.show("该联系人已被拉黑");
    }

    @Override
    public void addBlackFailed(String resultCode, String resultMessage) {
        ToastUtil.show(resultMessage + "");
    }

    @Override
    public void updateFriendRemarkSuccess(DefaultResult response, int friendId, String remark) { //修改用户备注
        if (updateFriendRemarkPopView != null) {
            updateFriendRemarkPopView.dissmiss();
        }
        //更新融云用户信息缓存中的好友备注
        UserInfo newUserInfo = new UserInfo(String.valueOf(friendsItem.getUserId()), remark,
                Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar()));
        IMManager.getInstance().updateUserInfoCache(newUserInfo);
        EventBus.getDefault().post(new UpdateFriendRemarkEvent(friendId, remark));// 发送更新信息备注事件
        ToastUtil.show("修改用户备注成功");//更新成功
        friendsItem.setRemark(remark);
        tvRemark.setText(remark + "");
    }

    @Override
    public void updateFriendRemarkFailed(String resultCode, String resultMessage) {
        ToastUtil.show(resultMessage + "");//更新失败
    }

    @Override
    public void getGroupUserSuccess(GroupUserResult response) {
        if(response.getResult() != null){
            if(!TextUtils.isEmpty(response.getResult().getGroupNickname())){
                tvGroupNickname.setText(response.getResult().getGroupNickname());
            }else {
                tvGroupNickname.setText("未设置群昵称");
            }
        }
    }

    @Override
    public void getGroupUserFailed(String resultCode, String resultMessage) {

    }
}
