// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends JsonContent {
    public static final Creator<TextMessage> CREATOR = creator(TextMessage.class);
    private String content;
    public TextMessage() { }
    public TextMessage(byte[] data) { super(data); }

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() { return content; }

    /**
     * Only content is kept here; RongCloud's TextMessage also encodes an extra field, which this
     * stub drops.
     */
    @Override
    protected void read(JSONObject o) { content = o.optString("content", null); }

    @Override
    protected void write(JSONObject o) throws JSONException { o.put("content", content); }
}
