// Stand-in for AdMob's interstitial ad (ad service, not rebuilt): loading always fills, on the main
// looper; showing logs the ad unit shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd
{
    private static final String TAG = "InterstitialAd";

    private String ad_unit_id;
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(final Context context)
    {
    }

    public void setAdUnitId(final String ad_unit_id)
    {
        this.ad_unit_id = ad_unit_id;
    }

    public void setAdListener(final AdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Always succeeds here without sending a request; the real load can fail.
     */
    public void loadAd(final AdRequest request)
    {
        Log.d(TAG, "loadAd " + ad_unit_id);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Only logs; the real ad shows full-screen.
     */
    public void show()
    {
        Log.d(TAG, "show " + ad_unit_id);
    }
}
