/*
 * Starts ActivityChartBoost from the AIR activity, passing the ad id and signature from the first
 * two AS3 arguments as intent extras.
 */
package com.dravefen.chartboost;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncChartBoost implements FREFunction
{
    private static final String TAG = "chartboost";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        // Without an activity there is nothing to launch from, so the call returns null at once.
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            int i = 0;
            final String ad_id = fre_objects[i++].getAsString();
            final String signature = fre_objects[i++].getAsString();
            final Boolean is_reverse_screen = fre_objects[i++].getAsBool();
            final Intent a_intent = new Intent(appActivity, ActivityChartBoost.class);
            a_intent.putExtra("ad_id", ad_id);
            a_intent.putExtra("signature", signature);
            appActivity.startActivity(a_intent);
        }
        catch (Exception e)
        {
            // Bad or missing arguments, or a failed launch, are only logged, and shown as a toast
            // in debug mode.
            AneExtension.set_log(FuncChartBoost.TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
