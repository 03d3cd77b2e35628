/*
 * Turns each alarm broadcast into one notification whose id is the alarm's request code from
 * EXTRA_ID. Alarms with different codes therefore give notifications that stand side by side,
 * while a repeated code replaces the earlier one. On Android 8.0 and above, the notification goes
 * through a single channel named after the app.
 */
package com.belvirex.jewel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the alarms of JewelHomeActivity.scheduleNotification: posts the notification with the
 * app name and the scheduled message; a tap opens the game.
 */
public class LocalNotificationReceiver extends BroadcastReceiver
{
    /**
     * The preferences file and key for the request-code counter that JewelHomeActivity increments
     * and resets.
     */
    static final String PREFS = "local_notifications";
    static final String COUNT = "count";
    /**
     * Extras put on the alarm intent by scheduleNotification.
     */
    static final String EXTRA_ID = "id";
    static final String EXTRA_MSG = "msg";
    /**
     * The one channel id used for every local notification.
     */
    private static final String CHANNEL = "local";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the settings the user has changed; on
            // API 26 and above, a notification without a channel is not shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because the activity is started from a receiver context, not from an
        // activity.
        Intent open = new Intent(context, JewelHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every notification uses request code 0 and the same open intent, so all of them share
        // one PendingIntent.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(appName)
                .setContentText(intent.getStringExtra(EXTRA_MSG))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        // A missing id extra falls back to 0.
        manager.notify(intent.getIntExtra(EXTRA_ID, 0), builder.build());
    }
}
