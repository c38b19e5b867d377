// Stand-in for AdColony's ad listener (ad network, not rebuilt).
package com.jirbo.adcolony;

public interface AdColonyAdListener
{
    void onAdColonyAdAttemptFinished(AdColonyAd ad);

    void onAdColonyAdStarted(AdColonyAd ad);
}
