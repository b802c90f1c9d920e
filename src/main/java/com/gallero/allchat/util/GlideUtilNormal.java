package com.gallero.allchat.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures with Glide on the application context.
 * Callers pass full URLs (server paths already prefixed with the resource base URL).
 */
public class GlideUtilNormal {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void loadPicture(String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void loadPicture(String url, ImageView iv, int placeholder) {
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder).error(placeholder)).into(iv);
    }
}
