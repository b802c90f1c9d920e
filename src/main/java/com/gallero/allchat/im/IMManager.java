/*
 * Wraps the RongIM instant-messaging SDK in a lazily created singleton. init must run once at
 * startup: it sets push, SDK, voice, listener, provider, message-type and extension-module
 * configuration in a fixed order. Before each send, a hook blocks the sending thread while a
 * worker thread asks the backend whether the target is still a friend or the user is still in the
 * group. The worker hands its decision back through the shared messageSyn field and a
 * CountDownLatch. The receive hook posts EventBus events, and the public methods mostly pass
 * straight through to RongIM for caches, providers, connection and unread state.
 */
package com.gallero.allchat.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.library.base.util.LogUtil;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.bean.rong_custom.CardMessage;
import com.gallero.allchat.bean.rong_custom.CardMessageProvider;
import com.gallero.allchat.bean.rong_custom.LocationMessageProvider;
import com.gallero.allchat.bean.rong_custom.MineImageMessageItemProvider;
import com.gallero.allchat.bean.rong_custom.RedEnvelopeMessage;
import com.gallero.allchat.bean.rong_custom.RedEnvelopeMessageProvider;
import com.gallero.allchat.bean.rong_custom.RongCertResultMessage;
import com.gallero.allchat.bean.rong_custom.RongRequestMessage;
import com.gallero.allchat.bean.rong_custom.TransferMoneyMessage;
import com.gallero.allchat.bean.rong_custom.TransferMoneyMessageProvider;
import com.gallero.allchat.bean.rong_custom.TransferScoreMessage;
import com.gallero.allchat.bean.rong_custom.plugin.MyEnvelopeModule;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.event.LogoutGroupEvent;
import com.gallero.allchat.event.NewFriendEvent;
import com.gallero.allchat.event.NewGroupEvent;
import com.gallero.allchat.event.OnRongMessageReceiveEvent;
import com.gallero.allchat.im.model.ContactNotificationMessageData;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.LocalSettingUtil;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imkit.widget.provider.GIFMessageItemProvider;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.cs.CustomServiceManager;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.NotificationMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class IMManager {
    /**
     * Log tag used by the connection-status and connect callbacks.
     */
    private static final String TAG = "TAG_IM_MANAGER";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    private static volatile IMManager instance = null;

    private Context context;
    /**
     * Result slot shared by the send hook and its worker thread. The worker writes either the
     * message (let it send) or null (drop it), then counts down the latch. The sending thread
     * reads the field after await returns, and the latch guarantees it sees the worker's write.
     */
    private Message messageSyn = null;
    /**
     * Backend clients built once in the constructor. The send hook calls them synchronously with
     * execute().body() on worker threads.
     */
    private GroupApi groupApi;
    private UserApi userApi;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }

        return instance;
    }

    /**
     * Builds both API clients before any listener can need them, since the send hook uses them as
     * soon as init has registered it.
     */
    private IMManager() {
        groupApi = Http.createApi(GroupApi.class);
        userApi = Http.createApi(UserApi.class);
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        // The field keeps the application context. Every other step receives the original
        // argument, and the receive listener casts that argument to App, so init must be passed
        // the App instance itself.
        this.context = context.getApplicationContext();
        // 配置推送
        initPush();
        // 初始化 IM
        initRongIM(context);
        // 初始化语音消息类型
        initVoiceMessageType();
        // 初始化发送消息事件处理
        initOnSendMessage(context);
        // 初始化接收消息事件处理
        initOnReceiveMessage(context);
        // 初始化点击事件，长按事件
        initOnConversationClickListener();
        // 初始化会话列表事件
        initOnConversationListBehaviorListener();
        // 初始化群成员信息提供者
        initInfoGroupUserProvider();
        // Registers custom and SDK message types together with the item providers that render
        // them, so incoming content of these classes can be decoded and drawn.
        initMessageAndTemplate();
        // Runs after initRongIM, so the SDK's extension-module list is inspected only once the SDK
        // has been initialised.
        initExtensionModules(context);
    }

    public void setCustomServiceHumanEvaluateListener(CustomServiceManager.OnHumanEvaluateListener onHumanEvaluateListener) {
        RongIMClient.getInstance().setCustomServiceHumanEvaluateListener(onHumanEvaluateListener);
    }

    public void evaluateCustomService(String customerId, int humanOrRobot, CustomServiceConfig.CSEvaSolveStatus status, String tag, String remark, String dissatisfyReason) {
        // The trailing null callback means the outcome of the evaluation is not reported back to
        // the caller.
        RongIMClient.getInstance().evaluateCustomService(customerId, humanOrRobot, status, tag, remark, dissatisfyReason, null);
    }

    /**
     * 初始化语音消息类型
     */
    private void initVoiceMessageType(){
        //设置高音质语音类型启动 MessageType
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);
    }

    /**
     *  初始化发送消息处理
     */
    private void initOnSendMessage(Context context) {
        // Every outgoing message passes through onSend. The code relies on a returned message
        // being sent and a returned null stopping the send.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Reset first so a result left over from an earlier send is never reused. A
                // conversation type other than PRIVATE or GROUP skips both branches and reaches
                // the final return with this null.
                messageSyn = null;
                if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    CustomerService cosFriends = UserMessageManage.getInstance().getCustomerService();
                    // Messages to the configured customer-service account skip the friend check
                    // and go out at once. targetId must be a numeric string here because
                    // Integer.valueOf is applied to it.
                    if (cosFriends != null && cosFriends.getId() == Integer.valueOf(message.getTargetId())) {
                        return message;
                    } else {
                        // A count of one makes the sending thread wait for exactly one countDown,
                        // which the worker issues in both its success path and its catch path.
                        CountDownLatch latch = new CountDownLatch(1);
                        // The blocking HTTP call runs on a separate thread, and the calling thread
                        // then waits for it below.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A null body is treated as "do not send".
                                    DefaultResult defaultResult = userApi.checkFriend(Integer.valueOf(message.getTargetId())).execute().body();
                                    if (defaultResult == null) {
                                        messageSyn = null;
                                    } else if (defaultResult.isOk()) {
                                        messageSyn = message;
                                    } else if ("501".equals(defaultResult.getCode())){
                                        UserMessageManage.getInstance().removeFriendById(Integer.valueOf(message.getTargetId()));
                                        IMManager.this.clearConversationAndMessage(message.getTargetId(), Conversation.ConversationType.PRIVATE);
                                        EventBus.getDefault().post(new DeleteFriendEvent(Integer.valueOf(message.getTargetId()), true));
                                        messageSyn = null;
                                    } else {
                                        messageSyn = null;
                                    }
                                    // Counted down only after messageSyn is written, so the
                                    // waiting thread reads the final decision.
                                    latch.countDown();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    latch.countDown();
                                }
                            }
                        }).start();

                        try {
                            // await has no timeout, so the send waits as long as the backend call
                            // takes.
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // On interrupt the method goes on to return messageSyn as it stands at
                            // that moment.
                            latch.countDown();
                        }
                        return messageSyn;
                    }
                } else if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    // Same blocking pattern as the private branch, but it checks group membership
                    // through groupApi.
                    CountDownLatch latch = new CountDownLatch(1);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If body() returns null, the isOk call throws and the catch below
                                // runs, so messageSyn stays null and the message is dropped.
                                DefaultResult defaultResult = groupApi.checkUserInGroup(Integer.valueOf(message.getTargetId())).execute().body();
                                if (defaultResult.isOk()) {
                                    messageSyn = message;
                                } else if (defaultResult.getCode().equals("501")){
                                    UserMessageManage.getInstance().removeGroupById(Integer.valueOf(message.getTargetId()));
                                    // getInstance returns this same singleton, so this is the same
                                    // call as in the private branch.
                                    IMManager.getInstance().clearConversationAndMessage(message.getTargetId(), Conversation.ConversationType.GROUP);
                                    EventBus.getDefault().post(new LogoutGroupEvent("DELETED", Integer.valueOf(message.getTargetId())));
                                    messageSyn = null;
                                } else {
                                    messageSyn = null;
                                }
                                latch.countDown();
                            } catch (Exception e) {
                                // Only the exception message is logged here; the decision stays at
                                // its earlier null value.
                                LogUtil.e("TAG", e.getMessage());
                                latch.countDown();
                            }
                        }
                    }).start();

                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        latch.countDown();
                    }

                    return messageSyn;
                }

                return messageSyn;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Returns false and does no further work after a send completes.
                return false;
            }
        });
    }

    /**
     * 初始化接收消息处理
     * @param context
     */
    private void initOnReceiveMessage(Context context) {
        // The listener is registered statically on RongIM and fires once per received message.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // The logged-in user is read from Hawk, and its id is used below without a null
                // check, so a stored user must exist while messages are arriving.
                UserBean ub = Hawk.get("LOCAL_USER_BEAN_KEY");
                if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    // A group message whose group is missing from the local store posts
                    // NewGroupEvent, unless the current user sent it.
                    GroupItem gi = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(message.getTargetId()));
                    if (gi == null && !message.getSenderUserId().equals(String.valueOf(ub.getId()))) {
                        EventBus.getDefault().post(new NewGroupEvent());
                    }
                } else if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    // For private chats the targetId is the other user's id, so an unknown sender
                    // posts NewFriendEvent.
                    FriendsItem fi = UserMessageManage.getFriendItemByUserId(Integer.valueOf(message.getTargetId()));
                    if (fi == null && !message.getSenderUserId().equals(String.valueOf(ub.getId()))) {
                        EventBus.getDefault().post(new NewFriendEvent());
                    }
                }

                // This is the captured init argument, not the context field, so it must really be
                // the App instance.
                App app = (App) context ;

                // Example: when all three local settings return true for the user's id, the method
                // returns false here. No OnRongMessageReceiveEvent is posted and the foreground
                // check is skipped. If any one of them is false, processing continues.
                if (LocalSettingUtil.getLocalSettingAllNotifies(ub.getId())
                        && LocalSettingUtil.getLocalSettingVibrator(ub.getId())
                        && LocalSettingUtil.getLocalSettingSound(ub.getId())) {
                    return false;
                }

                // The event carries only messages sent by someone else, so the user's own synced
                // messages are not re-broadcast.
                if (!message.getSenderUserId().equals(String.valueOf(ub.getId()))) {
                    EventBus.getDefault().post(new OnRongMessageReceiveEvent(message));
                }

                // The return value depends only on whether the app reports itself in the
                // foreground: true if it does, false otherwise.
                if (app.isForeground()) {
                    return true;
                }

                return false;
            }
        });
    }

    public void sendToAll(final String content, final Conversation.ConversationType conversationType, final String targetIdList) {
    }

    public void clearConversationAndMessage(final String targetId, final Conversation.ConversationType conversationType) {
        // Three chained async steps: look up the conversation, then clear its messages, then
        // remove it from the list. Each later step runs only on the previous step's success.
        // Errors stop the chain silently, and the looked-up conversation is not inspected.
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(conversationType, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void setConversationToTop(final Conversation.ConversationType conversationType, final String targetId, boolean isTop) {
    }

    public void getConversationIsOnTop(final Conversation.ConversationType conversationType, final String targetId) {
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void getConversationNotificationStatus(final Conversation.ConversationType conversationType, final String targetId) {
    }

    public void setConversationNotificationStatus(final Conversation.ConversationType conversationType, final String targetId, final boolean show) {
        // true maps to NOTIFY and false maps to DO_NOT_DISTURB. For example, show=false mutes the
        // conversation. Neither callback acts on the result.
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, show ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                boolean isNotify = show ;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    public void setTypingStatusListener(RongIMClient.TypingStatusListener typingStatusListener) {
        RongIMClient.setTypingStatusListener(typingStatusListener);
    }

    /**
     * Turns on the new-message and unread indicators and installs a click listener that reports
     * portrait clicks and image-message clicks as handled. init instead calls
     * initOnConversationClickListener, whose handlers all return false.
     */
    private void initConversation() {
        // 开启新消息提示图标
        RongIM.getInstance().enableNewComingMessageIcon(true);
        // 开启未读消息数显示
        RongIM.getInstance().enableUnreadMessageIcon(true);
        // 点击事件处理(内置的点击事件，比如：图片的查看大图等)
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // true marks the portrait tap as handled.
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Image messages return true, and every other content type returns false.
                if (message.getContent() instanceof ImageMessage) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    private void initConversationList() {


        // A tap on a contact-notification conversation whose operation is "AcceptResponse" and
        // whose extra is non-null opens a private chat with the sender. The extra is parsed as
        // JSON to get the title.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                MessageContent messageContent = uiConversation.getMessageContent();

                if (messageContent instanceof ContactNotificationMessage) {
                    ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;

                    if (contactNotificationMessage.getOperation().equals("AcceptResponse")) {
                        if (contactNotificationMessage.getExtra() != null) {
                            ContactNotificationMessageData contactNotificationMessageData = null;
                            try {
                                // A parse failure is only printed, which leaves the data null and
                                // opens the chat with a null title.
                                contactNotificationMessageData = new Gson().fromJson(contactNotificationMessage.getExtra(), ContactNotificationMessageData.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String title = contactNotificationMessageData != null ? contactNotificationMessageData.getSourceUserNickname() : null;
                            RongIM.getInstance().startPrivateChat(context, uiConversation.getConversationSenderId(), title);
                        }
                    }

                    // Every ContactNotificationMessage returns true here, including ones whose
                    // operation is not "AcceptResponse" and ones with no extra.
                    return true;
                }



                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }
        });
    }

    /**
     * Builds a fresh UserInfo and replaces the SDK's cached entry for that user id, so displayed
     * names and avatars change. The overloads below do the same for groups, users and group
     * members.
     */
    public void updateUserInfoCache(String userId, String name, Uri portraitUri) {
        UserInfo userInfo = new UserInfo(userId, name, portraitUri);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    public void updateGroupInfoCache(String groupId, String name, Uri portraitUri) {
        Group group = new Group(groupId, name, portraitUri);
        RongIM.getInstance().refreshGroupInfoCache(group);
    }

    public void updateGroupInfoCache(Group group) {
        RongIM.getInstance().refreshGroupInfoCache(group);
    }

    public void updateUserInfoCache(UserInfo userInfo) {
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    public void updateGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
    }

    public void initGroupMemberUserInfoCache(RongIM.IGroupMembersProvider groupMembersProvider) {
        // The given provider becomes the SDK's source of group member lists.
        RongIM.getInstance().setGroupMembersProvider(groupMembersProvider);
    }

    private void initChatRoomActionListener() {

    }

    private void initReadReceiptConversation() {
        // Read receipts are enabled for private, group and encrypted conversations only.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.ENCRYPTED};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }

    private void initConnectStateChangeListener() {
        // Each status change is logged with its message text.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                LogUtil.d(TAG, "ConnectionStatus onChanged = " + connectionStatus.getMessage());
                if (connectionStatus.equals(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                } else if (connectionStatus.equals(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)) {
                }
            }
        });
    }

    /**
     * Registers the user and group providers in one call. The user provider gets the cache flag
     * false here, while initInfoUserProvider passes true; both groups use true.
     */
    public void initInfoProvider(Context context) {
        // Sets a user provider through the same static RongIM setter as initInfoUserProvider,
        // which registers another provider for the same lookup.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return getUserInfoById(userId);
            }
        }, false);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                return getGroupById(groupId);
            }
        }, true);
    }

    public void initInfoUserProvider(Context context) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return getUserInfoById(userId);
            }
        }, true);
    }

    public void initInfoGroupProvider(Context context) {
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                return getGroupById(groupId);
            }
        }, true);
    }

    public void initInfoGroupUserProvider() {
        // This provider returns null for every group and user pair, so no group-specific member
        // info is supplied. init installs it.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String s, String s1) {
                return null;
            }
        }, true);

    }

    public void setGroupMemberProvider(ArrayList<String> groupMemberList) {
        // The list is kept by reference, not copied. getMemberList returns this same list for
        // every groupId, so later changes the caller makes to it are visible, and the result
        // callback is not used.
        ArrayList<String> data = groupMemberList;
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult result) {
                return  data;
                // 发起多人通话，可以添加的群组成员
                // 返回用户 id 列表
            }
        });

    }


    /**
     * The current user's id resolves to the stored nickname and avatar. Any other id is looked up
     * among friends. Example: remark "" and nickname "Ann" gives the display name "Ann", while
     * remark "Mom" gives "Mom". Avatar URIs are the resource base URL plus the stored path. The
     * method returns null when no user is stored or the id is not a friend, and the id must be
     * numeric.
     */
    private UserInfo getUserInfoById(String userId) {
        UserBean ub = Hawk.get("LOCAL_USER_BEAN_KEY");
        if (ub != null) {
            if (ub.getId() == Integer.valueOf(userId)) {
                return new UserInfo(String.valueOf(ub.getId()), ub.getNickname(), Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + ub.getAvatar()));
            } else {
                FriendsItem fi = UserMessageManage.getFriendItemByUserId(Integer.valueOf(userId));
                if (fi != null) {
                    String displayName = TextUtils.isEmpty(fi.getRemark()) ? fi.getNickname() : fi.getRemark();
                    return new UserInfo(String.valueOf(fi.getUserId()), displayName, Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + fi.getAvatar()));
                }
            }
        }

        return null;
    }

    /**
     * Resolves a numeric group id from the local store into an SDK Group, with the avatar prefixed
     * by the resource base URL. It returns null when the group is unknown.
     */
    private Group getGroupById(String groupId) {
        GroupItem gi = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(groupId));
        if (gi != null) {
            return new Group(String.valueOf(gi.getId()), gi.getName(), Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + gi.getAvatar()));
        } else {
            return null;
        }
    }

    public void mentionedInput() {
        //当输入@之后，由 IMentionedInputListener 的 onMentionedInput() 处理
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                return true;
            }
        });
    }

    /**
     * 连接 IM
     *
     * @param token
     */
    public void connectIM(String token) {
        // All three outcomes are only logged. No retry or reconnect is attempted here.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.i(TAG, "tokenIncorrect");
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.i(TAG, "rong success" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.i(TAG, "rong errorCode:" + errorCode);
            }

        });
    }

    /**
     * 获取当前登陆用户id
     *
     * @return
     */
    public String getCurrentId() {
        return RongIM.getInstance().getCurrentUserId();
    }


    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] conversationTypes) {
        // Observers added here should later be passed to removeUnReadMessageCountChangedObserver.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    public void clearMessageUnreadStatus(Conversation.ConversationType[] conversationTypes) {
        // Fetches conversations of the given types, then clears the unread status of each one with
        // no callback. A null or empty list does nothing.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, conversationTypes);
    }


    private void initPush() {
        // Push is configured with a builder that sets no options.
        PushConfig config = new PushConfig.Builder().build();
        RongPushClient.setPushConfig(config);
    }

    private void initMessageAndTemplate() {
        // Content classes are registered before the templates that render them.
        // RongRequestMessage, RongCertResultMessage and TransferScoreMessage are registered
        // without a template in this method.
        RongIM.registerMessageType(RedEnvelopeMessage.class);
        RongIM.registerMessageType(TransferMoneyMessage.class);
        RongIM.registerMessageType(CardMessage.class);
        RongIM.registerMessageType(RongRequestMessage.class);
        RongIM.registerMessageType(RongCertResultMessage.class);
        RongIM.registerMessageType(TransferScoreMessage.class);
        RongIM.registerMessageType(FileMessage.class);
        RongIM.registerMessageType(GIFMessage.class);
        RongIM.registerMessageType(LocationMessage.class);
        RongIM.registerMessageType(ImageMessage.class);

        RongIM.registerMessageTemplate(new TransferMoneyMessageProvider());
        RongIM.registerMessageTemplate(new RedEnvelopeMessageProvider());
        RongIM.registerMessageTemplate(new CardMessageProvider());
        RongIM.registerMessageTemplate((new FileMessageItemProvider()));
        RongIM.registerMessageTemplate((new GIFMessageItemProvider()));
        RongIM.registerMessageTemplate((new LocationMessageProvider()));
        RongIM.registerMessageTemplate((new MineImageMessageItemProvider()));
    }

    private void initExtensionModules(Context context) {
        // Finds the first DefaultExtensionModule and swaps it for MyEnvelopeModule. If the list is
        // null or holds no default module, nothing is removed and MyEnvelopeModule is not
        // registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyEnvelopeModule());
            }
        }
    }

    private void initRongIM(Context context) {
        String mAppKey = "YOUR_RONG_APP_KEY";
        // Initialises the SDK with the given context and app key. It is called from init after
        // push is configured and before any other RongIM setup.
        RongIM.init(context, mAppKey, true);
    }

    public void initOnConversationClickListener() {
        // Every handler returns false, so no click, long-click or link event is marked as handled
        // by this code.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    public void initOnConversationListBehaviorListener() {
        // All four handlers return false, so taps and long-presses on the conversation list are
        // not consumed here.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }
        });
    }

    /**
     * 长按消息，添加转发按钮
     *
     * @param context
     */
    private void initMessageItemLongClickAction(Context context) {
        // Builds a long-press "forward" action. The filter hides it for notification, voice and
        // real-time-location-start messages, for failed or cancelled sends, and for encrypted
        // conversations. Its listener returns true and does nothing else.
        MessageItemLongClickAction messageTransferAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.text_forward_message)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        MessageContent msgContent = message.getContent();

                        if (msgContent instanceof NotificationMessage
                                || msgContent instanceof VoiceMessage
                                || msgContent instanceof RealTimeLocationStartMessage
                                || message.getSentStatus() == Message.SentStatus.FAILED
                                || message.getSentStatus() == Message.SentStatus.CANCELED
                                || message.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)
                        ) {
                            return false;
                        }

                        return true;
                    }
                }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
                        return true;
                    }
                })
                .build();

        // Adds the forward action to the SDK's long-press action manager.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(messageTransferAction, -1);
    }
}
