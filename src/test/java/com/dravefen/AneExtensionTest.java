/*
 * Checks under Robolectric that the extension hands the runtime the same context object AirHost
 * holds, and that its function map has exactly nineteen names. It also checks that the version
 * tool prints its version number to standard output.
 */
package com.dravefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.vending.billing.PlayStoreBillingService;

import air.com.trinitiandroid.undeadclicker.GetVersionCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AneExtensionTest
{
    @Test
    public void the_runtime_gets_one_shared_context_with_every_function() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
        // assertSame needs createContext to return the exact object in AirHost.context, not an
        // equal copy, and an empty context type must still yield it.
        assertSame(AirHost.context, new AneExtension().createContext(""));
        // Both sides become TreeSets, so order does not matter; any missing or extra function name
        // fails the test.
        assertEquals(new TreeSet<String>(Arrays.asList("server_info", "get_hash", "get_uuid", "vibration", "web_show", "notification", "noti_cancel", "play_game_service", "leaderboard_submit", "leaderboard_show", "admob_interstitial_ad", "iap_init", "iap_buy", "unity_ads", "chartboost", "adcolony", "screenshot", "fb_log_activate", "fb_log_deactivate")), new TreeSet<String>(AirHost.functions.keySet()));
    }

    @Test
    public void get_version_code_prints_the_version()
    {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The version is read from what main prints, so System.out is swapped for an in-memory
        // buffer to capture it.
        System.setOut(new PrintStream(printed));
        try
        {
            GetVersionCode.main(new String[0]);
        }
        finally
        {
            // Restoring in finally keeps later tests printing to the real console even if main
            // throws.
            System.setOut(out);
        }
        // trim drops a trailing line break or spaces, so only the version text itself is compared.
        assertEquals("1.2.6", printed.toString().trim());
    }
}
