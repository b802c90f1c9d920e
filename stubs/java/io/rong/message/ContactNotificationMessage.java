// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ContactNtf", flag = 3)
public class ContactNotificationMessage extends NotificationMessage {
    public static final Creator<ContactNotificationMessage> CREATOR = creator(ContactNotificationMessage.class);
    /**
     * This stub keeps only operation and extra; the RongCloud class also holds sourceUserId,
     * targetUserId and message.
     */
    private String operation;
    private String extra;
    public ContactNotificationMessage() { }
    public ContactNotificationMessage(byte[] data) { super(data); }
    public String getOperation() { return operation; }
    public String getExtra() { return extra; }

    @Override
    protected void read(JSONObject o) {
        operation = o.optString("operation", null);
        extra = o.optString("extra", null);
    }

    @Override
    protected void write(JSONObject o) throws JSONException {
        o.put("operation", operation);
        o.put("extra", extra);
    }
}
