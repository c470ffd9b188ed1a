/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {

    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }
}
