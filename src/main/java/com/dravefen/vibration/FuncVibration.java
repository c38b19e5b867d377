/*
 * An FREFunction that reads one integer from ActionScript and hands it to the system Vibrator as a
 * single vibration. It always returns null and logs any failure instead of throwing.
 */
package com.dravefen.vibration;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

/**
 * Vibrates the device. Argument 0 is the length in milliseconds.
 */
public class FuncVibration implements FREFunction
{
    private static final String TAG = "vibration";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            // A call with no arguments throws ArrayIndexOutOfBoundsException here, which the catch
            // logs.
            final int milliseconds = fre_objects[0].getAsInt();
            final Vibrator a_vibrator = (Vibrator) appActivity.getSystemService(Context.VIBRATOR_SERVICE);
            // vibrate takes a long, so the int is widened without loss.
            a_vibrator.vibrate(milliseconds);
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
