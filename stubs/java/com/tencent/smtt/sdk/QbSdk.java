// Stand-in for com.tencent.smtt.sdk.QbSdk (X5/TBS API), written from the app's calls; not the SDK's code.
package com.tencent.smtt.sdk;

import android.content.Context;

/** There is no X5 core here: pages use the system WebView (android.webkit). */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
