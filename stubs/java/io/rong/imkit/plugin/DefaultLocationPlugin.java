// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;
import io.rong.imkit.RongExtension;
import io.rong.message.LocationMessage;

/** Sends the location a picker activity returns in the extras "lat", "lng" (double), "poi" and "thumb" (uri string). */
public class DefaultLocationPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    @Override
    public Drawable obtainDrawable(Context context) { return context.getResources().getDrawable(android.R.drawable.ic_menu_mylocation); }

    @Override
    public String obtainTitle(Context context) { return "位置"; }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Toast.makeText(currentFragment.getActivity(), "没有可用的地图", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RongExtension ext = RongExtension.current();
        if (resultCode != Activity.RESULT_OK || data == null || ext == null) return;
        String thumb = data.getStringExtra("thumb");
        ext.sendMessage(LocationMessage.obtain(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0), data.getStringExtra("poi"),
                thumb == null ? null : Uri.parse(thumb)));
    }
}
