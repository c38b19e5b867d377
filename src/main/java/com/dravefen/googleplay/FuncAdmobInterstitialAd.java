/*
 * Loads an AdMob interstitial with a fixed ad unit each time AS3 calls it, and shows it as soon as
 * loading finishes. call builds a new InterstitialAd and stores it in interstitial_ad_. The
 * listener's onAdLoaded calls display_ad, and load failures are logged with a readable reason from
 * getErrorReason.
 */
package com.dravefen.googleplay;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FuncAdmobInterstitialAd implements FREFunction
{
    private static final String TAG = "admob_interstitial_ad";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Holds only the most recent ad and each call replaces it. If an older ad finishes loading
     * first, display_ad checks the newer one, which may not be loaded yet, and then returns false.
     */
    private InterstitialAd interstitial_ad_ = null;

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        final Activity appActivity = fre_context.getActivity();
        if (appActivity == null)
            return null;
        try
        {
            interstitial_ad_ = new InterstitialAd(appActivity.getApplicationContext());
            interstitial_ad_.setAdUnitId(FuncAdmobInterstitialAd.AD_UNIT_ID);
            interstitial_ad_.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    AneExtension.set_log(TAG, "onAdLoaded", true);
                    display_ad();
                }

                @Override
                public void onAdFailedToLoad(final int errorCode)
                {
                    final String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                    AneExtension.set_log(TAG, message, true);
                }
            });
            final AdRequest ad_request = new AdRequest.Builder().build();
            interstitial_ad_.loadAd(ad_request);
        }
        catch (Exception e)
        {
            AneExtension.set_log(TAG, "error:" + e.toString(), true);
        }
        return null;
    }

    /**
     * Returns true only after calling show on a loaded ad; no ad yet, or one still loading, gives
     * false.
     */
    public boolean display_ad()
    {
        if (interstitial_ad_ == null)
            return false;
        if (interstitial_ad_.isLoaded() == false)
            return false;
        interstitial_ad_.show();
        return true;
    }

    /**
     * Maps the four known AdRequest error codes to text; any other code gives an empty reason,
     * which produces the log line onAdFailedToLoad ().
     */
    private String getErrorReason(final int errorCode)
    {
        String errorReason = "";
        switch (errorCode)
        {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            errorReason = "Internal error";
            break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
            errorReason = "Invalid request";
            break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            errorReason = "Network Error";
            break;
        case AdRequest.ERROR_CODE_NO_FILL:
            errorReason = "No fill";
            break;
        }
        return errorReason;
    }
}
