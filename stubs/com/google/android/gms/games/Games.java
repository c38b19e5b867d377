// Stand-in for Google Play Games (sign-in and leaderboard service, not rebuilt): logs and keeps the
// scores it is given, and names the Play Games leaderboards screen.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class Games
{
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Leaderboards
    {
        private static final String TAG = "Games.Leaderboards";

        /** Each score submitted, as "leaderboard id: score", oldest first. */
        public static final List<String> submitted = new ArrayList<String>();

        public static void submitScore(final GoogleApiClient client, final String leaderboard_id, final long score)
        {
            submitted.add(leaderboard_id + ": " + score);
            Log.d(TAG, "submitScore " + leaderboard_id + ": " + score);
        }

        public static Intent getAllLeaderboardsIntent(final GoogleApiClient client)
        {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").setPackage("com.google.android.play.games");
        }
    }
}
