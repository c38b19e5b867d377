// Stand-in for the Unity Ads SDK (ad network, not rebuilt): init fetches ads and tells the listener
// on the main looper; once fetched, show plays a video to its end on the activity it was given.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public final class UnityAds
{
    private static final String TAG = "UnityAds";

    private static boolean fetched = false;
    private static Activity activity = null;
    private static IUnityAdsListener listener = null;
    private static String zone = null;

    public static void setDebugMode(final boolean debug_mode)
    {
        Log.d(TAG, "setDebugMode " + debug_mode);
    }

    public static void setTestMode(final boolean test_mode)
    {
        Log.d(TAG, "setTestMode " + test_mode);
    }

    public static void init(final Activity in_activity, final String game_id, final IUnityAdsListener in_listener)
    {
        Log.d(TAG, "init " + game_id + ": fetching");
        activity = in_activity;
        listener = in_listener;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                fetched = true;
                listener.onFetchCompleted();
            }
        });
    }

    public static void changeActivity(final Activity in_activity)
    {
        activity = in_activity;
    }

    public static void setListener(final IUnityAdsListener in_listener)
    {
        listener = in_listener;
    }

    public static boolean canShow()
    {
        return fetched;
    }

    public static boolean setZone(final String in_zone)
    {
        zone = in_zone;
        return true;
    }

    /** Plays the video on the current activity; false when none is left to play it on. */
    public static boolean show(final Map<String, Object> options)
    {
        if (!fetched || activity == null || activity.isFinishing())
        {
            Log.d(TAG, "show: nothing to show on");
            return false;
        }
        Log.d(TAG, "show zone " + zone + " " + options);
        post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onShow();
                listener.onVideoStarted();
                listener.onVideoCompleted(zone, false);
                listener.onHide();
            }
        });
        return true;
    }

    private static void post(final Runnable in_runnable)
    {
        new Handler(Looper.getMainLooper()).post(in_runnable);
    }
}
