/*
 * Runs one AdColony video ad inside a short-lived activity and reports the outcome to the AIR side
 * as an "adcolony" event carrying "ok" or "fail|reason". onCreate reads the ad id and zone from
 * the launching intent and registers for availability changes. It then either configures the SDK
 * or tries to show the ad. Configuring dispatches "call_again" and closes at once, so the caller
 * has to invoke the function again. The attempt-finished callback maps the ad's flags to success
 * or failure, and both paths close through hide, which clears FuncAdcolony.did_call_function and
 * unregisters the listener.
 */
package com.dravefen.adcolony;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravefen.AneExtension;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class ActivityAdcolony extends Activity implements AdColonyAdAvailabilityListener, AdColonyAdListener
{
	/**
	 * Zone id taken from the intent; every statusForZone query uses it.
	 */
	private String zone_ = "";

	private static final String TAG = "adcolony";
	private static final String EVENT_ID = "adcolony";

	private static final int state_none = 0;
	private static final int state_playing = 1;
	/**
	 * Holds state_playing from the moment show_ad starts an ad until hide, so a second
	 * availability callback cannot start another ad.
	 */
	private int state_;

	/**
	 * Set only in set_config; once true, availability callbacks on this instance stop showing the
	 * ad.
	 */
	private boolean is_configuring_;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AneExtension.set_log(TAG, "[onCreate] enter", false);

		// FuncAdcolony.call sets the flag just before launching, and hide and show_ad clear it.
		// False here means no call is pending, so the activity closes without dispatching any
		// event.
		if(false == FuncAdcolony.did_call_function)
		{
			AneExtension.set_log(TAG, "[onCreate] did_call fail", false);

	        // Because the flag is static, a later canceled attempt is reported as "ok" instead of
	        // "fail|canceled", until the next FuncAdcolony.call resets it.
	        FuncAdcolony.is_success_force = true;

			finish();
		}
		else
		{
			Intent a_intent = getIntent();
	        String ad_id = a_intent.getStringExtra("ad_id");

	        this.zone_ = a_intent.getStringExtra("zone");

	        this.state_ = state_none;

	        // Registered before configuring or showing, so that availability changes during either
	        // step reach this instance.
	        AdColony.addAdAvailabilityListener(this);

	        if (!AdColony.isConfigured())
	        {
	        	this.set_config(ad_id);
	        }
	        else
	        {
	        	AneExtension.set_log(TAG, "show ad in onCreate", false);

	        	// show_ad returns false only while an ad is already playing; for a zone that is
	        	// not yet active it returns true and leaves the start to the availability
	        	// callback.
	        	if(false == this.show_ad())
	        	{
		        	this.set_fail("show ad false", true);
	        	}
	        	else
	        	{
	        		// If the zone still reports "loading", the code falls back to set_config,
	        		// which dispatches "call_again" and closes the activity.
	        		if( true == AdColony.statusForZone(this.zone_).equals("loading") )
	        		{
	        			this.set_config(ad_id);
	        		}
	        	}
	        }
		}

	}

	private boolean set_config(String in_ad_id)
	{
    	AneExtension.set_log(TAG, "set config", false);

    	this.is_configuring_ = true;

		AdColony.configure(this, "version:1.0,store:google", in_ad_id, this.zone_);

		// ask the caller to call again once configured
		this.set_fail("call_again", true);

		return true;
	}

	/**
	 * Only available == true is acted on. zone_id is not compared with zone_, and the result of
	 * show_ad is ignored here.
	 */
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id)
	{
	   	AneExtension.set_log(TAG, "[onAdColonyAdAvailabilityChange] : " + available , false);

		if(available)
		{
			if(true == this.is_configuring_)
			{
				AneExtension.set_log(TAG, "[onAdColonyAdAvailabilityChange] is configuring", false);

				return;
			}

		   	AneExtension.set_log(TAG, "show ad in onAdColonyAdAvailabilityChange", false);

			this.show_ad();
		}
	}

	/**
	 * The checks run in a fixed order (null, no fill, canceled, skipped, not shown) and the first
	 * match wins; otherwise the attempt counts as success. Each branch dispatches one event and
	 * closes.
	 */
	public void onAdColonyAdAttemptFinished(AdColonyAd ad)
	{
		AneExtension.set_log(TAG, "onAdColonyAdAttemptFinished", false);

		if(ad == null)
		{
			this.set_fail("ad null", true);

			return;
		}

		if(true == ad.noFill())
		{
			this.set_fail("no fill", true);

			return;
		}

		if(true == ad.canceled())
		{
	        // Consumes the flag set on the early-exit path of onCreate, so only one cancel is
	        // turned into a success.
	        if(true == FuncAdcolony.is_success_force)
	        {
	           	AneExtension.set_log(TAG, "cancel bul success", false);

		        FuncAdcolony.is_success_force = false;

		        this.set_success();
	        }
	        else
	        {
				this.set_fail("canceled", true);
	        }

			return;
		}

		if(true == ad.skipped())
		{
			this.set_fail("skipped", true);

			return;
		}

		if(true == ad.notShown())
		{
			this.set_fail("not shown", true);

			return;
		}

		this.set_success();
	}

	public void onAdColonyAdStarted(AdColonyAd ad)
	{
		AneExtension.set_log(TAG, "onAdColonyAdStarted", false);
	}

	@Override
	public void onResume()
	{
		AneExtension.set_log(TAG, "onResume", false);

		super.onResume();

		// Forwards the activity's lifecycle to the SDK, paired with pause in onPause.
		AdColony.resume(this);
	}

	@Override
	public void onPause()
	{
		AneExtension.set_log(TAG, "onPause", false);

		super.onPause();

		AdColony.pause();
	}


	private void hide()
	{
		AneExtension.set_log(TAG, "hide", false);

		// Cleared so that a recreated instance takes the early exit in onCreate instead of
		// requesting another ad.
		FuncAdcolony.did_call_function = false;

		this.state_ = state_none;

		AdColony.removeAdAvailabilityListener(this);

        this.finish();
	}

	private Boolean show_ad()
	{
        if(state_playing == this.state_)
        {
        	AneExtension.set_log(TAG, "[show ad fail] state playing", false);

        	return false;
        }

   		if(false == this.is_active())
   		{
        	AneExtension.set_log(TAG, "[show ad fail] not active", false);

   			// not a failure: the ad is shown once the zone becomes available
   			return true;
   		}

		AneExtension.set_log(TAG, "[show ad] start", false);

		AdColonyVideoAd ad = new AdColonyVideoAd().withListener(this);
		ad.show();

        this.state_ = state_playing;

        // Cleared as soon as the ad starts; from then on a recreated activity exits immediately.
        FuncAdcolony.did_call_function = false;

   		return true;
	}

	private Boolean is_active()
	{
   		// Exact string match: any status other than "active", such as "loading", counts as
   		// inactive.
   		if( true == AdColony.statusForZone(this.zone_).equals("active") )
   		{
   			return true;
   		}

   		return false;
	}

	private void set_success()
	{
    	AneExtension.set_log(TAG, "set success", false);

       	AneExtension.dispatch_event(EVENT_ID, "ok");

		this.hide();
	}

	/**
	 * Every outcome dispatches exactly one event; passing false keeps the activity open.
	 */
	private void set_fail(String in_reason, Boolean in_need_hide)
	{
		AneExtension.set_log(TAG, "set fail : " + in_reason, false);

		// For example, reason "no fill" is sent as "fail|no fill".
		String msg = "fail|" + in_reason;

       	AneExtension.dispatch_event(EVENT_ID, msg);

       	if(true == in_need_hide)
       	{
       		this.hide();
       	}
	}
}
