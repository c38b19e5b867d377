/*
 * Tests local notifications: notification takes an id, a text and a delay, and nothing appears
 * until AirHost.pass_time. shown() reads the active notifications from the NotificationManager.
 * The cases cover the content and tap action of one notification, replacement by id, and
 * cancelling both a pending and a shown one.
 */
package com.dravefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
    @Before
    public void start() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
    }

    private static StatusBarNotification[] shown()
    {
        return ((NotificationManager) AirHost.game.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    @Test
    public void a_notification_shows_after_its_delay_and_opens_the_app() throws Exception
    {
        // The arguments are id 7, the text and a delay of 60; the id becomes the notification id
        // checked below.
        AirHost.call("notification", "7", "Your zombies miss you", "60");
        AirHost.run();
        // run alone must not show it, because the delay has not passed yet.
        assertEquals(0, shown().length);
        AirHost.pass_time();
        assertEquals(1, shown().length);
        assertEquals(7, shown()[0].getId());
        final Notification notification = shown()[0].getNotification();
        // The title is fixed to the app name and is not taken from the arguments.
        assertEquals("Undead Clicker", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your zombies miss you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping sends an intent aimed at the game activity's class through the content
        // PendingIntent.
        assertEquals(Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // FLAG_AUTO_CANCEL removes the notification from the shade once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void the_same_id_replaces_the_pending_notification() throws Exception
    {
        AirHost.call("notification", "7", "first", "60");
        // A second schedule under id 7 before the first fires replaces it, so after time passes
        // one notification shows, with "second".
        AirHost.call("notification", "7", "second", "30");
        AirHost.pass_time();
        assertEquals(1, shown().length);
        assertEquals("second", shown()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noti_cancel_stops_a_pending_one_and_removes_a_shown_one() throws Exception
    {
        AirHost.call("notification", "1", "shown", "5");
        AirHost.pass_time();
        AirHost.call("notification", "2", "pending", "60");
        AirHost.call("noti_cancel", "2");
        // Id 1 showed after the earlier pass, and id 2 was cancelled before its delay ran out, so
        // this pass adds nothing and one remains.
        AirHost.pass_time();
        assertEquals(1, shown().length);
        // Cancelling an id that is already shown removes it at once, with no pass_time.
        AirHost.call("noti_cancel", "1");
        assertEquals(0, shown().length);
    }
}
