/*
 * Tests in-app purchases: iap_init must come before iap_buy, and outcomes arrive as status events
 * "iap_buy: ok|..." or "iap_buy: fail|reason". An item already owned at init is consumed with the
 * store and then checked against a pay server over HTTP before it is granted. StoreOwningRuby
 * overrides two billing calls to own one item and record consumed tokens. init_owning_ruby points
 * server_info at a local pay server and returns the final event.
 */
package com.dravefen;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.android.vending.billing.PlayStoreBillingService;
import com.dravefen.iap.IapUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class IapTest
{
    /** A store that owns one ruby1 not yet consumed: made here, the stand-in has no paid switch. */
    static class StoreOwningRuby extends PlayStoreBillingService
    {
        /**
         * Purchase tokens passed to consumePurchase, in call order; the owned-item tests expect
         * exactly ["t1"].
         */
        final List<String> consumed = new ArrayList<String>();

        @Override
        public Bundle getPurchases(final int api_version, final String package_name, final String type, final String continuation_token)
        {
            // Starting from the base answer keeps its RESPONSE_CODE of RESULT_OK and its empty
            // item list; only the data and signature lists are replaced.
            final Bundle a_bundle = super.getPurchases(api_version, package_name, type, continuation_token);
            a_bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(Arrays.asList("{\"productId\":\"ruby1\",\"purchaseToken\":\"t1\",\"developerPayload\":\"p1\"}")));
            // The billing API pairs the data and signature lists by index, so one purchase needs
            // exactly one signature.
            a_bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(Arrays.asList("sig1")));
            return a_bundle;
        }

        @Override
        public int consumePurchase(final int api_version, final String package_name, final String purchase_token)
        {
            consumed.add(purchase_token);
            // Answering RESULT_OK lets consumption succeed, unlike the base class, which answers
            // item not owned.
            return RESULT_OK;
        }
    }

    private static String last_event()
    {
        final List<String> events = AirHost.context.getEvents();
        // Reads the newest event; an empty list throws IndexOutOfBoundsException here and fails
        // the test.
        return events.get(events.size() - 1);
    }

    @Test
    public void iap_buy_needs_iap_init_first() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
        AirHost.call("iap_buy", "ruby1", "p1");
        // With no iap_init and no run, the buy fails within the same call, with reason need_init.
        assertEquals("iap_buy: fail|need_init", last_event());
    }

    @Test
    public void iap_buy_on_the_unpaid_store_fails_with_its_answer_or_on_an_empty_payload() throws Exception
    {
        AirHost.start(new PlayStoreBillingService());
        AirHost.call("iap_init");
        AirHost.run();
        AirHost.call("iap_buy", "ruby1", "p1");
        AirHost.run();
        // The base service answers getBuyIntent with RESPONSE_CODE 1, which surfaces in the reason
        // as "response 1: User cancelled".
        assertEquals("iap_buy: fail|IabResult: Unable to buy item (response 1: User cancelled)", last_event());
        AirHost.call("iap_buy", "ruby1", "");
        AirHost.run();
        // An empty developer payload fails with reason payload_null.
        assertEquals("iap_buy: fail|payload_null", last_event());
    }

    private static String init_owning_ruby(final HttpServer in_pay_server) throws Exception
    {
        final StoreOwningRuby store = new StoreOwningRuby();
        AirHost.start(store);
        // Both pay servers are made on port 0, so the URL takes whichever port was bound, read
        // back from getAddress.
        final String pay_url = "http://127.0.0.1:" + in_pay_server.getAddress().getPort() + "/";
        // The same URL fills the server, GCM and pay-server slots; "1" and "false" are the
        // database index and the debug flag.
        AirHost.call("server_info", pay_url, pay_url, "google", "u1", "1", "false", "k", "i", pay_url);
        AirHost.call("iap_init");
        // the pay server answers from a background thread: give a slow machine up to 10 s
        for (int i = 0; i < 10 && AirHost.context.getEvents().isEmpty(); i++)
            AirHost.run();
        // Stopping before the asserts means a failing assert never leaves the port bound.
        in_pay_server.stop(0);
        // A consumed "t1" shows that iap_init found the owned ruby1 and consumed it before asking
        // the pay server.
        assertEquals(Arrays.asList("t1"), store.consumed);
        return last_event();
    }

    @Test
    public void iap_init_consumes_an_owned_item_and_provides_it() throws Exception
    {
        assertEquals("iap_buy: ok|ruby1", init_owning_ruby(PayServer.start(0)));
    }

    @Test
    public void a_pay_server_answering_fail_gives_provide_fail() throws Exception
    {
        final HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of 0 tells HttpServer to send a chunked body of any length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody())
            {
                // A "fail" body makes the provide step fail even though the store has already
                // consumed the item, as init_owning_ruby asserts.
                out.write("fail\n".getBytes());
            }
        });
        failing.start();
        assertEquals("iap_buy: fail|provide_fail", init_owning_ruby(failing));
    }

    @Test
    public void encrypt_xor_repeats_the_key_and_twice_gives_the_text_back()
    {
        final String once = IapUtil.getIntance().encrypt_xor("abc", "kz");
        // Key "kz" repeats as k, z, k over "abc": each character is XORed with the key character
        // at its index modulo the key length.
        assertEquals("" + (char) ('a' ^ 'k') + (char) ('b' ^ 'z') + (char) ('c' ^ 'k'), once);
        // XOR with the same key undoes itself, so a second pass gives "abc" back.
        assertEquals("abc", IapUtil.getIntance().encrypt_xor(once, "kz"));
    }
}
