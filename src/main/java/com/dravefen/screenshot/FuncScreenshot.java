/*
 * Native function that starts ActivityScreenshot from the AIR activity, where the capture happens
 * in onCreate. The caller always gets null and receives no result.
 */
package com.dravefen.screenshot;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncScreenshot implements FREFunction
{
	private static final String TAG = "screenshot";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Activity appActivity;

		appActivity = context.getActivity();

		if(appActivity != null)
		{
			try
			{
				Intent a_intent = new Intent(appActivity, ActivityScreenshot.class);

				appActivity.startActivity(a_intent);
			}
			catch(Exception e)
			{
				// A failed activity start is only logged.
				AneExtension.set_log(TAG, "error:" + e.toString(), true);
			}
		}

		return null;
	}
}
