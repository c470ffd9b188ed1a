/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always ends in onAdLoadFailed (no fill), posted to the main looper.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            }
        });
    }

    /**
     * Nothing ever loads, so there is nothing to show.
     */
    public void showAd() {
    }
}
