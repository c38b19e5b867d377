// Stand-in for an AdColony video ad (ad network, not rebuilt): shows in the first configured zone
// when that zone is active, telling the listener on the main looper.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdColonyVideoAd extends AdColonyAd
{
    private static final String TAG = "AdColony";

    private AdColonyAdListener listener = null;

    public AdColonyVideoAd withListener(final AdColonyAdListener in_listener)
    {
        listener = in_listener;
        return this;
    }

    public void show()
    {
        final String zone = AdColony.first_zone();
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if ("active".equals(AdColony.statusForZone(zone)))
                {
                    Log.d(TAG, "video shown in zone " + zone);
                    listener.onAdColonyAdStarted(AdColonyVideoAd.this);
                    shown = true;
                }
                listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
            }
        });
    }
}
