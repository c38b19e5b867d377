// Stand-in for Google Play services' connection result (sign-in service, not rebuilt): where the
// user can fix the failure, the resolution to start.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult
{
    public static final int SIGN_IN_REQUIRED = 4;

    private final PendingIntent resolution;

    public ConnectionResult(final int error_code, final PendingIntent resolution)
    {
        this.resolution = resolution;
    }

    public boolean hasResolution()
    {
        return resolution != null;
    }

    public void startResolutionForResult(final Activity activity, final int request_code) throws IntentSender.SendIntentException
    {
        if (hasResolution())
            activity.startIntentSenderForResult(resolution.getIntentSender(), request_code, null, 0, 0, 0);
    }
}
