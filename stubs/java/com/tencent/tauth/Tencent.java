// Stand-in for com.tencent.tauth.Tencent (QQ Connect SDK), written from the app's calls; not the SDK's code.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** There is no QQ client here: a share always ends in onError (QQ not installed), never onComplete. */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "未安装QQ", null));
    }
}
