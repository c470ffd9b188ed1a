/*
 * Wraps the AppLovin MAX SDK in a singleton that loads banner or MREC views, shows interstitials
 * and fills a layout with native ads. Each public entry point first checks isInitialised. While it
 * is false, the entry point queues a closure that calls it again with the same arguments. The
 * completion callback of initialiseSdk sets the flag, runs the queue in order and clears it, so
 * initialiseSdk must run before any queued or later request can load.
 */
package com.renvirio.movies_shows_free.Network

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk

object FBAddUtility {
    // Requests made before the SDK is ready are queued here and run once initialisation completes
    var cachedTasks: MutableList<() -> Unit> = mutableListOf()
    /**
     * Set only by the initialisation callback; nothing here resets it to false.
     */
    var isInitialised = false


    /**
     * The ad unit ids are read when each ad object is built, so a queued request uses the values
     * current when it is replayed, not when it was queued.
     */
    var maxInter = "test"
    var maxBanner = "test"
    var maxNative = "test"
    var maxMRec = "test"

    fun initialiseSdk(activity: Activity) {
        AppLovinSdk.initializeSdk(activity) {
            isInitialised = true
            // Each replayed call now sees isInitialised as true, so it goes on to load instead of
            // queueing itself again.
            cachedTasks.forEach { it.invoke() }
            // Clearing after the loop means each queued task runs once.
            cachedTasks.clear()
        }
    }

    /**
     * Picks maxMRec with the MREC format when mrec is true, otherwise maxBanner with the banner
     * format. It hands the view to handler right after starting the load, before any ad has
     * arrived, and the view is never added to a layout here.
     */
    fun loadBanner(handler: (MaxAdView) -> Unit, activity: Activity, mrec: Boolean = false) {

        if (!isInitialised) {
            cachedTasks.add {
                loadBanner(handler, activity, mrec)
            }
            return
        }

        val adView = MaxAdView(
            if (mrec) maxMRec else maxBanner,
            if (mrec) MaxAdFormat.MREC else MaxAdFormat.BANNER,
            activity
        )


        adView.loadAd()

        handler.invoke(adView)
    }

    @JvmOverloads
    fun showFacebookInterstitial(activity: Activity, closeHandler: (() -> Unit)? = null) {
        if (!isInitialised) {
            cachedTasks.add {
                showFacebookInterstitial(activity, closeHandler)
            }
            return
        }
        // Posting to the main looper builds, loads and shows the ad on the UI thread, whatever
        // thread the caller is on.
        Handler(Looper.getMainLooper()).post {
            MaxInterstitialAd(maxInter, activity).apply {
                setListener(object : MaxAdListener {
                    override fun onAdLoaded(p0: MaxAd) {
                        showAd()
                    }

                    override fun onAdDisplayed(p0: MaxAd) {

                    }

                    override fun onAdHidden(p0: MaxAd) {
                        closeHandler?.invoke()
                    }

                    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
                        closeHandler?.invoke()
                        Log.d("FBAddUtility", "didFailToLoad: $p1")
                    }

                    override fun onAdClicked(p0: MaxAd) {

                    }

                    override fun onAdLoadFailed(p0: String, p1: MaxError) {
                        closeHandler?.invoke()
                        Log.d("FBAddUtility", "didFailToLoad: $p1")
                    }

                })
            }.loadAd()
        }


    }

    /**
     * Loads a native ad into linearLayout and replaces whatever views it held. The log line comes
     * before the initialisation check, so a queued request logs twice: once when queued and again
     * when replayed.
     */
    fun inflateNative(activity: Activity, linearLayout: LinearLayout) {
        Log.d(
            "FBAddUtility",
            "inflateNative: native request is called"
        )


        if (!isInitialised){
            cachedTasks.add {
                inflateNative(activity,linearLayout)
            }
            return
        }
        val maxNativeAdLoader = MaxNativeAdLoader(maxNative, activity)

        // Holds the ad currently shown, so it can be destroyed when a newer ad arrives from the
        // same loader.
        var cached: MaxAd? = null


        maxNativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, p1: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, p1)

                // Destroys the previous ad before keeping the new one, then empties the layout so
                // that only the new view remains.
                maxNativeAdLoader.destroy(cached)
                cached = p1
                linearLayout.removeAllViews()
                linearLayout.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(p0: String?, p1: MaxError) {
                super.onNativeAdLoadFailed(p0, p1)
                Log.d("FBAddUtility", "onNativeAdLoadFailed: $p1")
            }
        })

        maxNativeAdLoader.loadAd()

    }
}
