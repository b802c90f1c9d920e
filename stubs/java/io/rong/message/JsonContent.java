// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Shared JSON encode/decode and Parcel form (the JSON string) of the built-in contents. Fields are set in read(), so subclasses must not give them initializers. */
public abstract class JsonContent extends MessageContent {
    protected JsonContent() { }

    protected JsonContent(byte[] data) {
        try {
            read(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            Log.e("JsonContent", "bad content", e);
        }
    }

    protected void read(JSONObject o) { }
    protected void write(JSONObject o) throws JSONException { }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            write(o);
        } catch (JSONException e) {
            Log.e("JsonContent", "encode", e);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new String(encode(), StandardCharsets.UTF_8)); }

    protected static <T extends JsonContent> Creator<T> creator(final Class<T> c) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                try {
                    return c.getConstructor(byte[].class).newInstance((Object) source.readString().getBytes(StandardCharsets.UTF_8));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) { return (T[]) java.lang.reflect.Array.newInstance(c, size); }
        };
    }

    protected static Uri uri(JSONObject o, String key) {
        String s = o.optString(key, null);
        return s == null ? null : Uri.parse(s);
    }

    protected static String str(Uri u) { return u == null ? null : u.toString(); }
}
