// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// Facade of the UI kit over the engine in RongIMClient: listeners, templates, info providers, chat start, unread observers.
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imkit.widget.provider.GIFMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushMessageReceiver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    public enum VoiceMessageType { Ordinary, HighQuality }
    public enum SentMessageErrorCode { UNKNOWN }

    public interface OnSendMessageListener {
        Message onSend(Message message);
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);
        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);
        boolean onMessageClick(Context context, View view, Message message);
        boolean onMessageLinkClick(Context context, String link, Message message);
        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);
        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);
        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new LinkedHashMap<>();
    private static final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();
    private static final Map<IUnReadMessageObserver, Integer> unreadShown = new LinkedHashMap<>();
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener listBehaviorListener;
    private static IGroupMembersProvider groupMembersProvider;
    private static int started;
    private static boolean background;

    public static RongIM getInstance() { return INSTANCE; }

    /** Resets the whole stand-in: engine and store, listeners, templates, info caches, extension modules ([DefaultExtensionModule]). */
    public static void init(Context context, String appKey, boolean enablePush) {
        RongContext.init(context);
        RongIMClient.reset();
        templates.clear();
        unreadObservers.clear();
        unreadShown.clear();
        conversationClickListener = null;
        listBehaviorListener = null;
        groupMembersProvider = null;
        RongUserInfoManager.getInstance().reset();
        RongExtensionManager.getInstance().reset();
        for (IContainerItemProvider.MessageProvider p : Arrays.asList(new TextMessageItemProvider(), new ImageMessageItemProvider(),
                new FileMessageItemProvider(), new GIFMessageItemProvider())) {
            registerMessageTemplate(p);
        }
        RongIMClient.getInstance().addStoreObserver(m -> {
            for (IUnReadMessageObserver o : new ArrayList<>(unreadObservers.keySet())) notifyUnread(o);
        });
        started = 0;
        background = false;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) { }

            @Override
            public void onActivityStarted(Activity a) {
                started++;
                background = false;
            }

            @Override
            public void onActivityResumed(Activity a) { }

            @Override
            public void onActivityPaused(Activity a) { }

            @Override
            public void onActivityStopped(Activity a) {
                if (--started == 0) background = true;
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }

            @Override
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) { RongIMClient.connect(token, callback); }
    public static void registerMessageType(Class<? extends MessageContent> type) { RongIMClient.registerMessageType(type); }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The template for a content class (own class or nearest registered superclass), or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (templates.containsKey(c)) return templates.get(c);
        }
        return null;
    }

    public static List<IContainerItemProvider.MessageProvider> getMessageTemplates() { return new ArrayList<>(templates.values()); }

    /** A message the listener leaves to the kit (returns false) while the app is in the background goes to the push receiver. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            boolean taken = listener != null && listener.onReceived(message, left);
            if (!taken && background) handToPushReceiver(message);
            return taken;
        });
    }

    /**
     * Received counted messages, unless their conversation is set to do-not-disturb or now is in the quiet hours: the broadcast
     * PushMessageReceiver.ACTION_ARRIVED to the app's declared receiver, with the sender's name ("title") and the message text ("text").
     */
    private static void handToPushReceiver(Message m) {
        RongIMClient c = RongIMClient.getInstance();
        Conversation row = c.conversation(m.getConversationType(), m.getTargetId());
        if (m.getMessageDirection() != Message.MessageDirection.RECEIVE || (RongIMClient.flagOf(m) & MessageTag.ISCOUNTED) == 0
                || row != null && row.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB || c.inQuietHours()) return;
        Context context = RongContext.getInstance();
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
        IContainerItemProvider.MessageProvider p = getMessageTemplate(m.getContent().getClass());
        CharSequence text = p == null ? "[消息]" : p.getContentSummary(context, m.getContent());
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(context.getPackageName())
                .putExtra("title", sender == null ? m.getSenderUserId() : sender.getName()).putExtra("text", text == null ? "" : text.toString())
                .putExtra("tag", m.getConversationType().getName() + "/" + m.getTargetId()));
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) { conversationClickListener = listener; }
    public static ConversationClickListener getConversationClickListener() { return conversationClickListener; }
    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) { listBehaviorListener = listener; }
    public static ConversationListBehaviorListener getConversationListBehaviorListener() { return listBehaviorListener; }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, cache);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, cache);
    }

    /** The stand-in's chat names senders by their user info only, so group member info is not kept. */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean cache) { }

    /**
     * The body is empty, so the choice has no effect here, whereas the kit uses it to pick between
     * ordinary and high-quality voice recording.
     */
    public void setVoiceMessageType(VoiceMessageType type) { }

    /** The app's gate: onSend runs off the main thread before each send (null cancels), onSent after it. */
    public void setSendMessageListener(final OnSendMessageListener listener) {
        RongIMClient.setSendInterceptor(listener == null ? null : new RongIMClient.SendInterceptor() {
            @Override
            public Message onSend(Message message) { return listener.onSend(message); }

            @Override
            public void onSent(Message message, RongIMClient.ErrorCode error) {
                // Every failure reaches the app as UNKNOWN, because this stub's enum has no other
                // value, whereas the kit reports the specific error code.
                listener.onSent(message, error == null ? null : SentMessageErrorCode.UNKNOWN);
            }
        });
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    // ---- store, answered on the main looper ----

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> cb) {
        RongIMClient.getInstance().getConversation(type, targetId, cb);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> cb, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(cb, types);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> cb) {
        RongIMClient.getInstance().clearMessages(type, targetId, cb);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> cb) {
        RongIMClient.getInstance().removeConversation(type, targetId, cb);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> cb) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, cb);
    }

    public void clearConversations(RongIMClient.ResultCallback cb, Conversation.ConversationType... types) {
        RongIMClient.getInstance().clearConversations(cb, types);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, boolean needCreate, RongIMClient.ResultCallback<Boolean> cb) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, needCreate, cb);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> cb) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, cb);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> cb) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, cb);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> cb) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, cb);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback cb) {
        RongIMClient.getInstance().setNotificationQuietHours(startTime, spanMinutes, cb);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback cb) { RongIMClient.getInstance().removeNotificationQuietHours(cb); }

    public void getNotificationQuietHours(RongIMClient.GetNotificationQuietHoursCallback cb) {
        RongIMClient.getInstance().getNotificationQuietHours(cb);
    }

    public String getCurrentUserId() { return RongIMClient.getInstance().getCurrentUserId(); }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() { RongIMClient.getInstance().logout(); }
    public void disconnect() { RongIMClient.getInstance().disconnect(); }

    // ---- opening a chat: Intent(ACTION_VIEW, rong://<package>/conversation/<type>?targetId=..&title=..) ----

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, (Bundle) null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
        Uri.Builder b = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        if (title != null) b.appendQueryParameter("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW, b.build()).setPackage(context.getPackageName());
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the chat; the sent time of the message to show goes in the extra "indexMessageTime". */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long sentTime) {
        Bundle b = new Bundle();
        b.putLong("indexMessageTime", sentTime);
        startConversation(context, type, targetId, title, b);
    }

    /** Opens the list of one type's conversations: rong://<package>/subconversationlist?type=<type>. */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName + "/subconversationlist").buildUpon()
                .appendQueryParameter("type", type.getName()).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    // ---- info caches ----

    public void refreshUserInfoCache(UserInfo info) { RongUserInfoManager.getInstance().setUserInfo(info); }
    public void refreshGroupInfoCache(Group group) { RongUserInfoManager.getInstance().setGroupInfo(group); }
    /**
     * The body is empty, so group member info is never refreshed here, whereas the kit updates its
     * group member cache with it.
     */
    public void refreshGroupUserInfoCache(GroupUserInfo info) { }
    public void setGroupMembersProvider(IGroupMembersProvider provider) { groupMembersProvider = provider; }
    public IGroupMembersProvider getGroupMembersProvider() { return groupMembersProvider; }
    /**
     * The body is empty, so no read receipts are sent or shown for these types here, unlike in the
     * kit.
     */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) { }
    /**
     * The body is empty, so the chat never shows a new-message icon here, whereas the kit turns
     * that icon on or off.
     */
    public void enableNewComingMessageIcon(boolean enable) { }
    /**
     * The body is empty, so the chat never shows an unread-message icon here, whereas the kit
     * turns that icon on or off.
     */
    public void enableUnreadMessageIcon(boolean enable) { }

    // ---- unread observers: told the unread sum over their types now and whenever it changes ----

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, Arrays.asList(types));
        unreadShown.remove(observer);
        notifyUnread(observer);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
        unreadShown.remove(observer);
    }

    private static void notifyUnread(IUnReadMessageObserver o) {
        List<Conversation.ConversationType> types = unreadObservers.get(o);
        if (types == null) return;
        int n = RongIMClient.getInstance().unreadCount(types.toArray(new Conversation.ConversationType[0]));
        Integer last = unreadShown.put(o, n);
        if (last == null || last != n) o.onCountChanged(n);
    }
}
