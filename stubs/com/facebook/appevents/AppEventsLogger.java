// Stand-in for Facebook app events (an ad-measurement service that talks to Facebook's servers, not
// rebuilt): logs each activation and deactivation and keeps the context it was reported from.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger
{
    private static final String TAG = "AppEventsLogger";

    /** The context of the last activation or deactivation, null before the first. */
    public static Context last_context = null;

    public static void activateApp(final Context context)
    {
        last_context = context;
        Log.d(TAG, "activateApp " + context.getClass().getName());
    }

    public static void deactivateApp(final Context context)
    {
        last_context = context;
        Log.d(TAG, "deactivateApp " + context.getClass().getName());
    }
}
