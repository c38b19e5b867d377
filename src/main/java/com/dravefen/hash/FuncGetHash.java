/*
 * An FREFunction that passes the native hash string back to ActionScript. Every failure path, from
 * a missing activity to an exception inside AneExtension.get_hash, ends in a null return, and
 * exceptions are logged through AneExtension.set_log.
 */
package com.dravefen.hash;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

/**
 * Returns AneExtension.get_hash(), the digests of the app's signing certificates, as a string.
 */
public class FuncGetHash implements FREFunction
{
    private static final String TAG = "get_hash";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        // With no activity from the runtime the call returns null at once and never reaches
        // get_hash.
        if (appActivity == null)
            return null;
        try
        {
            return FREObject.newObject(AneExtension.get_hash());
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
