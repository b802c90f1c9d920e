/*
 * Saves a picture to the shared Pictures/AllChat folder. downloadImg starts a worker thread that
 * calls save and then posts a success or failure toast to the main thread. save reads the whole
 * picture into memory from an http(s) connection, a content resolver or a file path, picks an
 * extension, and writes it out. On API 29 and above it writes through a MediaStore entry; below
 * that it writes a file directly and asks the media scanner to index it.
 */
package com.gallero.allchat.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.library.base.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture (http(s) url, file/content uri or plain path) into Pictures/AllChat on a
 * background thread and toasts the outcome.
 */
public class SaveImgUtil {

    public static void downloadImg(Context context, final String url) {
        // The application context is used so the worker thread does not keep the calling screen
        // alive.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    save(app, url);
                    message = "图片已保存到相册";
                } catch (IOException | RuntimeException e) {
                    message = "图片保存失败";
                }
                final String text = message;
                // ToastUtil is called on the main thread by posting to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(text);
                    }
                });
            }
        }).start();
    }

    private static void save(Context context, String url) throws IOException {
        Uri uri = Uri.parse(url);
        ContentResolver resolver = context.getContentResolver();
        InputStream in;
        // Http(s) urls are fetched directly; any other string with a scheme, such as file or
        // content, goes through the content resolver; a string with no scheme is treated as a
        // plain file path.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Any status other than 200 counts as a failure; the connection is closed before the
            // exception is thrown.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
        } else if (uri.getScheme() != null) {
            in = resolver.openInputStream(uri);
        } else {
            in = new FileInputStream(url);
        }
        // The picture is buffered in full before any target is created, so a read that fails
        // partway leaves no empty entry in the gallery.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
        } finally {
            in.close();
        }
        String last = uri.getLastPathSegment();
        // The extension is kept only for jpg, jpeg, png, gif or webp, matched without regard to
        // case: a last path segment "b.PNG" keeps ".PNG". Anything else, or no path segment, falls
        // back to ".jpg"; the query string is not part of the segment.
        String ext = last != null && last.matches(".*\\.(?i)(jpe?g|png|gif|webp)") ? last.substring(last.lastIndexOf('.')) : ".jpg";
        // The millisecond timestamp keeps the names of separate saves apart.
        String name = "AllChat_" + System.currentTimeMillis() + ext;
        File file = null;
        OutputStream out;
        // On API 29 and above, RELATIVE_PATH places the entry in Pictures/AllChat without a direct
        // file path. Older versions build that folder under public external storage and create it
        // when missing.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AllChat");
            Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (target == null) throw new IOException("no media store entry");
            out = resolver.openOutputStream(target);
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AllChat");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            file = new File(dir, name);
            out = new FileOutputStream(file);
        }
        try {
            out.write(data.toByteArray());
        } finally {
            out.close();
        }
        // Only the direct-file route needs a scan; the MediaStore insert already registered the
        // entry.
        if (file != null) MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
