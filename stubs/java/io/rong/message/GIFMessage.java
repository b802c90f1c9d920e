// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:GIFMsg", flag = 3)
public class GIFMessage extends JsonContent {
    public static final Creator<GIFMessage> CREATOR = creator(GIFMessage.class);
    /**
     * The RongCloud GIFMessage also records width, height and data size, which this stub drops.
     */
    private Uri localUri;
    private Uri remoteUri;
    public GIFMessage() { }
    public GIFMessage(byte[] data) { super(data); }
    public Uri getLocalUri() { return localUri; }
    public Uri getRemoteUri() { return remoteUri; }

    @Override
    protected void read(JSONObject o) {
        localUri = uri(o, "localUri");
        remoteUri = uri(o, "remoteUrl");
    }

    @Override
    protected void write(JSONObject o) throws JSONException {
        o.put("localUri", str(localUri));
        o.put("remoteUrl", str(remoteUri));
    }
}
