// Stand-in for Chartboost's delegate (ad network, not rebuilt): what an app hears of its interstitials.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public abstract class ChartboostDelegate
{
    public void didDismissInterstitial(final String location)
    {
    }

    public void didFailToLoadInterstitial(final String location, final CBImpressionError error)
    {
    }
}
