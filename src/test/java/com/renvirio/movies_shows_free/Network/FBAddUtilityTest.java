/*
 * Checks the ad helper's queue of work made before the ad SDK is initialised. That work waits in
 * cachedTasks and runs once when initialiseSdk completes. A second initialiseSdk does not run it
 * again, and requests made after initialisation run straight away.
 */
package com.renvirio.movies_shows_free.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvirio.movies_shows_free.Activities.SplashScreenActivity;
import com.renvirio.movies_shows_free.AppTestBase;

import org.junit.Test;

import kotlin.Unit;

public class FBAddUtilityTest extends AppTestBase {

    @Test
    public void requestsBeforeInitAreQueuedReplayedOnceAndLaterOnesRunAtOnce() {
        stopServer();   // no settings: the launch screen never initialises the SDK
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        settle();
        FBAddUtility ads = FBAddUtility.INSTANCE;
        int[] banners = {0};
        ads.showFacebookInterstitial(splash);
        // The one-element array lets the lambda count banner callbacks, since a captured local
        // cannot be reassigned.
        ads.loadBanner(view -> { banners[0]++; return Unit.INSTANCE; }, splash, false);
        assertEquals(0, banners[0]);
        assertEquals(3, ads.getCachedTasks().size());   // the splash's native ad, interstitial, banner

        ads.initialiseSdk(splash);
        settle();
        assertTrue(ads.isInitialised());
        assertTrue(ads.getCachedTasks().isEmpty());
        assertEquals(1, banners[0]);

        ads.initialiseSdk(splash);
        settle();
        // Still 1: the queued banner is not replayed by a repeated initialise.
        assertEquals(1, banners[0]);

        ads.loadBanner(view -> { banners[0]++; return Unit.INSTANCE; }, splash, false);
        // After initialisation the banner callback runs at once, before loadBanner returns.
        assertEquals(2, banners[0]);
        assertTrue(ads.getCachedTasks().isEmpty());
    }
}
