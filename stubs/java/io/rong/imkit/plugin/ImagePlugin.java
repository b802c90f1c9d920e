// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import io.rong.imkit.RongExtension;
import io.rong.message.ImageMessage;

/** Picks an image (ACTION_GET_CONTENT) and sends it as an ImageMessage; no upload, the uri travels as is. */
public class ImagePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) { return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery); }

    @Override
    public String obtainTitle(Context context) { return "图片"; }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RongExtension ext = RongExtension.current();
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && ext != null) {
            ext.sendMessage(ImageMessage.obtain(data.getData(), data.getData()));
        }
    }
}
