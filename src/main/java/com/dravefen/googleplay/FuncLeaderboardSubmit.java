/*
 * Launches ActivityPlayGameService to submit a score, passing the leaderboard id and value from
 * AS3 as intent extras; the activity sends the score once it is connected.
 */
package com.dravefen.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncLeaderboardSubmit implements FREFunction
{
    private static final String TAG = "leaderboard_submit";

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
            // AS3 numbers arrive as doubles and the cast truncates toward zero. So 1234.9 becomes
            // 1234, and 0.7 becomes 0, which the activity skips as an empty score.
            final long value = (long) fre_objects[i++].getAsDouble();
            final Intent a_intent = new Intent(appActivity, ActivityPlayGameService.class);
            a_intent.putExtra(ActivityPlayGameService.INTENT_TYPE_SHOW_TYPE, ActivityPlayGameService.SHOW_TYPE_LEADERBOARD_SUBMIT);
            a_intent.putExtra(ActivityPlayGameService.INTENT_TYPE_LEADERBOARD_ID, id);
            a_intent.putExtra(ActivityPlayGameService.INTENT_TYPE_LEADERBOARD_VALUE, value);
            appActivity.startActivity(a_intent);
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

}
