// Stand-in for the AdColony SDK (ad network, not rebuilt): configure makes its zones active and
// tells the availability listeners on the main looper; any other zone is off.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdColony
{
    private static final String TAG = "AdColony";

    private static final List<String> zones = new ArrayList<String>();
    private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

    /**
     * Every zone becomes available at once here, with nothing downloaded.
     */
    public static void configure(final Activity activity, final String client_options, final String app_id, final String... zone_ids)
    {
        Log.d(TAG, "configure " + app_id + " " + client_options);
        for (final String a_zone : zone_ids)
            zones.add(a_zone);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                for (final String a_zone : zone_ids)
                    for (final AdColonyAdAvailabilityListener a_listener : new ArrayList<AdColonyAdAvailabilityListener>(listeners))
                        a_listener.onAdColonyAdAvailabilityChange(true, a_zone);
            }
        });
    }

    public static boolean isConfigured()
    {
        return !zones.isEmpty();
    }

    /**
     * Only "active" or "off" here; the real SDK also reports states such as "loading" while ads
     * download.
     */
    public static String statusForZone(final String zone_id)
    {
        return zones.contains(zone_id) ? "active" : "off";
    }

    static String first_zone()
    {
        return zones.isEmpty() ? null : zones.get(0);
    }

    public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener)
    {
        listeners.add(listener);
    }

    public static void removeAdAvailabilityListener(final AdColonyAdAvailabilityListener listener)
    {
        listeners.remove(listener);
    }

    public static void resume(final Activity activity)
    {
        Log.d(TAG, "resume");
    }

    public static void pause()
    {
        Log.d(TAG, "pause");
    }
}
