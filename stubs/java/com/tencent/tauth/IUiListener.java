// Stand-in for com.tencent.tauth.IUiListener (QQ Connect SDK), written from the app's calls; not the SDK's code.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
