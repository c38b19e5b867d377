/*
 * Holds the process-wide state that the AIR bridge shares: the single FREContext, the server
 * settings filled in by FuncServerInfo, and the Google API client shared with
 * ActivityPlayGameService. The AIR runtime calls createContext, which stores the context
 * statically so that dispatch_event, set_log and get_hash can reach the activity and the AS3 side
 * from any class. Logging stays silent until the settings call sets IS_DEBUG.
 */
package com.dravefen;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.google.android.gms.common.api.GoogleApiClient;

import java.security.MessageDigest;

import util.IabHelper;

public class AneExtension implements FREExtension
{
    public static String SERVER_URL = "";
    public static String GCM_SERVER_URL = "";
    public static String PAY_SERVER_URL = "";
    public static String PLATFORM = "google";
    public static String USER_ID = "";
    public static int DB_INDEX = -1;

    public static Boolean IS_DEBUG = false;

    /**
     * Set by createContext and read by the helpers below; while it is null they return early.
     */
    public static FREContext common_fre_context = null;
    public static IabHelper iab_instance = null;
    public static GoogleApiClient google_api_client = null;

    @SuppressWarnings("rawtypes")
    @Override
    public FREContext createContext(final String in_context_type)
    {
        // The context type is ignored: the first call creates the BaseContext and every later call
        // returns that same object.
        if (common_fre_context != null)
            return common_fre_context;
        common_fre_context = new BaseContext();
        return common_fre_context;
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void initialize()
    {
    }

    /**
     * Returns false without sending when no context exists yet; otherwise it queues the event for
     * the AS3 side and returns true.
     */
    public static Boolean dispatch_event(final String in_event, final String in_data)
    {
        if (common_fre_context == null)
            return false;
        common_fre_context.dispatchStatusEventAsync(in_event, in_data);
        return true;
    }

    public static void set_log(final String in_tag, final String in_msg, final Boolean in_is_use_toast_msg)
    {
        // Nothing is logged unless IS_DEBUG is true; the toast also needs the caller's flag and a
        // live activity.
        if (IS_DEBUG)
        {
            Log.d(in_tag, in_msg);
            if (in_is_use_toast_msg)
            {
                if (common_fre_context != null)
                {
                    final Activity a_activity = common_fre_context.getActivity();
                    if (a_activity != null)
                        Toast.makeText(a_activity, "[" + in_tag + "]" + in_msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the Base64 text of the SHA-256 digest of each signing certificate, joined in order.
     * Any exception, or a missing context, activity or package info, yields an empty string.
     */
    public static String get_hash()
    {
        String a_result = "";
        try
        {
            if (common_fre_context == null)
                return a_result;
            final Activity a_activity = common_fre_context.getActivity();
            if (a_activity == null)
                return a_result;
            final PackageManager a_package_mgr = a_activity.getPackageManager();
            if (a_package_mgr == null)
                return a_result;
            final PackageInfo a_info = a_package_mgr.getPackageInfo(a_activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (a_info == null)
                return a_result;
            for (final Signature a_signature : a_info.signatures)
            {
                final MessageDigest a_md = MessageDigest.getInstance("SHA-256");
                a_md.update(a_signature.toByteArray());
                final String a_hash = Base64.encodeToString(a_md.digest(), Base64.DEFAULT);
                AneExtension.set_log("hash", a_info.versionName, true);
                a_result += a_hash;
            }
        }
        catch (Exception e)
        {
            a_result = "";
        }
        return a_result;
    }
}
