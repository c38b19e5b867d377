package com.dravefen.uuid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

import java.util.UUID;

/**
 * Returns the device id: a random UUID made on the first call and kept in the app's
 * SharedPreferences, so later calls and later runs return the same id.
 */
public class FuncGetUuid implements FREFunction
{
    private static final String TAG = "get_uuid";
    private static final String PREFS_NAME = "ane_uuid";
    private static final String PREFS_KEY_UUID = "uuid";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            final SharedPreferences a_prefs = appActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String a_uuid = a_prefs.getString(PREFS_KEY_UUID, null);
            if (a_uuid == null)
            {
                a_uuid = UUID.randomUUID().toString();
                a_prefs.edit().putString(PREFS_KEY_UUID, a_uuid).commit();
            }
            return FREObject.newObject(a_uuid);
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
