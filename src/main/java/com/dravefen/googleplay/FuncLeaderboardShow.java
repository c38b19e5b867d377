/*
 * Launches ActivityPlayGameService to show leaderboards, passing the first AS3 argument as the
 * leaderboard id. That activity connects to Google Play Games first, then opens the list of all
 * leaderboards and uses the id only in its log.
 */
package com.dravefen.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncLeaderboardShow implements FREFunction
{
    private static final String TAG = "leaderboard_show";

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            int i = 0;
            final String id = fre_objects[i++].getAsString();
            final Intent a_intent = new Intent(appActivity, ActivityPlayGameService.class);
            a_intent.putExtra(ActivityPlayGameService.INTENT_TYPE_SHOW_TYPE, ActivityPlayGameService.SHOW_TYPE_LEADERBOARD_SHOW);
            a_intent.putExtra(ActivityPlayGameService.INTENT_TYPE_LEADERBOARD_ID, id);
            appActivity.startActivity(a_intent);
        }
        catch (Exception e)
        {
            // A missing or non-string argument throws here and is only logged.
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
