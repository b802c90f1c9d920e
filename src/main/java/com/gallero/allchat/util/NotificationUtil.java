/*
 * Posts system notifications and gives one-off vibration and sound cues. buildNotification reads
 * the stored UserBean and checks LocalSettingUtil to decide on sound and vibration. On Android O
 * and later it posts through a channel from getChannelId that matches those settings. A tap opens
 * MainActivity when logged in, or LoginActivity otherwise. buildNotification2 is a private variant
 * that uses one fixed channel and sets a badge number, while oneShotNotifiy and playTipSound each
 * give a single cue without a notification.
 */
package com.gallero.allchat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.MainActivity;

public class NotificationUtil {

    /**
     * Notification ids; posting again with the same id replaces the earlier notification rather
     * than adding a second one.
     */
    public static int NOTIFY_ID_NEW_MESSAGE= 22;//新消息消息通知
    public static int NOTIFY_ID_NEW_FRIEND= 20;//新朋友消息通知
    public static int NOTIFY_ID_NEW_GROUP_MEMBER= 21;//新群成员消息通知
    public static int NOTIFY_ID_CERT= 10;//证书消息通知

    /**
     * 显示数字角标
     * 发送通知
     * 创建通知渠道
     * */
    private static void buildNotification2(Context mContext, String title, String content, int smallIconId,int NOTIFY_ID,int notificationNumber) {
            // 获取系统的通知管理器
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a notification manager nothing is posted and the method just returns.
            if (notificationManager == null) {
                return;
            }
            // 8.0(26)以上需要使用NotificationChannel,否则不会弹出通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 构建通知渠道
                NotificationChannel notificationChannel =
                        new NotificationChannel("com.gallero.allchat", "com.gallero.allchat",
                                NotificationManager.IMPORTANCE_DEFAULT
                        );

                // The channel is created again on every call; Android allows this for an id that
                // already exists.
                notificationChannel.setShowBadge(true); // 设置桌面角标
                // 创建通知渠道
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // 设置点击事件
            Intent intent =new Intent(mContext, MainActivity.class);
            // Request code 0 with no flags; the tap always opens MainActivity, whether or not the
            // user is logged in.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    mContext,
                    0,
                    intent,
                    0);

            // 构建样式
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(mContext,"badge") // 设置消息通道
                    .setContentTitle(title) // 设置标题
                    .setContentText(content) // 设置具体内容
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_logo)) // 设置大图标
                    .setSmallIcon(smallIconId) // 设置小图标
                    .setAutoCancel(true) // 设置自动清除
                    .setContentIntent(pendingIntent) // 点击跳转到主页
                    .setChannelId("com.gallero.allchat")
                    .setNumber(notificationNumber) // 设置角标
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL); // 角标为小图标

            // Posted on the "com.gallero.allchat" channel created above, because setChannelId
            // replaces the "badge" id given to the builder; setNumber supplies the badge count.
            notificationManager.notify(NOTIFY_ID, notifyBuilder.build()); // 显示通知
    }

    /**
     * 发送消息通知
     * 8.0以上版本渠道由getChannelId创建
     * */
    public static void buildNotification(Context context, String title, String message, int iconRes,int notifyid) {
        // A UserBean must already be stored under this key, because its id chooses which user's
        // sound and vibration switches are read.
        UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        NotificationCompat.Builder builder;
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later the channel controls sound and vibration, so the builder's sound, vibrate
        // and priority settings below only take effect on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId(manager);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }
        builder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(iconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Sound needs both switches: with all-notifies on and sound off, the notification is
        // silent.
        if (LocalSettingUtil.getLocalSettingAllNotifies(userBean.getId())&&LocalSettingUtil.getLocalSettingSound(userBean.getId())){
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }else{
            builder.setSound(null);
        }
        // The pattern alternates off and on times in milliseconds: start at once, vibrate 600,
        // pause 600, vibrate 600.
        if (LocalSettingUtil.getLocalSettingAllNotifies(userBean.getId())&&LocalSettingUtil.getLocalSettingVibrator(userBean.getId())){
            //设置震动
            long[] vip = new long[]{0, 600, 600, 600};
            builder.setVibrate(vip);
        }else{
            //设置震动
            long[] vip = new long[]{0};
            // A single zero delay with no on-time gives no vibration.
            builder.setVibrate(vip);
        }
        Intent mIntent = null;
        // Chooses where a tap leads from the login state at posting time, not at tap time.
        if (AuthUtil.isLogin()) {
            mIntent = new Intent(context, MainActivity.class);
        } else {
            mIntent = new Intent(context, LoginActivity.class);
        }
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // All notifications from here share request code 0, and FLAG_UPDATE_CURRENT updates that
        // one PendingIntent to the latest target activity.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mPendingIntent);
        manager.notify(notifyid, builder.build());
    }

    /**
     * 构建channel
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getChannelId(NotificationManager manager) {
        // Android keeps the sound and vibration of a channel that already exists, so each on/off
        // pair of the two settings has its own channel: "102" with both on, "102_sound_off" and so
        // on otherwise.
        UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        boolean sound = LocalSettingUtil.getLocalSettingAllNotifies(userBean.getId())&&LocalSettingUtil.getLocalSettingSound(userBean.getId());
        boolean vibrate = LocalSettingUtil.getLocalSettingAllNotifies(userBean.getId())&&LocalSettingUtil.getLocalSettingVibrator(userBean.getId());
        // For example, sound on and vibration off give "102_vibrate_off", and both off give
        // "102_sound_off_vibrate_off".
        String CHANNEL_ONE_ID = "102" + (sound ? "" : "_sound_off") + (vibrate ? "" : "_vibrate_off");
        String CHANNEL_ONE_NAME = "com.gallero.allchat";
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        //开启指示灯
        notificationChannel.enableLights(true);
        //指示灯颜色
        notificationChannel.setLightColor(R.color.colorRed);
        //显示桌面角标
        notificationChannel.setShowBadge(true);
        //设置在锁屏界面上的可见性：
//                  VISIBILITY_SECRET ：不显示此通知
//                  VISIBILITY_PRIVATE ：显示此通知的图标，但隐藏此通知的全部内容
//                  VISIBILITY_PUBLIC ：显示此通知的完整内容
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        //设置震动
        if (vibrate){
            // Uses the same 600 ms pattern the builder uses on older versions, so both paths
            // vibrate alike.
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 600, 600, 600});
        }else{
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
        }
        // These attributes are used only when sound is on; with sound off the channel has neither
        // a sound nor attributes.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        if (sound) {
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
        }else{
            notificationChannel.setSound(null,null);
        }
        manager.createNotificationChannel(notificationChannel);
        // Returns the id that was just built, so the caller posts into the channel matching the
        // current settings.
        return notificationChannel.getId();
    }


    //震动时长
    private static long DEFAULT_MILLISECONDS = 500;
    /**
     * 简单震动一次
     *
     * @param context
     */
    public static void oneShotNotifiy(Context context) {
        // O and later take a VibrationEffect at default strength; older versions use the plain
        // duration overload, 500 ms in both cases.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(DEFAULT_MILLISECONDS, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(DEFAULT_MILLISECONDS);
        }
    }


    /**
     * 来消息时播放系统默认通知音
     *
     * @param context
     */
    public static void playTipSound(Context context,int times) {
        // Returns without sound when the device has no default notification tone; otherwise it
        // plays that tone once through a Ringtone.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification == null) return;
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }
}
