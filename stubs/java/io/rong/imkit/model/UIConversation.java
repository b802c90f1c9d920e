// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.model;

import android.net.Uri;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** A conversation row: the stored conversation plus its title and portrait from the info providers. */
public class UIConversation {
    public enum UnreadRemindType { NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING }
    private final Conversation conversation;
    private String title;
    private Uri portrait;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;
    private boolean gathered;
    private int gatheredUnread;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        String id = conversation.getTargetId();
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongUserInfoManager.getInstance().getGroupInfo(id);
            title = g == null ? null : g.getName();
            portrait = g == null ? null : g.getPortraitUri();
        } else {
            UserInfo u = RongUserInfoManager.getInstance().getUserInfo(id);
            title = u == null ? null : u.getName();
            portrait = u == null ? null : u.getPortraitUri();
        }
        if (title == null) title = id;
    }

    public Conversation getConversation() { return conversation; }
    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }
    public String getConversationTargetId() { return conversation.getTargetId(); }
    public String getUIConversationTitle() { return title; }
    public Uri getIconUrl() { return portrait; }

    public MessageContent getMessageContent() {
        Message m = conversation.getLatestMessage();
        return m == null ? null : m.getContent();
    }

    public String getConversationSenderId() {
        Message m = conversation.getLatestMessage();
        return m == null ? null : m.getSenderUserId();
    }

    public long getUIConversationTime() { return conversation.getSentTime(); }
    public int getUnReadMessageCount() { return gathered ? gatheredUnread : conversation.getUnreadMessageCount(); }

    /** Makes this the one row of its type's aggregated conversations (built from the newest) and adds c to it. */
    public void gather(Conversation c) {
        if (!gathered) {
            gathered = true;
            Conversation.ConversationType t = conversation.getConversationType();
            title = t == Conversation.ConversationType.SYSTEM ? "系统消息" : t == Conversation.ConversationType.DISCUSSION ? "讨论组"
                    : t == Conversation.ConversationType.GROUP ? "群组" : "单聊";
            portrait = null;
        }
        gatheredUnread += c.getUnreadMessageCount();
    }

    public boolean getConversationGatherState() { return gathered; }
    public boolean isTop() { return conversation.isTop(); }
    public UnreadRemindType getUnreadType() { return unreadType; }
    public void setUnreadType(UnreadRemindType unreadType) { this.unreadType = unreadType; }
}
