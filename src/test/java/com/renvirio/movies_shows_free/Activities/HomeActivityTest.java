/*
 * Tests HomeActivity's own behaviour. Bottom-navigation taps count toward a rate prompt, back
 * raises an exit dialog, and a connectivity broadcast shows a banner on Home but a message on a
 * list screen opened from it. Home is launched before each test, and each tab tap is followed by
 * idling the main looper. Dialogs are read back through Robolectric's shadows as the latest one
 * shown.
 */
package com.renvirio.movies_shows_free.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** HomeActivity's bottom navigation with the rate prompt, the exit dialog, and the connection messages. */
public class HomeActivityTest extends AppTestBase {

    /**
     * Expected data string of the rate-now intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free";
    private static final String NO_CONNECTION = "Something went wrong! Please check your internet connection.";

    private HomeActivity home;

    @Before
    public void openHome() {
        home = launch(HomeActivity.class, new Intent());
    }

    private void tab(int menuId) {
        home.findViewById(menuId).performClick();
        // Idling runs work the click posted, so the count and any dialog are settled before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void switchTabs(int times) {
        int[] others = {R.id.menu_discover, R.id.menu_movies, R.id.menu_tv_shows, R.id.menu_settings};
        for (int i = 0; i < times; i++) {
            // Cycles through the four non-Home tabs; i % 4 wraps, so 5 taps go Discover, Movies,
            // TV, Settings, Discover.
            tab(others[i % others.length]);
        }
    }

    private static Dialog ratePrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that holds the rate-now button counts, so a dismissed prompt or
        // another dialog reads as null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rateNowBtn) != null ? dialog : null;
    }

    @Test
    public void ratePromptShowsOnSixthTabSwitchLaterResetsRateNowStopsIt() {
        // Four switches, then Home, then Discover: no prompt yet; one more Discover tap brings it
        // up.
        switchTabs(4);
        tab(R.id.menu_home);
        switchTabs(1);
        assertNull(ratePrompt());
        switchTabs(1);
        Dialog prompt = ratePrompt();
        assertNotNull(prompt);

        // Later dismisses the prompt and restarts the count: five more switches show nothing, and
        // the sixth shows it again.
        prompt.findViewById(R.id.rateLaterBtn).performClick();
        assertFalse(prompt.isShowing());
        switchTabs(5);
        assertNull(ratePrompt());
        switchTabs(1);
        prompt = ratePrompt();
        assertNotNull(prompt);

        // Rate now dismisses the prompt and opens the store page with ACTION_VIEW.
        prompt.findViewById(R.id.rateNowBtn).performClick();
        assertFalse(prompt.isShowing());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // The count stays at its limit, so without the stop this switch would show it again.
        switchTabs(1);
        assertNull(ratePrompt());
    }

    @Test
    public void backAsksBeforeExitAndYesFinishes() {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button keeps Home open; the looper is idled so that a finish posted by the
        // click would already have run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button finishes Home.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void losingTheNetworkShowsHomeBannerAndSnackbarElsewhere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits for Home's loads to be requested, then settles, so no pending load changes the
        // banner during the checks.
        waitFor("home requests", () -> server().requests.size() >= 12);
        settle();
        View banner = home.findViewById(R.id.ll_conection);
        assertFalse(shown(banner));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after faking its loss.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the shadow reports no connection; the broadcast makes the
        // app check again.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(banner));
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(banner));

        waitFor("now showing row", () -> shown(home.findViewById(R.id.layout_now_showing)));
        home.findViewById(R.id.ll_now_showing).performClick();
        AllMoviesActivity list = follow(nextStarted());
        // While still online, a broadcast on the list screen must show no message.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasText(list.getWindow().getDecorView(), NO_CONNECTION));
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(list.getWindow().getDecorView(), NO_CONNECTION));
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; isShown
        // requires the view and all its ancestors to be visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        // Searches children depth-first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
