package com.renvirio.movies_shows_free.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.renvirio.movies_shows_free.Activities.SplashScreenActivity;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

import kotlin.Unit;

public class FBAddUtilityTest extends AppTestBase {

    @Test
    public void requestsBeforeInitAreReplayedOnceAndEndInNoFill() {
        stopServer();   // no settings: the launch screen never initialises the SDK
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        settle();
        FBAddUtility ads = FBAddUtility.INSTANCE;
        assertFalse(ads.isInitialised());
        int[] closed = {0};
        int[] banners = {0};
        ads.showFacebookInterstitial(splash, () -> { closed[0]++; return Unit.INSTANCE; });
        ads.loadBanner(view -> { banners[0]++; return Unit.INSTANCE; }, splash, false);
        settle();
        assertEquals(0, closed[0] + banners[0]);
        assertEquals(3, ads.getCachedTasks().size());   // the splash's native ad, interstitial, banner

        ads.initialiseSdk(splash);
        settle();
        assertTrue(ads.isInitialised());
        assertTrue(ads.getCachedTasks().isEmpty());
        assertEquals(1, closed[0]);    // the interstitial's load failed (no fill) and closed
        assertEquals(1, banners[0]);
        LinearLayout nativeLayout = splash.findViewById(R.id.native_ad_layout);
        assertEquals(0, nativeLayout.getChildCount());

        ads.initialiseSdk(splash);
        settle();
        assertEquals(1, closed[0]);
        assertEquals(1, banners[0]);

        // once initialised, a request runs at once
        ads.showFacebookInterstitial(splash, () -> { closed[0]++; return Unit.INSTANCE; });
        settle();
        assertEquals(2, closed[0]);
        assertTrue(ads.getCachedTasks().isEmpty());
        waitFor("main layout", () -> shown(splash.findViewById(R.id.main)));
    }
}
