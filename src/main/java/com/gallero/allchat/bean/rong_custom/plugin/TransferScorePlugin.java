/*
 * Adds a transfer-score entry to the Rong input extension panel by supplying its icon and title. A
 * tap posts a RongCustomMessageEvent tagged TYPE_TRANSFER_SCORE on the default EventBus, so the
 * subscriber that receives it does the real work.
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

public class TransferScorePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.icon_transfer_score);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        EventBus.getDefault().post(new RongCustomMessageEvent("TYPE_TRANSFER_SCORE"));
    }

    @Override
    public String obtainTitle(Context context) {
        return "转赠股分";
    }

    /**
     * Empty because onClick starts no activity, so no result ever comes back here.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
