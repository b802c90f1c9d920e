package com.library.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context; App.onCreate calls init first, and it also
 * starts the activity tracking that LoadingUtil needs.
 */
public class DisplayUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
        LoadingUtil.track((Application) context);
    }

    public static Context getContext() {
        return context;
    }
}
