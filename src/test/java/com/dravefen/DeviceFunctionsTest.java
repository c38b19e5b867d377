/*
 * Exercises four device functions through AirHost.call, with a fresh AirHost.start before each
 * test: the signing-certificate hash, a persistent UUID, vibration and opening a web page. Results
 * come back as the call's FREObject or as effects read from Robolectric shadows and from
 * AirHost.opened.
 */
package com.dravefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class DeviceFunctionsTest
{
    @Before
    public void start() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
    }

    @Test
    public void get_hash_is_the_certificate_digest_and_a_newline() throws Exception
    {
        // The expected value is built independently: a SHA-256 digest of the certificate's encoded
        // bytes, then standard Base64 with padding.
        final byte[] digest = MessageDigest.getInstance("SHA-256").digest(AirHost.CERTIFICATE.toByteArray());
        // A 32-byte digest gives 44 Base64 characters, and the answer must end in one newline, 45
        // characters in all.
        assertEquals(Base64.getEncoder().encodeToString(digest) + "\n", AirHost.call("get_hash").getAsString());
    }

    @Test
    public void get_uuid_stays_the_same_after_a_restart() throws Exception
    {
        final String uuid = AirHost.call("get_uuid").getAsString();
        // 36 is the length of a UUID in its dashed text form, 32 hex digits and 4 dashes.
        assertEquals(36, uuid.length());
        assertEquals(uuid, AirHost.call("get_uuid").getAsString());
        // The third read comes after a new AirHost.start, so the value must outlast a restart of
        // the host, not just repeat within one session.
        AirHost.start(new PlayStoreBillingService());
        assertEquals(uuid, AirHost.call("get_uuid").getAsString());
    }

    @Test
    public void vibration_vibrates_for_the_milliseconds_given() throws Exception
    {
        // The duration comes as the string "300" and must reach the vibrator as 300 milliseconds.
        AirHost.call("vibration", "300");
        assertEquals(300, shadowOf((Vibrator) AirHost.game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void web_show_opens_the_page_in_the_browser() throws Exception
    {
        AirHost.call("web_show", "https://example.com/news");
        // The browser intent is checked only after AirHost.run, so it may be started later than
        // the call itself.
        AirHost.run();
        assertEquals(Intent.ACTION_VIEW, AirHost.opened.get(0).getAction());
        assertEquals("https://example.com/news", AirHost.opened.get(0).getDataString());
    }
}
