/*
 * Shows a customer-service contact's profile and lets the user change how the private conversation
 * with that contact behaves: pin it, clear its messages, and mute it either fully or for 1, 2 or 4
 * hours. initData takes the contact from UserMessageManage and keeps its id as the string userId,
 * which targets every RongIM call and forms the "1,<id>" key in the manager's notify-setting map.
 * initComponent asks RongIM for the pin and notification states, and their asynchronous callbacks
 * fill isTop and isNotify. The two popups read those flags when they open, and their controls
 * write changes back through RongIM or the timed-setting map. EventBus events close the screen or
 * switch the label back to "开启".
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.MessageNotifySetting;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.ClickMessageRecordEvent;
import com.gallero.allchat.event.MessageTimeCountCloseEvent;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.type.AddFriendWay;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客服用户详细界面
 *
 */
public class ChatCustomerActivity extends BaseActivity {

    /**
     * Pin state as last reported by RongIM. It stays false until the getConversationIsOnTop
     * callback arrives, so opening the menu before then shows "置顶会话" and the tap calls
     * setChatTop(true).
     */
    private boolean isTop = false;
    /**
     * True when the conversation notifies normally. It is kept in step with the text of
     * tvCurrentMessageSetting ("开启" or "关闭") and decides which switch the notify popup checks
     * first.
     */
    private boolean isNotify = false;
    /**
     * The contact id as a string, e.g. "57". The event handler parses it back with Integer.valueOf
     * to compare it with an int id.
     */
    private String userId;
    private Handler handler;
    //客服人员
    private CustomerService customerService;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_menu)
    Button btnMenu;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_current_message_setting)
    TextView tvCurrentMessageSetting;

    private CustomPopWindow notifySettingView;
    private CustomPopWindow morePopView;
    /**
     * The four switches are looked up again each time the notify popup opens. sbtnCurrentCheck
     * points at the switch most recently turned on, and closeOtherSbtn leaves that one alone.
     */
    SwitchButton sbtnOpenClose;
    SwitchButton sbtnClose1;
    SwitchButton sbtnClose2;
    SwitchButton sbtnClose3;
    SwitchButton sbtnCurrentCheck;

    //定时免打扰结束的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTimeCountCloseEvent(MessageTimeCountCloseEvent event) {
        int type = event.getType();
        int id = event.getId();
        // Events with type 0 or id 0 carry no target and are ignored.
        if (type == 0 || id == 0) {
            return;
        }
        // Only type 1 events for this contact count, the same "1," prefix used in the map keys.
        // Example: an event with type 1 and id 57, while userId is "57", sets the label to "开启".
        if (type == 1 && id == Integer.valueOf(userId)) {
            isNotify = true;
            tvCurrentMessageSetting.setText("开启");
        }
    }

    //点击消息记录的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMessageRecordEvent(ClickMessageRecordEvent event) {
        // Leaves this screen once a message record is clicked elsewhere.
        finish();
    }

    @OnClick({R.id.btn_menu, R.id.btn_back, R.id.rl_message_notify, R.id.tv_chat_history, R.id.tv_add_friend, R.id.tv_chat_file})
    public void onViewClick(View view) {
        // One handler serves all six clickable views and picks the action by view id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                initMorePopView();
                break;
            case R.id.rl_message_notify:
                initNotifySettingPopView();
                break;
            case R.id.tv_chat_history:
                Bundle bundle1 = new Bundle();
                // The history and file screens both receive the id as a string plus a private-chat
                // flag, while the add-friend branch passes the int id.
                bundle1.putString("INTENT_TARGET_ID_KEY", userId);
                bundle1.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
                gotoActivityNotClose(ChatHistoryActivity.class, bundle1);
                break;
            case R.id.tv_add_friend:
                Bundle bundle2 = new Bundle();
                // customerService has already been dereferenced in initData, so it is not null by
                // the time this runs.
                bundle2.putInt("INTENT_USER_ID_KEY", customerService.getId());
                bundle2.putInt("INTENT_ADD_FRIEDN_SOURCE_KEY", AddFriendWay.FROM_PHONE.getValue());
                gotoActivityNotClose(AddFriendActivity.class, bundle2);
                break;
            case R.id.tv_chat_file:
                Bundle bundle3 = new Bundle();
                bundle3.putString("INTENT_TARGET_ID_KEY", userId);
                bundle3.putBoolean("INTENT_IS_PRIVATE_CAHT_KEY", true);
                gotoActivityNotClose(ChatFileRecordsActivity.class, bundle3);
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_customer_message;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers for EventBus before any events are expected, so the two @Subscribe handlers
        // can receive them.
        registerEventBus();
        addPresenter(new FramePresenter());
        customerService = UserMessageManage.getInstance().getCustomerService();
        // From here on every RongIM call and map key on this screen uses this id.
        userId = String.valueOf(customerService.getId());
        handler = new Handler();

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("用户详细");
        // Both queries are asynchronous. Until their callbacks run, isTop and isNotify keep their
        // false defaults and the label keeps its layout text.
        getConversationIsOnTop(Conversation.ConversationType.PRIVATE, String.valueOf(userId));
        getConversationIsNotify(Conversation.ConversationType.PRIVATE, String.valueOf(userId));
        if (customerService != null) {
            tvNickName.setText(customerService.getUserName() + "");
            // The avatar URL is the server resource base joined to the contact's relative path,
            // with icon_default_head shown as the placeholder.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + customerService.getAvatar(), rivHeader, R.mipmap.icon_default_head);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 清除聊天记录弹窗
     */
    private void showClearChatHistory() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认清除聊天记录？");
        // Only the positive button clears the messages; the negative one just closes the dialog.
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                cleanHistoryMessage();
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {
            }
        });
        builder.build().show(getSupportFragmentManager(), "clear_dialog");
    }

    /**
     * 清除聊天记录
     */
    public void cleanHistoryMessage() {
        // The only feedback is a toast on success or failure; no field on this screen changes.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtil.show("清除聊天记录成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.show("清除聊天记录失败");
            }
        });
    }

    /**
     * 获取会话通知状态
     */
    public void getConversationIsNotify(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().getConversationNotificationStatus(type, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // A null status leaves isNotify and the label as they were.
                if (conversationNotificationStatus != null) {
                    // The statuses are compared by getValue(), so any status other than NOTIFY,
                    // including DO_NOT_DISTURB, is shown as "关闭".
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
     * 设置聊天通知
     */
    public void setConversationNotify(boolean isNotify) {
        // The parameter isNotify shadows the field, so the callback writes the field through
        // ChatCustomerActivity.this. The field and label change only in onSuccess; on error the
        // switch keeps its new position while isNotify keeps its old value.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(userId), isNotify ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (isNotify) {
                    ChatCustomerActivity.this.isNotify = isNotify;
                    tvCurrentMessageSetting.setText("开启");
                    //取消某一个通知
                    UserMessageManage.getInstance().removeTheNotifySetting("1," + ChatCustomerActivity.this.userId);
                } else {
                    ChatCustomerActivity.this.isNotify = isNotify;
                    tvCurrentMessageSetting.setText("关闭");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * 关闭其他通知
     */
    private void closeOtherSbtn() {
        // When a timer switch becomes current while notifications are on, the conversation is
        // muted through RongIM, and the on/off switch is cleared only after that call succeeds.
        if (sbtnOpenClose != sbtnCurrentCheck && isNotify) {
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(userId), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    isNotify = false;
                    sbtnOpenClose.setChecked(false);
                    tvCurrentMessageSetting.setText("关闭");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }

        // Each timer switch except the current one is unchecked, so at most one duration stays
        // selected.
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
     * 设置时间通知
     */
    public void setTimeCountConversationNotify(boolean isNotify, long time) {
        // Records the duration under this contact's key. For example, turning on the 2-hour switch
        // for contact 57 stores ("1,57", 7200000, true); turning it off stores the same time with
        // false.
        String mapKey = "1," + userId;
        UserMessageManage.getInstance().putNotifySetting(mapKey, time, isNotify);
    }

    /******************************************************************************************************
     * Description:获取当前会话置顶状态
     *****************************************************************************************************
     *
     * @param type, targetId
     */
    public void getConversationIsOnTop(Conversation.ConversationType type, String targetId) {
        // When RongIM returns a null conversation, isTop keeps its previous value, which is false
        // at first.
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

    /******************************************************************************************************
     * Description:聊天置顶
     *****************************************************************************************************
     *
     * @param top
     */
    private void setChatTop(boolean top) {
        // top is captured by the callback, which sets isTop only on success, so the next menu
        // label matches the server state.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, String.valueOf(userId), top, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (top) {
                    ToastUtil.show("会话置顶成功");
                    ChatCustomerActivity.this.isTop = true;
                } else {
                    ToastUtil.show("取消会话置顶成功");
                    ChatCustomerActivity.this.isTop = false;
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
     * 消息免打扰设置弹窗
     */
    private void initNotifySettingPopView() {
        // A fresh view is inflated on every opening, which replaces the switch fields and their
        // listeners.
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_message_notify_setting, null);
        RelativeLayout rl_container = rootView.findViewById(R.id.rl_container);
        sbtnOpenClose = (SwitchButton) rootView.findViewById(R.id.sbtn_open);
        sbtnClose1 = (SwitchButton) rootView.findViewById(R.id.sbtn_close1);
        sbtnClose2 = (SwitchButton) rootView.findViewById(R.id.sbtn_close2);
        sbtnClose3 = (SwitchButton) rootView.findViewById(R.id.sbtn_close3);

        // The initial states are set before any listener is attached, so restoring them does not
        // trigger RongIM calls or map writes.
        sbtnOpenClose.setChecked(isNotify);
        if (isNotify) {
            sbtnCurrentCheck = sbtnOpenClose;
        } else {
            // While muted, the stored duration picks the switch: 3600000 ms selects sbtnClose1,
            // 7200000 selects sbtnClose2 and 14400000 selects sbtnClose3. Any other value, or no
            // entry, leaves every timer switch off and sbtnCurrentCheck unchanged from the
            // previous opening.
            Map<String, MessageNotifySetting> map = UserMessageManage.getInstance().getNotifySettingMap();
            Log.i("TAG_MAP_SIZE", map.size() + "...");
            if (map.size() > 0) {
                String mapKey = "1," + userId;
                if (map.containsKey(mapKey)) {
                    MessageNotifySetting setting = map.get(mapKey);
                    if (setting.getTime() == TimeUnit.HOURS.toMillis(1)) {
                        sbtnClose1.setChecked(true);
                        sbtnCurrentCheck = sbtnClose1;
                    } else if (setting.getTime() == TimeUnit.HOURS.toMillis(2)) {
                        sbtnClose2.setChecked(true);
                        sbtnCurrentCheck = sbtnClose2;
                    } else if (setting.getTime() == TimeUnit.HOURS.toMillis(4)) {
                        sbtnClose3.setChecked(true);
                        sbtnCurrentCheck = sbtnClose3;
                    }
                }
            }
        }

        // All four listeners follow the same pattern. Turning a switch on makes it current and
        // clears the others before applying its own setting; turning it off only applies its own
        // setting.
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
                setTimeCountConversationNotify(isChecked, TimeUnit.HOURS.toMillis(1));
            }
        });
        sbtnClose2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose2;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, TimeUnit.HOURS.toMillis(2));
            }
        });
        sbtnClose3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbtnCurrentCheck = sbtnClose3;
                    closeOtherSbtn();
                }
                setTimeCountConversationNotify(isChecked, TimeUnit.HOURS.toMillis(4));
            }
        });

        // Only rl_container has this listener, so the id check always matches and a tap on it
        // closes the popup.
        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container: {
                        if (notifySettingView != null) {
                            notifySettingView.dissmiss();
                        }
                        break;
                    }
                }
            }
        });
        // The popup covers the whole screen from the top-left of ll_container. It is stored in
        // notifySettingView so the container click can dismiss it.
        notifySettingView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(rootView)
                .size(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 右上角菜单弹窗
     */
    private void initMorePopView() {
        // The menu inflates five buttons but hides the delete, complain and blacklist entries, so
        // only pinning and clearing are reachable.
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_chat_user_menu, null);
        Button btn_top_chat = rootView.findViewById(R.id.btn_top_chat);
        Button btn_clear_chat_history = rootView.findViewById(R.id.btn_clear_chat_history);
        // 投诉
        Button btn_complain_friend = rootView.findViewById(R.id.btn_complain_friend);
        Button btn_add_friend_black = rootView.findViewById(R.id.btn_add_friend_black);
        Button btn_delete_friend = rootView.findViewById(R.id.btn_delete_friend);
        btn_delete_friend.setVisibility(View.GONE);
        btn_complain_friend.setVisibility(View.GONE);
        btn_add_friend_black.setVisibility(View.GONE);

        // The label is fixed from isTop when the menu opens and is not updated while the menu is
        // showing.
        if (isTop) {
            btn_top_chat.setText("取消置顶");
        } else {
            btn_top_chat.setText("置顶会话");
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_top_chat: {
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        // The popup closes first, then the pin state flips, e.g. isTop true leads
                        // to setChatTop(false).
                        setChatTop(!isTop);
                        break;
                    }
                    case R.id.btn_clear_chat_history: {
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        showClearChatHistory();
                        break;
                    }
                }
            }
        };

        btn_top_chat.setOnClickListener(onClickListener);
        btn_clear_chat_history.setOnClickListener(onClickListener);
        btn_complain_friend.setOnClickListener(onClickListener);
        btn_add_friend_black.setOnClickListener(onClickListener);
        btn_delete_friend.setOnClickListener(onClickListener);

        // Sized to its content and dropped below btnMenu.
        morePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(rootView)
                .size(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(btnMenu, 0, 0);
    }

    /**
     * Closes the screen when run; onDestroy removes it from handler so it cannot run after the
     * activity is destroyed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null if initData never ran, so the check avoids a NullPointerException.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Hides any loading indicator still showing so it does not outlive the screen.
        LoadingUtilSimple.hidden();
    }

}
