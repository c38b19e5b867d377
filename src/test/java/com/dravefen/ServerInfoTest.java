/*
 * Checks that server_info copies its nine arguments, in order, into AneExtension's static fields,
 * passes the key and IV to CryptoManager as AES specs, and passes the debug flag to the Facebook
 * SDK. A bad argument stops the copying there. It also checks that fb_log_activate and
 * fb_log_deactivate report the game activity to AppEventsLogger.
 */
package com.dravefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStoreBillingService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServerInfoTest
{
    @Before
    public void start() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
    }

    @Test
    public void server_info_sets_every_field_and_hands_the_key_and_iv_on() throws Exception
    {
        // Starting false means the later assert proves that the sixth argument, "true", turned the
        // flag on.
        FacebookSdk.setIsDebugEnabled(false);
        AirHost.call("server_info", "http://s/", "http://g/", "google", "u1", "3", "true", "0123456789abcdef", "fedcba9876543210", "http://p/");
        assertEquals("http://s/", AneExtension.SERVER_URL);
        assertEquals("http://g/", AneExtension.GCM_SERVER_URL);
        assertEquals("google", AneExtension.PLATFORM);
        assertEquals("u1", AneExtension.USER_ID);
        // The index comes as "3" and is stored as the int 3.
        assertEquals(3, AneExtension.DB_INDEX);
        assertTrue(AneExtension.IS_DEBUG);
        assertEquals("http://p/", AneExtension.PAY_SERVER_URL);
        // Key and IV are the raw bytes of 16-character strings, 16 bytes each: an AES-128 key and
        // one AES block.
        assertArrayEquals("0123456789abcdef".getBytes(), CryptoManager.getInstance().key_spec_.getEncoded());
        assertEquals("AES", CryptoManager.getInstance().key_spec_.getAlgorithm());
        assertArrayEquals("fedcba9876543210".getBytes(), CryptoManager.getInstance().iv_spec_.getIV());
        assertTrue(FacebookSdk.isDebugEnabled());
    }

    @Test
    public void a_bad_argument_keeps_the_fields_before_it_and_leaves_the_rest() throws Exception
    {
        // These markers, set before the call, show which fields the failing call leaves untouched.
        AneExtension.DB_INDEX = -1;
        AneExtension.PAY_SERVER_URL = "http://old/";
        // "not a number" in the index slot stops the call: the four strings before it are set,
        // while the index and the pay URL after it keep their old values.
        AirHost.call("server_info", "http://s2/", "http://g2/", "apple", "u2", "not a number", "true", "k", "i", "http://p2/");
        assertEquals("http://s2/", AneExtension.SERVER_URL);
        assertEquals("u2", AneExtension.USER_ID);
        assertEquals(-1, AneExtension.DB_INDEX);
        assertFalse(AneExtension.IS_DEBUG);
        assertEquals("http://old/", AneExtension.PAY_SERVER_URL);
    }

    @Test
    public void fb_log_activate_and_deactivate_reach_app_events_with_the_game_activity() throws Exception
    {
        AirHost.call("fb_log_activate");
        // assertSame requires the game activity itself, not some other context.
        assertSame(AirHost.game, AppEventsLogger.last_context);
        // Clearing it ensures the next assert is answered by the deactivate call and not left over
        // from activate.
        AppEventsLogger.last_context = null;
        AirHost.call("fb_log_deactivate");
        assertSame(AirHost.game, AppEventsLogger.last_context);
        // Index 1 is the second AppEventsLogger line, after activateApp, and it names the
        // activity's class.
        assertEquals("deactivateApp android.app.Activity", ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg);
    }
}
