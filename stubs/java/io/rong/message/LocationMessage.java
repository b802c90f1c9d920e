// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:LocMsg", flag = 3)
public class LocationMessage extends JsonContent {
    public static final Creator<LocationMessage> CREATOR = creator(LocationMessage.class);
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    public LocationMessage() { }
    public LocationMessage(byte[] data) { super(data); }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage m = new LocationMessage();
        m.lat = lat;
        m.lng = lng;
        m.poi = poi;
        m.imgUri = imgUri;
        return m;
    }

    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public String getPoi() { return poi; }
    public Uri getImgUri() { return imgUri; }

    @Override
    protected void read(JSONObject o) {
        lat = o.optDouble("latitude");
        lng = o.optDouble("longitude");
        poi = o.optString("poi", null);
        imgUri = uri(o, "imgUri");
    }

    @Override
    protected void write(JSONObject o) throws JSONException {
        o.put("latitude", lat);
        o.put("longitude", lng);
        o.put("poi", poi);
        o.put("imgUri", str(imgUri));
    }
}
