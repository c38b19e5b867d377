package com.dravefen.chartboost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.dravefen.AneExtension;

/**
 * Opened by FuncChartBoost. Starts Chartboost with the ad id and signature from the intent, shows
 * an interstitial at the default location, and finishes once it is dismissed or fails to load.
 */
public class ActivityChartBoost extends Activity
{
    private static final String TAG = "chartboost";

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent a_intent = getIntent();
        final String ad_id = a_intent.getStringExtra("ad_id");
        final String signature = a_intent.getStringExtra("signature");

        Chartboost.startWithAppId(this, ad_id, signature);
        Chartboost.setDelegate(delegate_);
        Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
    }

    private final ChartboostDelegate delegate_ = new ChartboostDelegate()
    {
        @Override
        public void didDismissInterstitial(final String location)
        {
            AneExtension.set_log(TAG, "dismissed : " + location, false);
            finish();
        }

        @Override
        public void didFailToLoadInterstitial(final String location, final CBImpressionError error)
        {
            AneExtension.set_log(TAG, "fail : " + location + " " + error, false);
            finish();
        }
    };
}
