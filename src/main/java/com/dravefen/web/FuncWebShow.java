/*
 * An FREFunction that turns the string at argument 0 into a Uri and sends an ACTION_VIEW intent
 * from the game's activity, which lets Android pick the app that opens it. It returns null in
 * every case.
 */
package com.dravefen.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

/**
 * Opens the page of argument 0 (a URL) in the browser.
 */
public class FuncWebShow implements FREFunction
{
    private static final String TAG = "web_show";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            final String url = fre_objects[0].getAsString();
            // Starting from an activity means FLAG_ACTIVITY_NEW_TASK is not needed. If no app
            // handles the Uri, startActivity throws ActivityNotFoundException, which the catch
            // logs.
            appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
