/*
 * Runs as a short-lived activity that connects the GoogleApiClient shared in AneExtension to
 * Google Play Games, performs the action named in its launch intent, then finishes. onCreate reads
 * the action and does one of three things: it acts at once on a connected client, hooks this
 * instance onto a client that is still connecting, or builds a new client with this instance as
 * its listener, which onStart then connects. onConnected leads to process_after_connect, which
 * shows the leaderboards or submits a score and then calls finish. Sign-in failures go through
 * BaseGameUtils and return in onActivityResult, and onDestroy unregisters the listeners so that
 * the client outlives the activity.
 */
package com.dravefen.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dravefen.AneExtension;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

public class ActivityPlayGameService extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static final int RC_SIGN_IN = 9001;

    // Tag for debugging
    private static final String TAG = "play_game_service";

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts. Set to false to require the user to click
    // the button in order to sign in.
    private boolean mAutoStartSignInFlow = true;

    /**
     * Extra keys and action codes that FuncPlayGameService, FuncLeaderboardShow and
     * FuncLeaderboardSubmit put into the launch intent.
     */
    public static final String INTENT_TYPE_SHOW_TYPE = "show_type";
    public static final String INTENT_TYPE_LEADERBOARD_ID = "lb_id";
    public static final String INTENT_TYPE_LEADERBOARD_VALUE = "lb_value";

    /**
     * SHOW_TYPE_INIT has no case in process_after_connect, so that launch only connects, signing
     * in if needed, and then finishes.
     */
    public static final int SHOW_TYPE_INIT = 0;
    public static final int SHOW_TYPE_LEADERBOARD_SHOW = 1;
    public static final int SHOW_TYPE_LEADERBOARD_SUBMIT = 2;

    private int show_type_ = SHOW_TYPE_INIT;
    private String leaderboard_id_ = "";
    private long leaderboard_submit_value_ = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent a_intent = getIntent();
        if (a_intent != null)
        {
            // A missing show type falls back to init, and a missing value falls back to 0, which
            // leaderboard_submit treats as nothing to send; a missing id comes back as null.
            show_type_ = a_intent.getIntExtra(INTENT_TYPE_SHOW_TYPE, SHOW_TYPE_INIT);
            leaderboard_id_ = a_intent.getStringExtra(INTENT_TYPE_LEADERBOARD_ID);
            leaderboard_submit_value_ = a_intent.getLongExtra(INTENT_TYPE_LEADERBOARD_VALUE, 0);
        }

        final GoogleApiClient api_client = AneExtension.google_api_client;
        // Reuse the shared client. If it is connected, act now and finish. Otherwise this instance
        // registers for the callbacks, then waits for onConnected or starts connecting.
        if (api_client != null)
        {
            if (true == api_client.isConnected())
            {
                AneExtension.set_log(TAG, "already connected", true);
                process_after_connect();
            } else
            {
                api_client.registerConnectionCallbacks(this);
                api_client.registerConnectionFailedListener(this);
                if (true == api_client.isConnecting())
                {
                    AneExtension.set_log(TAG, "is connecting", true);
                } else
                    api_client.connect();
            }
            return;
        }

        // No shared client yet: build one with this instance as its listener and store it for
        // later launches; connect is left to onStart.
        AneExtension.google_api_client = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Plus.API)
            .addScope(Plus.SCOPE_PLUS_LOGIN)
            .addApi(Games.API)
            // add other APIs and scopes here as needed
            .addScope(Games.SCOPE_GAMES)
            .build();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d(TAG, "onStart(): connecting");
        // Starts the connection for a newly built client; the reuse branch in onCreate may already
        // have called connect.
        if (null != AneExtension.google_api_client)
            AneExtension.google_api_client.connect();
    }

    @Override
    protected void onStop()
    {
        // Only logs: the client is shared, so it stays connected after this activity stops and the
        // next launch can take the already-connected path.
        super.onStop();
        Log.d(TAG, "onStop(): disconnecting");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (null != AneExtension.google_api_client)
        {
            // Detaches this instance so that the shared client does not keep calling a destroyed
            // activity; the next launch registers its own callbacks.
            AneExtension.google_api_client.unregisterConnectionCallbacks(this);
            AneExtension.google_api_client.unregisterConnectionFailedListener(this);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode)
        {
        case ActivityPlayGameService.RC_SIGN_IN:
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // A successful sign-in reconnects, which leads to onConnected; any other result shows
            // an error and closes the activity.
            if (resultCode == RESULT_OK)
            {
                if (AneExtension.google_api_client != null)
                    AneExtension.google_api_client.connect();
            } else
            {
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, 0);
                finish();
            }
            break;
        }
    }

    @Override
    public void onConnected(final Bundle bundle)
    {
        AneExtension.set_log(TAG, "onConnected(): connected to Google APIs", true);
        process_after_connect();
    }

    /**
     * Runs the requested action and then always finishes, whether the action ran or was skipped.
     */
    protected void process_after_connect()
    {
        AneExtension.set_log(TAG, "[process] finish", true);
        switch (show_type_)
        {
        case SHOW_TYPE_LEADERBOARD_SHOW:
            leaderboard_show();
            break;
        case SHOW_TYPE_LEADERBOARD_SUBMIT:
            leaderboard_submit();
            break;
        }

        finish();
    }

    private boolean leaderboard_show()
    {
        final GoogleApiClient api_client = AneExtension.google_api_client;
        if (api_client == null)
            return false;
        AneExtension.set_log(TAG, "show leader board2 : " + leaderboard_id_, true);
        // Opens the list of all leaderboards; leaderboard_id_ appears only in the log.
        final Intent a_intent = Games.Leaderboards.getAllLeaderboardsIntent(api_client);
        // Request code from 0 to 9999; for example, Math.random() of 0.4217 gives 4217.
        final int request_id = (int) (Math.random() * 10000);
        startActivityForResult(a_intent, request_id);
        return true;
    }

    private boolean leaderboard_submit()
    {
        // Skips when the id is null or empty or the value is 0, so a score of exactly 0 is never
        // sent.
        if (leaderboard_id_ == null || leaderboard_id_.isEmpty())
            return false;
        if (0 == leaderboard_submit_value_)
            return false;
        final GoogleApiClient api_client = AneExtension.google_api_client;
        if (api_client == null)
            return false;
        Games.Leaderboards.submitScore(api_client, leaderboard_id_, leaderboard_submit_value_);
        return true;
    }

    @Override
    public void onConnectionSuspended(final int i)
    {
        Log.d(TAG, "onConnectionSuspended(): attempting to connect");
        // Asks the shared client to reconnect; success arrives again through onConnected and
        // repeats the action.
        if (null != AneExtension.google_api_client)
            AneExtension.google_api_client.connect();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult)
    {
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        // Ignores further failures while a resolution is in progress, so only one sign-in flow is
        // open at a time.
        if (mResolvingConnectionFailure)
        {
            Log.d(TAG, "onConnectionFailed(): already resolving");
            return;
        }

        // mAutoStartSignInFlow is cleared on the first try, so without mSignInClicked a later
        // failure is only logged and the activity stays open.
        if (mSignInClicked || mAutoStartSignInFlow)
        {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this, AneExtension.google_api_client, connectionResult, RC_SIGN_IN, "error"))
            {
                // When the failure cannot be resolved, the flag is reset and the activity closes
                // without running its action.
                mResolvingConnectionFailure = false;
                finish();
            }
        }
    }
}
