/*
 * Converts dp to whole pixels, rounded to the nearest: 3 dp at density 2.75 gives 8.
 */
package com.gallero.allchat.util;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPxInt(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
