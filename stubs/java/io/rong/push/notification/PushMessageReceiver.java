// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import io.rong.push.PushType;

/**
 * Gets the kit's ACTION_ARRIVED broadcast (a message the app left to the kit while in the background, see RongIM) through the
 * manifest's intent-filter: the arrival hook, then, unless it intercepts, the kit's notification (sender's name, message text).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system makes a receiver object for each broadcast (the app's reads the signed-in user when made); the JVM host keeps
        // the one it made before the application started, so the hooks run on one made now.
        PushMessageReceiver now;
        try {
            now = getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (now.onNotificationMessageArrived(context, PushType.RONG, new PushNotificationMessage())) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) nm.createNotificationChannel(new NotificationChannel("rong", "新消息", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        nm.notify(intent.getStringExtra("tag"), 0, new NotificationCompat.Builder(context, "rong")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text")).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE)).build());
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
