// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import io.rong.imlib.MessageTag;

public class Message implements Parcelable {
    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /**
     * This stub's SentStatus has no numeric codes and no READ or DESTROYED, all of which the
     * RongCloud enum defines, with codes such as SENDING(10) and SENT(30).
     */
    public enum SentStatus { SENDING, FAILED, SENT, RECEIVED, CANCELED }
    /**
     * This stub keeps only these fields; the RongCloud Message also carries more, such as an extra
     * string and read-receipt data.
     */
    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private long receivedTime;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private String uId;
    public Message() { }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.setContent(content);
        return m;
    }

    public static String objectNameOf(Class<?> c) {
        MessageTag tag = c.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public int getMessageId() { return messageId; }
    public void setMessageId(int messageId) { this.messageId = messageId; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public String getObjectName() { return objectName; }
    public MessageContent getContent() { return content; }

    public void setContent(MessageContent content) {
        this.content = content;
        if (content != null) objectName = objectNameOf(content.getClass());
    }

    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    public MessageDirection getMessageDirection() { return messageDirection; }
    public void setMessageDirection(MessageDirection d) { this.messageDirection = d; }
    public SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(SentStatus sentStatus) { this.sentStatus = sentStatus; }
    public String getUId() { return uId; }
    public void setUId(String uId) { this.uId = uId; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeInt(messageId);
        d.writeString(conversationType == null ? null : conversationType.name());
        d.writeString(targetId);
        d.writeString(senderUserId);
        d.writeString(objectName);
        d.writeLong(sentTime);
        d.writeLong(receivedTime);
        d.writeInt(messageDirection.ordinal());
        d.writeInt(sentStatus.ordinal());
        d.writeString(uId);
        d.writeParcelable(content, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel p) {
            Message m = new Message();
            m.messageId = p.readInt();
            String t = p.readString();
            m.conversationType = t == null ? null : Conversation.ConversationType.valueOf(t);
            m.targetId = p.readString();
            m.senderUserId = p.readString();
            m.objectName = p.readString();
            m.sentTime = p.readLong();
            m.receivedTime = p.readLong();
            m.messageDirection = MessageDirection.values()[p.readInt()];
            m.sentStatus = SentStatus.values()[p.readInt()];
            m.uId = p.readString();
            m.content = p.readParcelable(Message.class.getClassLoader());
            return m;
        }

        @Override
        public Message[] newArray(int size) { return new Message[size]; }
    };
}
