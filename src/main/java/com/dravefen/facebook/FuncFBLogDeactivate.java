/*
 * Reports an app deactivation to Facebook app events through AppEventsLogger.deactivateApp, the
 * counterpart of FuncFBLogActivate.
 */
package com.dravefen.facebook;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;
import com.facebook.appevents.AppEventsLogger;

public class FuncFBLogDeactivate implements FREFunction
{
    private static final String TAG = "FuncFBLogDeactivate";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            AneExtension.set_log(TAG, "execute", false);
            // Takes the activity from AneExtension's shared context, which createContext makes the
            // same object as fre_context, so the null check above covers it.
            AppEventsLogger.deactivateApp(AneExtension.common_fre_context.getActivity());
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error : " + e.toString(), false);
        }
        return null;
    }

}
