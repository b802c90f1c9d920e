/*
 * Handles push notifications from the messaging SDK for the logged-in user cached by Hawk. When a
 * notification arrives it vibrates and plays a ring according to that user's local settings. Both
 * callbacks return whether the SDK's default notification handling is intercepted, based on the
 * same three settings, and both return false when no user is cached.
 */
package com.gallero.allchat.receiver;

import android.content.Context;

import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.util.NotificationUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * <p>融云消息推送接收器</p>
 */
public class RongNotificationReceiver extends PushMessageReceiver {
    // 本地缓存的登录用户
    private UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");

    /**
     * 推送通知到达时调用，按本地设置震动、响铃
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // userBean is read once when the receiver instance is created, so a user stored later is
        // not seen by this instance.
        if (userBean == null) {
            return false;
        }
        // 任一通知设置关闭时返回 true，拦截默认通知
        boolean intercept = !LocalSettingUtil.getLocalSettingAllNotifies(userBean.getId())
                || !LocalSettingUtil.getLocalSettingVibrator(userBean.getId())
                || !LocalSettingUtil.getLocalSettingSound(userBean.getId());
        // Vibration and sound do not depend on intercept: with all notifications off but vibrate
        // and sound on, the result is true and the phone still vibrates and rings.
        if(LocalSettingUtil.getLocalSettingVibrator(userBean.getId())){
            NotificationUtil.oneShotNotifiy(App.getAppInstance());
        }
        if(LocalSettingUtil.getLocalSettingSound(userBean.getId())){
            NotificationUtil.playTipSound(App.getAppInstance(), R.raw.voip_outgoing_ring);
        }

        LogUtil.i("TAG_NOT_ARRIVED", "arrived " + intercept);
        return intercept;
    }

    /**
     * 推送通知被点击时调用
     **/
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, final PushNotificationMessage pushNotificationMessage) {
        // The click result uses the same three settings as the arrival result, so both callbacks
        // agree.
        if (userBean == null) {
            return false;
        }
        // 任一通知设置关闭时返回 true
        boolean intercept = !LocalSettingUtil.getLocalSettingAllNotifies(userBean.getId())
                || !LocalSettingUtil.getLocalSettingVibrator(userBean.getId())
                || !LocalSettingUtil.getLocalSettingSound(userBean.getId());

        LogUtil.i("TAG_NOT_CLICK", "click");

        return intercept;
    }
}
