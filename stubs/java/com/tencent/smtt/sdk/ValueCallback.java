// Stand-in for com.tencent.smtt.sdk.ValueCallback (X5/TBS API), written from the app's calls; not the SDK's code.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
