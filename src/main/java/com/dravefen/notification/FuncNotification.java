/*
 * An FREFunction that reads an id, a message and a delay from ActionScript and registers an alarm
 * that fires the PendingIntent built by NotificationReceiver.get_alarm_intent. It always returns
 * null, and any failure is logged, including a missing argument or a missing system service.
 */
package com.dravefen.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

/**
 * Schedules a local notification. Arguments: 0 id, 1 message, 2 delay in seconds. NotificationReceiver
 * shows it when the alarm goes off.
 */
public class FuncNotification implements FREFunction
{
    private static final String TAG = "notification";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            int i = 0;
            final int id = fre_objects[i++].getAsInt();
            final String message = fre_objects[i++].getAsString();
            final int delay_seconds = fre_objects[i++].getAsInt();
            final AlarmManager a_alarm_mgr = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);
            // The 1000L makes the product a long, so a large delay cannot overflow an int: 3600
            // seconds adds 3,600,000 ms to the current elapsed time. ELAPSED_REALTIME_WAKEUP
            // counts from boot, including sleep, and wakes the device, so changes to the wall
            // clock do not move the alarm.
            a_alarm_mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay_seconds * 1000L, NotificationReceiver.get_alarm_intent(appActivity, id, message));
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
