// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// Small view helpers of the stand-in's code-built UI.
package io.rong.imkit.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;

public class KitViews {
    public static int dp(Context c, int dp) { return Math.round(dp * c.getResources().getDisplayMetrics().density); }

    public static TextView text(Context c, float sp, int color) {
        TextView t = new TextView(c);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }

    public static void load(ImageView view, Uri uri, int placeholder) {
        if (uri == null) {
            view.setImageResource(placeholder);
        } else {
            Glide.with(view.getContext().getApplicationContext()).load(uri).into(view);
        }
    }
}
