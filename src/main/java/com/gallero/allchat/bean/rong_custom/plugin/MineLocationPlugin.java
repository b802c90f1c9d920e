/*
 * Replaces the default Rong location plugin's icon, title and click handling so that a tap opens
 * MineAMapLocationActivity2D instead. onClick checks three location and network permissions and
 * starts the activity at once if all are held. Otherwise it asks the extension to request them,
 * and the answer comes back through onRequestPermissionResult, which either starts the activity or
 * shows a message listing the permissions that were not granted.
 */
package com.gallero.allchat.bean.rong_custom.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.gallero.allchat.R;
import com.gallero.allchat.bean.rong_custom.MineAMapLocationActivity2D;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.utilities.PermissionCheckUtil;

public class MineLocationPlugin extends DefaultLocationPlugin {

    /*
     * 获取插件区域，展示图标
     */
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_mine_location);
    }

    /*
     * 点击插件区域图标，执行方法
     */
    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        final String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE};
        // The map is opened directly only when every listed permission is already held.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startLocationActivity(currentFragment, extension);
        } else {
            // Passing this plugin routes the grant result back to onRequestPermissionResult, using
            // request code 255.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    /*
     * 启动地图
     */
    private void startLocationActivity(Fragment currentFragment, final RongExtension extension) {

        Intent intent = new Intent(currentFragment.getActivity(), MineAMapLocationActivity2D.class);
        // Uses request code 1, and passing this plugin sends the activity's result back to it.
        extension.startActivityForPluginResult(intent, 1, this);
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks the current permission state instead of reading grantResults, so the map opens
        // only if every requested permission is now granted; the method returns true in both
        // branches.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            this.startLocationActivity(fragment, extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }

        return true;
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }
}
