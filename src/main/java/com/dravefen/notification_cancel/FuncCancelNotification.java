/*
 * An FREFunction that takes an id from ActionScript and clears both traces FuncNotification can
 * leave for it. Passing an id that was never scheduled finds nothing to remove. A missing argument
 * or other exception is logged, and null is returned.
 */
package com.dravefen.notification_cancel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;
import com.dravefen.notification.NotificationReceiver;

/**
 * Cancels the notification of argument 0 (its id): the pending alarm, and the notification if it
 * is already shown.
 */
public class FuncCancelNotification implements FREFunction
{
    private static final String TAG = "noti_cancel";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            final int id = fre_objects[0].getAsInt();
            final AlarmManager a_alarm_mgr = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);
            // PendingIntents are matched by request code and intent target, not by extras, so a
            // null message still finds the alarm that FuncNotification set with the same id.
            a_alarm_mgr.cancel(NotificationReceiver.get_alarm_intent(appActivity, id, null));
            final NotificationManager a_notification_mgr = (NotificationManager) appActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Once the alarm has fired there is no alarm left to cancel, but its notification may
            // still be showing, so it is removed by id as well.
            a_notification_mgr.cancel(id);
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
