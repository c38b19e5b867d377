/*
 * Launches ActivityPlayGameService with the init action, which only connects the shared Google
 * client, resolving sign-in if needed, and then finishes. Once the client is connected, a later
 * leaderboard launch can take the already-connected path and act at once.
 */
package com.dravefen.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncPlayGameService implements FREFunction
{
    private static final String TAG = "play_game_service";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        // No activity means nothing to launch from, so the call returns null.
        if (appActivity == null)
            return null;
        try
        {
            final Intent a_intent = new Intent(appActivity, ActivityPlayGameService.class);
            a_intent.putExtra(ActivityPlayGameService.INTENT_TYPE_SHOW_TYPE, ActivityPlayGameService.SHOW_TYPE_INIT);
            appActivity.startActivity(a_intent);
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
