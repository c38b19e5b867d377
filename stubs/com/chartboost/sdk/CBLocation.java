// Stand-in for Chartboost's ad locations (ad network, not rebuilt).
package com.chartboost.sdk;

public final class CBLocation
{
    public static final String LOCATION_DEFAULT = "Default";
}
