/*
 * Hosts a Unity Ads session in its own activity. onCreate reads the ad id, zone and show flag from
 * the launching intent and initialises the SDK with this activity as listener. When showing was
 * requested, it calls onFetchCompleted directly to try to play at once. SDK callbacks then drive
 * the rest: a fetch result either closes the activity (initialise-only run) or shows the ad or
 * reports "fail|empty", and a finished video is reported to the extension as "ok" or "fail|skip".
 */
package com.dravefen.unity_ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravefen.AneExtension;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class ActivityUnityAds extends Activity
	implements IUnityAdsListener {
	
	private static final String TAG = "unity_ads";
	private static final String EVENT_ID = "unity_ads"; 
	
	private String zone_ = "";
	/**
	 * True when the caller wants an ad played; false means this run only initialises the SDK and
	 * then closes.
	 */
	private Boolean is_show_ = false;
	/**
	 * Guards against calling show twice, for example when the direct call from onCreate and the
	 * SDK's own fetch callback both arrive.
	 */
	private Boolean is_showing_ = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//get paramters
		Intent a_intent = getIntent();
		String ad_id = a_intent.getStringExtra("ad_id");
		zone_ = a_intent.getStringExtra("zone");
		is_show_ = a_intent.getBooleanExtra("is_show",false);
		
		//ad sdk
		UnityAds.setDebugMode(AneExtension.IS_DEBUG);
		UnityAds.setTestMode(AneExtension.IS_DEBUG);
		UnityAds.init(this, ad_id, this);
		// Repeated in onResume so the SDK keeps pointing at this activity and listener after it
		// comes back to the foreground.
		UnityAds.changeActivity(this);
		UnityAds.setListener(this);		
		
		
		//show right away when requested
	    if(true == is_show_){
	    	onFetchCompleted();
	    }	    
	}
    @Override
    public void onResume() {
        super.onResume();
        UnityAds.changeActivity(this);        
        UnityAds.setListener(this);
    }	
	
	
	@Override
	public void onHide() {
		// Called when the view will close.
		is_showing_ = false;
		finish();
	}
	@Override
	public void onShow() {
		// Called when the view will appear.
	}
	@Override
	public void onVideoStarted() {
		// Called when a video starts playing.
	}
	
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        is_showing_ = false;
		if(true == skipped){
			AneExtension.dispatch_event(EVENT_ID,"fail|skip");
		}else{
			AneExtension.dispatch_event(EVENT_ID,"ok");
		}		
	}
	@Override
	public void onFetchCompleted() {
        //Check if ad is avalable.
        if(!is_show_){
            onHide();
        }else if(true != is_showing_){
        	if(!UnityAds.canShow()){
        		set_fail();
        	}else{   
                Map<String, Object> optionsMap = new HashMap<String, Object>();
                optionsMap.put("noOfferScreen", true);
                optionsMap.put("openAnimated", false);
                optionsMap.put("muteVideoSounds", false);
                optionsMap.put("useDeviceOrientationForVideo", false);        		
                
                // The zone from the intent must be set before show so the ad is taken from that
                // zone.
                UnityAds.setZone(zone_);
                
                UnityAds.show(optionsMap);
                is_showing_ = true;
        	}            
        }		
	}
	@Override
	public void onFetchFailed() {
		//Ad not available		
        if(!is_show_){
            onHide();
        }else{
        	set_fail();
        }
	}
	
	private void set_fail(){
		AneExtension.dispatch_event(EVENT_ID,"fail|empty");
		onHide();
	}
}
