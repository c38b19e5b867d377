// Stand-in for an AdColony ad (ad network, not rebuilt): how its attempt to play ended.
package com.jirbo.adcolony;

public abstract class AdColonyAd
{
    boolean shown = false;

    public boolean noFill()
    {
        return false;
    }

    public boolean canceled()
    {
        return false;
    }

    public boolean skipped()
    {
        return false;
    }

    public boolean notShown()
    {
        return !shown;
    }
}
