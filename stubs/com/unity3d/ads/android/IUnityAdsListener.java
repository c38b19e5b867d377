// Stand-in for Unity Ads' listener (ad network, not rebuilt).
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String reward_item_key, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
