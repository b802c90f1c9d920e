/*
 * Shows a short toast with the application context stored by DisplayUtil, so DisplayUtil.init must
 * run first.
 */
package com.library.base.util;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(DisplayUtil.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(DisplayUtil.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
