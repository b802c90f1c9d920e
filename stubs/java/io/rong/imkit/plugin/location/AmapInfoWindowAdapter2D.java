// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.plugin.location;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import io.rong.imkit.utils.KitViews;

public class AmapInfoWindowAdapter2D implements AMap.InfoWindowAdapter {
    private final Context context;

    public AmapInfoWindowAdapter2D(Context context) { this.context = context; }

    @Override
    public View getInfoWindow(Marker marker) { return null; }

    @Override
    public View getInfoContents(Marker marker) {
        TextView t = KitViews.text(context, 14, Color.BLACK);
        t.setText(marker.getTitle());
        return t;
    }
}
