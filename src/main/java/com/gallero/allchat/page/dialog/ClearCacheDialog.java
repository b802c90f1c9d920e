/*
 * Confirmation dialog whose positive action clears the app's caches. Glide's memory cache is
 * cleared at once on the calling thread. A worker thread then clears Glide's disk cache, removes
 * every other entry in the internal cache folder, deletes the external cache folder, and posts a
 * success toast back to the main thread.
 */
package com.gallero.allchat.page.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.gallero.allchat.R;
import com.library.base.util.ToastUtil;

import java.io.File;

/**
 * Confirms clearing the app's cache; the positive button empties the picture caches and the cache
 * folders in the background.
 */
public class ClearCacheDialog extends CommonDialog {

    @Override
    protected View getDialogView() {
        return View.inflate(getContext(), R.layout.dialog_clear_cache, null);
    }

    @Override
    protected boolean onPositiveClick() {
        // The application context outlives the dialog, so the worker thread does not hold the
        // activity; getActivity must be non-null at click time.
        final Context app = getActivity().getApplicationContext();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // between here and the worker thread.
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
                File[] files = app.getCacheDir().listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Glide's own disk-cache folder is skipped because clearDiskCache has just
                        // emptied it through Glide.
                        if (!file.getName().equals(DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)) delete(file);
                    }
                }
                // The external cache folder itself is deleted as well as its contents; it is null
                // when external storage is unavailable.
                if (app.getExternalCacheDir() != null) delete(app.getExternalCacheDir());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("清除缓存成功");
                    }
                });
            }
        }).start();
        return false;
    }

    /**
     * Children are removed first because File.delete fails on a non-empty directory; any failed
     * deletion is ignored and the walk continues.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    public static class Builder extends CommonDialog.Builder {
        @Override
        public ClearCacheDialog build() {
            return (ClearCacheDialog) super.build();
        }

        @Override
        protected CommonDialog getCurrentDialog() {
            return new ClearCacheDialog();
        }
    }
}
