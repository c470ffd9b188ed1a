package com.renvirio.movies_shows_free.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Network.FBAddUtility;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void launchAppliesSettingsThenShowsMainAndGetStartedOpensHome() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        waitFor("settings", () -> SplashScreenActivity.check.equals("1"));
        assertEquals("stub-inter-unit", FBAddUtility.INSTANCE.getMaxInter());
        assertTrue(FBAddUtility.INSTANCE.isInitialised());
        waitFor("main layout", () -> splash.findViewById(R.id.main).getVisibility() == View.VISIBLE);
        assertFalse(splash.findViewById(R.id.splash).isShown());

        splash.findViewById(R.id.btn_get_started).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
