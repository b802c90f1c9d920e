// Stand-in for com.tencent.smtt.export.external.interfaces.SslErrorHandler (X5/TBS API), written from the app's calls; not the SDK's code.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
