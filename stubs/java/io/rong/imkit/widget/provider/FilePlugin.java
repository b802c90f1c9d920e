// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.message.FileMessage;

/** Picks a file (ACTION_GET_CONTENT) and sends it as a FileMessage; RongIMClient uploads it through the relay on send. */
public class FilePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) { return context.getResources().getDrawable(android.R.drawable.ic_menu_save); }

    @Override
    public String obtainTitle(Context context) { return "文件"; }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 1, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RongExtension ext = RongExtension.current();
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || ext == null) return;
        Uri uri = data.getData();
        String name = uri.getLastPathSegment();
        long size = 0;
        try (Cursor c = ext.getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                size = c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE));
            }
        } catch (RuntimeException e) {
            // not a content uri: keep the path's name
        }
        ext.sendMessage(FileMessage.obtain(uri, name, size));
    }
}
