/*
 * Native function that launches ActivityAdcolony for one ad request, passing the ad id and zone
 * from its first two arguments as intent extras. Before starting the activity it sets the static
 * flags that ActivityAdcolony reads. The call returns null; the outcome reaches the caller only as
 * an "adcolony" event.
 */
package com.dravefen.adcolony;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncAdcolony implements FREFunction
{
	/**
	 * The same request code is used to close the previous ad activity and to start the new one.
	 */
	private int intent_request_code_ = 5;

	public static Boolean did_call_function = false;
	public static Boolean is_success_force = false;

	private static final String TAG = "adcolony";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Activity appActivity;

		appActivity = context.getActivity();

		if(appActivity != null)
		{
			try
			{
				// Set before startActivityForResult so that onCreate sees a pending call;
				// is_success_force is reset for the new request.
				FuncAdcolony.did_call_function = true;
				FuncAdcolony.is_success_force = false;

    	        String ad_id = args[0].getAsString();
    	        String zone = args[1].getAsString();

    	        Intent a_intent = new Intent(appActivity, ActivityAdcolony.class);

    	        a_intent.putExtra("ad_id", ad_id);
    	        a_intent.putExtra("zone", zone);

    	        // Finishes any earlier ActivityAdcolony started with this request code, so that
    	        // only one ad activity is open.
    	        appActivity.finishActivity(intent_request_code_);

    	        appActivity.startActivityForResult(a_intent, intent_request_code_);
			}
			catch(Exception e)
			{
				// Errors such as fewer than two arguments or a failed getAsString are only logged;
				// no event is dispatched.
				AneExtension.set_log(TAG, "error:" + e.toString(), true);
			}
		}

		return null;
	}
}
