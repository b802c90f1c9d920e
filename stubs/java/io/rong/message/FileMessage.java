// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = 3)
public class FileMessage extends JsonContent {
    public static final Creator<FileMessage> CREATOR = creator(FileMessage.class);
    /**
     * This stub has no local path; the RongCloud FileMessage also keeps a local file uri beside
     * fileUrl.
     */
    private String name;
    private long size;
    private String type;
    private Uri fileUrl;
    public int progress;
    public FileMessage() { }
    public FileMessage(byte[] data) { super(data); }

    public static FileMessage obtain(Uri uri, String name, long size) {
        FileMessage m = new FileMessage();
        m.fileUrl = uri;
        m.name = name;
        m.size = size;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        m.type = dot < 0 ? "" : name.substring(dot + 1);
        return m;
    }

    public String getName() { return name; }
    public long getSize() { return size; }
    public String getType() { return type; }
    public Uri getFileUrl() { return fileUrl; }
    public void setFileUrl(Uri fileUrl) { this.fileUrl = fileUrl; }

    @Override
    protected void read(JSONObject o) {
        name = o.optString("name", null);
        size = o.optLong("size");
        type = o.optString("type", null);
        fileUrl = uri(o, "fileUrl");
    }

    @Override
    protected void write(JSONObject o) throws JSONException {
        o.put("name", name);
        o.put("size", size);
        o.put("type", type);
        o.put("fileUrl", str(fileUrl));
    }
}
