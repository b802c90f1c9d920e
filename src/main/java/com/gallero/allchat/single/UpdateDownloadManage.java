/*
 * Eagerly created singleton, reached only through getInstance, holding a DownloadManager reference
 * that starts null and an isDownloading flag that starts false.
 */
package com.gallero.allchat.single;

import com.azhon.appupdate.manager.DownloadManager;

public class UpdateDownloadManage {
    private static final UpdateDownloadManage instance = new UpdateDownloadManage();
    private DownloadManager downloadManager;
    private boolean isDownloading = false;

    private UpdateDownloadManage() {
        if (downloadManager == null) {
        }
    }

    public static UpdateDownloadManage getInstance() {
        return instance;
    }
}
