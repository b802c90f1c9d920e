/*
 * Forwards to android.util.Log at info, debug or error level while the shared enable flag, on by
 * default, allows it.
 */
package com.library.base.util;

import android.util.Log;

public class LogUtil {
    private static boolean enable = true;

    public static void setEnable(boolean on) {
        enable = on;
    }

    public static void i(String tag, String msg) {
        // String.valueOf logs a null message as "null".
        if (enable) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enable) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enable) Log.e(tag, String.valueOf(msg));
    }
}
