// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

/** The remote uri is the local one until the send uploads the file to the relay (RongIMClient). */
@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends JsonContent {
    public static final Creator<ImageMessage> CREATOR = creator(ImageMessage.class);
    private Uri localUri;
    private Uri thumUri;
    private Uri remoteUri;
    private String base64;
    public ImageMessage() { }
    public ImageMessage(byte[] data) { super(data); }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        m.remoteUri = localUri;
        return m;
    }

    public Uri getLocalUri() { return localUri; }
    public String getLocalPath() { return localUri == null ? null : localUri.getPath(); }
    public Uri getThumUri() { return thumUri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri remoteUri) { this.remoteUri = remoteUri; }
    public String getBase64() { return base64; }

    @Override
    protected void read(JSONObject o) {
        localUri = uri(o, "localUri");
        thumUri = uri(o, "thumUri");
        remoteUri = uri(o, "imageUri");
        base64 = o.optString("content", null);
    }

    @Override
    protected void write(JSONObject o) throws JSONException {
        o.put("localUri", str(localUri));
        o.put("thumUri", str(thumUri));
        o.put("imageUri", str(remoteUri));
        o.put("content", base64);
    }
}
