// Stand-in for the Chartboost SDK (ad network, not rebuilt): once started with an app id, an
// interstitial is shown and then dismissed; without a start it fails to load. The delegate hears
// of it on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public final class Chartboost
{
    private static final String TAG = "Chartboost";

    private static String app_id = null;
    private static ChartboostDelegate delegate = null;

    public static void startWithAppId(final Activity activity, final String in_app_id, final String app_signature)
    {
        app_id = in_app_id;
        Log.d(TAG, "startWithAppId " + in_app_id);
    }

    public static void setDelegate(final ChartboostDelegate in_delegate)
    {
        delegate = in_delegate;
    }

    public static void showInterstitial(final String location)
    {
        final boolean started = app_id != null && !app_id.isEmpty();
        Log.d(TAG, started ? "showInterstitial " + location : "showInterstitial " + location + ": session not started");
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (delegate == null)
                    return;
                if (started)
                {
                    Log.d(TAG, "interstitial dismissed at " + location);
                    delegate.didDismissInterstitial(location);
                }
                else
                    delegate.didFailToLoadInterstitial(location, CBImpressionError.SESSION_NOT_STARTED);
            }
        });
    }
}
