// Stand-in for the Adobe AIR runtime's extension context (not served). The host hands it the
// game's activity; status events are logged and kept in order, from any thread, for the host.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
    private static final String TAG = "FREContext";

    private Activity activity;
    private final List<String> events = new ArrayList<String>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return activity;
    }

    /** The runtime's part: the game's activity, which getActivity returns. */
    public void setActivity(final Activity activity)
    {
        this.activity = activity;
    }

    public void dispatchStatusEventAsync(final String code, final String level)
    {
        Log.d(TAG, "status event " + code + ": " + level);
        synchronized (events)
        {
            events.add(code + ": " + level);
        }
    }

    /** Every status event so far, as "code: level", oldest first. */
    public List<String> getEvents()
    {
        synchronized (events)
        {
            return new ArrayList<String>(events);
        }
    }
}
