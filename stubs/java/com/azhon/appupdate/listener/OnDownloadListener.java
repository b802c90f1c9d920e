// Stand-in for com.azhon.appupdate.listener.OnDownloadListener (AppUpdate 2.x API), written from the app's calls; not the library's code.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
