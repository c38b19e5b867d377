// Stand-in for Google Play services' client (Play Games sign-in, not rebuilt): connect() signs a
// player in and tells the connection callbacks on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient
{
    private static final String TAG = "GoogleApiClient";

    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connection_hint);

        /**
         * Never called by this stub.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected = false;
    private boolean connecting = false;

    private GoogleApiClient(final List<ConnectionCallbacks> callbacks)
    {
        this.callbacks = callbacks;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isConnecting()
    {
        return connecting;
    }

    /**
     * Always signs in here, after one post to the main looper; the real client connects to Google
     * Play services and can report failure to failed listeners instead.
     */
    public void connect()
    {
        if (connected || connecting)
            return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                connecting = false;
                connected = true;
                Log.d(TAG, "player signed in");
                for (final ConnectionCallbacks a_callback : new ArrayList<ConnectionCallbacks>(callbacks))
                    a_callback.onConnected(null);
            }
        });
    }

    public void registerConnectionCallbacks(final ConnectionCallbacks callback)
    {
        if (!callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void unregisterConnectionCallbacks(final ConnectionCallbacks callback)
    {
        callbacks.remove(callback);
    }

    /** The stand-in's sign-in never fails, so failed listeners are not kept. */
    public void registerConnectionFailedListener(final OnConnectionFailedListener listener)
    {
    }

    public void unregisterConnectionFailedListener(final OnConnectionFailedListener listener)
    {
    }

    public static final class Builder
    {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(final Context context)
        {
        }

        public Builder addConnectionCallbacks(final ConnectionCallbacks callback)
        {
            callbacks.add(callback);
            return this;
        }

        /** The stand-in's sign-in never fails, so the listener is not called. */
        public Builder addOnConnectionFailedListener(final OnConnectionFailedListener listener)
        {
            return this;
        }

        /**
         * Only logged here; the real builder records the API for the client to connect to.
         */
        public Builder addApi(final Api api)
        {
            Log.d(TAG, "api " + api);
            return this;
        }

        public Builder addScope(final Scope scope)
        {
            Log.d(TAG, "scope " + scope);
            return this;
        }

        public GoogleApiClient build()
        {
            return new GoogleApiClient(callbacks);
        }
    }
}
