/*
 * Extension function that reads ad id, zone and show flag from the first three arguments and
 * starts ActivityUnityAds with them as intent extras. Any exception is only logged, and the
 * function always returns null.
 */
package com.dravefen.unity_ads;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncUnityAds implements FREFunction{
	private static final String TAG = "unity_ads";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
  		Activity appActivity = context.getActivity();
  		if(null != appActivity){
  	  		try {	
  		  		String ad_id = args[0].getAsString();
  		  		String zone = args[1].getAsString();
  		  		// A false flag makes the activity only initialise the SDK and then close.
  		  		Boolean is_show = args[2].getAsBool(); //if init this arg = false                 		  		
            	  
  		  		
  		  	    Intent a_intent = new Intent(appActivity,ActivityUnityAds.class);
  			    a_intent.putExtra("ad_id",ad_id);
  			    a_intent.putExtra("zone", zone);
  			    a_intent.putExtra("is_show",is_show);
  			    appActivity.startActivity(a_intent);
  		  	} catch (Exception e) {
  		  		AneExtension.set_log(TAG,"error:"+e.toString(),true);
  		  	}            	  
  		}	  	
		return null;
	}

}
