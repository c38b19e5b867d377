package com.dravefen.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Shows the notification that FuncNotification scheduled, under its id. Tapping it opens the app
 * and clears it.
 */
public class NotificationReceiver extends BroadcastReceiver
{
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * The alarm's broadcast for in_id. Its request code is the id, so FuncCancelNotification gets
     * the same one back and a second schedule with the id replaces the first.
     */
    public static PendingIntent get_alarm_intent(final Context in_context, final int in_id, final String in_message)
    {
        final Intent a_intent = new Intent(in_context, NotificationReceiver.class);
        a_intent.putExtra(EXTRA_ID, in_id);
        a_intent.putExtra(EXTRA_MESSAGE, in_message);
        return PendingIntent.getBroadcast(in_context, in_id, a_intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        final int id = intent.getIntExtra(EXTRA_ID, 0);
        final PackageManager a_package_mgr = context.getPackageManager();
        final Intent a_launch_intent = a_package_mgr.getLaunchIntentForPackage(context.getPackageName());
        final Notification a_notification = new Notification.Builder(context)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setContentTitle(a_package_mgr.getApplicationLabel(context.getApplicationInfo()))
            .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
            .setContentIntent(PendingIntent.getActivity(context, id, a_launch_intent, PendingIntent.FLAG_UPDATE_CURRENT))
            .setAutoCancel(true)
            .build();
        final NotificationManager a_manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        a_manager.notify(id, a_notification);
    }
}
