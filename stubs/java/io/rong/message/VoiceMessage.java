// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends JsonContent {
    public static final Creator<VoiceMessage> CREATOR = creator(VoiceMessage.class);
    private Uri uri;
    private int duration;
    public VoiceMessage() { }
    public VoiceMessage(byte[] data) { super(data); }
    public Uri getUri() { return uri; }
    public int getDuration() { return duration; }

    @Override
    protected void read(JSONObject o) {
        uri = uri(o, "uri");
        duration = o.optInt("duration");
    }

    @Override
    protected void write(JSONObject o) throws JSONException {
        o.put("uri", str(uri));
        o.put("duration", duration);
    }
}
