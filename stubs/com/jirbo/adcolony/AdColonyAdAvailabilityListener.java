// Stand-in for AdColony's availability listener (ad network, not rebuilt).
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener
{
    void onAdColonyAdAvailabilityChange(boolean available, String zone_id);
}
