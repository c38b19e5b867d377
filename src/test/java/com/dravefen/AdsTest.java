/*
 * Robolectric tests that drive the ad and screenshot functions through AirHost the way the AIR
 * runtime would. Each test calls a function by name with string arguments and lets the looper and
 * the started activities run. It then checks the status events, the log or the file written. start
 * runs before each test, so events and started activities do not carry over from one test to the
 * next.
 */
package com.dravefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.android.vending.billing.PlayStoreBillingService;
import com.dravefen.chartboost.ActivityChartBoost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Before
    public void start() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
    }

    @Test
    public void unity_ads_fails_empty_before_a_fetch_and_shows_after_one() throws Exception
    {
        AirHost.call("unity_ads", "game1", "zone1", "true");
        AirHost.run();
        AirHost.call("unity_ads", "game1", "zone1", "false");
        AirHost.run();
        AirHost.call("unity_ads", "game1", "zone1", "true");
        AirHost.run();
        // Three calls produce two events, so the middle "false" call reports nothing, and it is
        // what lets the last "true" call succeed.
        assertEquals(Arrays.asList("unity_ads: fail|empty", "unity_ads: ok"), AirHost.context.getEvents());
        // Index 2 is the third activity AirHost started, expected to be finishing once the ad is
        // done.
        assertTrue(AirHost.started.get(2).get().isFinishing());
    }

    @Test
    public void adcolony_asks_to_call_again_then_shows_the_video() throws Exception
    {
        AirHost.call("adcolony", "app1", "zoneA");
        AirHost.run();
        AirHost.call("adcolony", "app1", "zoneA");
        AirHost.run();
        assertEquals(Arrays.asList("adcolony: fail|call_again", "adcolony: ok"), AirHost.context.getEvents());
        assertTrue(AirHost.started.get(0).get().isFinishing());
    }

    @Test
    public void chartboost_shows_an_interstitial_and_closes_once_it_is_dismissed() throws Exception
    {
        AirHost.call("chartboost", "cb1", "sig1", "false");
        AirHost.run();
        // Index 2 depends on the order of lines under the Chartboost tag, so more logging there
        // before the dismissal would shift it.
        assertEquals("interstitial dismissed at Default", ShadowLog.getLogsForTag("Chartboost").get(2).msg);
        assertTrue(AirHost.started.get(0).get() instanceof ActivityChartBoost);
        assertTrue(AirHost.started.get(0).get().isFinishing());
    }

    @Test
    public void screenshot_writes_the_game_view_as_a_jpeg() throws Exception
    {
        AirHost.call("screenshot");
        AirHost.run();
        final byte[] jpeg = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "samplecapture/test_screen.jpg").toPath());
        // Reads the first two bytes little-endian: a file that begins 0xFF 0xD8, the JPEG
        // start-of-image marker, gives 0xd8ff.
        assertEquals(0xd8ff, (jpeg[1] & 0xff) << 8 | (jpeg[0] & 0xff));
        assertTrue(AirHost.started.get(0).get().isFinishing());
    }
}
