// Stand-in for com.tencent.smtt.export.external.interfaces.SslError (X5/TBS API), written from the app's calls; not the SDK's code.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
