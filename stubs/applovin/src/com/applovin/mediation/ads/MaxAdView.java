/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAdFormat;

/**
 * An empty view: no banner ever loads into it.
 */
public class MaxAdView extends View {

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
    }

    /**
     * No fill; no listener is set on banners, so nothing is told.
     */
    public void loadAd() {
    }
}
