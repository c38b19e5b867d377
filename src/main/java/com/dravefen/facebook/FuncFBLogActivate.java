/*
 * Reports an app activation to Facebook app events through AppEventsLogger.activateApp, and logs
 * without a toast.
 */
package com.dravefen.facebook;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;
import com.facebook.appevents.AppEventsLogger;

public class FuncFBLogActivate implements FREFunction
{
    private static final String TAG = "FuncFBLogActivate";
    @Override
    public FREObject call(final FREContext fre_context, FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            AneExtension.set_log(TAG, "execute", false);
            // Uses the activity of the shared context; createContext always returns that one
            // object, so this is the same activity that the null check above tested.
            AppEventsLogger.activateApp(AneExtension.common_fre_context.getActivity());
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error : " + e.toString(), false);
        }
        return null;
    }

}
