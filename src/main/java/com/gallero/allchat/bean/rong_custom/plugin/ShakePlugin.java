/*
 * Adds a shake entry to the Rong input extension panel by supplying its icon and title. A tap
 * posts a RongCustomMessageEvent tagged TYPE_SHAKE on the default EventBus, so the subscriber that
 * receives it does the real work.
 */
package com.gallero.allchat.bean.rong_custom.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.gallero.allchat.R;
import com.gallero.allchat.event.RongCustomMessageEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class ShakePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.icon_shake);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        EventBus.getDefault().post(new RongCustomMessageEvent("TYPE_SHAKE"));
    }

    @Override
    public String obtainTitle(Context context) {
        return "震动";
    }

    /**
     * Empty because this plugin starts no activity whose result could arrive here.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
