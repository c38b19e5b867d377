package com.dravefen.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for ActivityPlayGameService: resolving a failed connection and telling the
 * player when sign-in did not work.
 */
public class BaseGameUtils
{
    /**
     * Starts the result's resolution for in_request_code and returns true. Returns false when the
     * result has none (the fallback message is shown) or when starting it fails (the client
     * connects again).
     */
    public static boolean resolveConnectionFailure(final Activity in_activity, final GoogleApiClient in_client, final ConnectionResult in_result, final int in_request_code, final String in_fallback_message)
    {
        if (!in_result.hasResolution())
        {
            show_alert(in_activity, in_fallback_message);
            return false;
        }
        try
        {
            in_result.startResolutionForResult(in_activity, in_request_code);
            return true;
        }
        catch (IntentSender.SendIntentException e)
        {
            in_client.connect();
            return false;
        }
    }

    /**
     * Tells the player that signing in failed; the request code, result code and error are not
     * shown.
     */
    public static void showActivityResultError(final Activity in_activity, final int in_request_code, final int in_result_code, final int in_error_description)
    {
        show_alert(in_activity, "Failed to sign in. Please check your network connection and try again.");
    }

    private static void show_alert(final Activity in_activity, final String in_message)
    {
        new AlertDialog.Builder(in_activity).setMessage(in_message).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
