/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Never created here, since no native ad loads; it is a View so callers can add it to a layout.
 */
public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
    }
}
