// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** A stored message as a chat row sees it. */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) { this.message = message; }
    public Message getMessage() { return message; }
    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }
    public String getTargetId() { return message.getTargetId(); }
    public MessageContent getContent() { return message.getContent(); }
    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }
    public Conversation.ConversationType getConversationType() { return message.getConversationType(); }
    public String getSenderUserId() { return message.getSenderUserId(); }
    public long getSentTime() { return message.getSentTime(); }
}
