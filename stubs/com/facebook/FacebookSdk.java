// Stand-in for the Facebook SDK (an ad-measurement service that talks to Facebook's servers, not
// rebuilt): keeps and logs the debug flag it is told.
package com.facebook;

import android.util.Log;

public final class FacebookSdk
{
    private static final String TAG = "FacebookSdk";

    private static boolean is_debug_enabled = false;

    public static void setIsDebugEnabled(final boolean enabled)
    {
        is_debug_enabled = enabled;
        Log.d(TAG, "setIsDebugEnabled " + enabled);
    }

    public static boolean isDebugEnabled()
    {
        return is_debug_enabled;
    }
}
