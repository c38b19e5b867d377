/*
 * Tests the Google Play functions: sign-in through ActivityPlayGameService, leaderboard submits
 * and display, and an AdMob interstitial. Each call is followed by AirHost.run before its effects
 * are checked, and leaderboard results are read from Games.Leaderboards.submitted. The last two
 * tests drive the activity directly with Robolectric, to cover a second launch while sign-in is
 * pending and a failed connection.
 */
package com.dravefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;
import com.dravefen.googleplay.ActivityPlayGameService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest
{
    @Before
    public void start() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
        // Clearing first keeps submits from earlier tests out of the exact list comparisons below.
        Games.Leaderboards.submitted.clear();
    }

    @Test
    public void play_game_service_signs_in_and_closes() throws Exception
    {
        AirHost.call("play_game_service");
        AirHost.run();
        // A connected static client after run shows that the sign-in went through.
        assertTrue(AneExtension.google_api_client.isConnected());
        // The first activity AirHost launched must be finishing: it closes itself once signed in
        // instead of staying over the game.
        assertTrue(AirHost.started.get(0).get().isFinishing());
    }

    @Test
    public void leaderboard_submit_sends_the_truncated_score_but_not_zero_or_no_id() throws Exception
    {
        // 1234.9 must arrive as "lb1: 1234", so the fraction is dropped rather than rounded to
        // 1235.
        AirHost.call("leaderboard_submit", "lb1", "1234.9");
        AirHost.run();
        // A zero score is skipped, and so is an empty leaderboard id on the next line; neither
        // adds an entry.
        AirHost.call("leaderboard_submit", "lb1", "0");
        AirHost.call("leaderboard_submit", "", "5");
        AirHost.run();
        assertEquals(Arrays.asList("lb1: 1234"), Games.Leaderboards.submitted);
    }

    @Test
    public void a_second_launch_before_sign_in_ends_acts_and_closes() throws Exception
    {
        AirHost.call("play_game_service");
        AirHost.call("leaderboard_submit", "lb1", "7");
        // Activities come off the application's started-activity queue in launch order, so the
        // play_game_service one comes first.
        final ShadowApplication app = shadowOf(AirHost.game.getApplication());
        // The first launch is only created, not started or resumed, so it stays mid-lifecycle
        // while the second runs.
        Robolectric.buildActivity(ActivityPlayGameService.class, app.getNextStartedActivity()).create();
        // setup() takes the second launch through create, start and resume; it must still submit
        // "lb1: 7" and finish while the first is unfinished.
        final Activity second = Robolectric.buildActivity(ActivityPlayGameService.class, app.getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("lb1: 7"), Games.Leaderboards.submitted);
        assertTrue(second.isFinishing());
    }

    @Test
    public void leaderboard_show_opens_the_leaderboards_screen_after_sign_in() throws Exception
    {
        AirHost.call("leaderboard_show", "lb1");
        AirHost.run();
        // The leaderboards screen is an intent with the Play Games VIEW_LEADERBOARDS action,
        // recorded in AirHost.opened.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", AirHost.opened.get(0).getAction());
    }

    @Test
    public void admob_interstitial_ad_is_shown_once_loaded() throws Exception
    {
        AirHost.call("admob_interstitial_ad");
        AirHost.run();
        // Index 1 is the second entry under the InterstitialAd tag, so the show has to come after
        // one earlier entry.
        assertEquals("show ca-app-pub-0000000000000000/0000000000", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
    }

    @Test
    public void a_failed_sign_in_starts_its_resolution_or_tells_the_player() throws Exception
    {
        final ActivityPlayGameService activity = Robolectric.buildActivity(ActivityPlayGameService.class).create().get();
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE on a new PendingIntent; the
        // "sign_in" action only marks the resolution.
        final PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign_in"), PendingIntent.FLAG_IMMUTABLE);
        // SIGN_IN_REQUIRED with a resolution makes the activity start that resolution for a result
        // instead of closing.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
        // 9001 is the request code the activity launches the resolution with, and the result below
        // is sent back under the same code.
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(activity.isFinishing());
        // A cancelled resolution ends the sign-in attempt, so the activity finishes.
        shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        final ActivityPlayGameService other = Robolectric.buildActivity(ActivityPlayGameService.class).create().get();
        // With no resolution there is nothing to start: the player gets an alert dialog, and the
        // activity still finishes.
        other.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(other.isFinishing());
    }
}
