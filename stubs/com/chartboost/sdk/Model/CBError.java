// Stand-in for Chartboost's errors (ad network, not rebuilt).
package com.chartboost.sdk.Model;

public final class CBError
{
    public enum CBImpressionError
    {
        SESSION_NOT_STARTED
    }
}
