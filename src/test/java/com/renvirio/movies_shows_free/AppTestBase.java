package com.renvirio.movies_shows_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvirio.movies_shows_free.Activities.SplashScreenActivity;
import com.renvirio.movies_shows_free.Data.JsonParser;
import com.renvirio.movies_shows_free.Fragments.DiscoverFragment;
import com.renvirio.movies_shows_free.Fragments.MoviesFragment;
import com.renvirio.movies_shows_free.Fragments.TVShowsFragment;
import com.renvirio.movies_shows_free.Network.FBAddUtility;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server (pom.xml points the app at it), the app's static state
 * reset to its defaults, and idling the main looper until the awaited state appears. Every test
 * keeps Robolectric's one configuration, so one sandbox loads the native library.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static StubServer server;

    /** The running stand-in server; started again after {@link #stopServer()}. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** Takes the server down, so the app's requests fail as with no network. */
    public static void stopServer() {
        server().stop();
        server = null;
    }

    @Before
    public void resetStatics() {
        server().requests.clear();
        SplashScreenActivity.check = "0";
        SplashScreenActivity.apps = "0";
        SplashScreenActivity.wall = "0";
        SplashScreenActivity.version_name = "1.0";
        SplashScreenActivity.update_link = "0";
        FBAddUtility.INSTANCE.setInitialised(false);
        FBAddUtility.INSTANCE.getCachedTasks().clear();
        DiscoverFragment.SEARCHED_TEXT = "";
        MoviesFragment.PAGE = 1;
        MoviesFragment.FILTER_PAGE = 1;
        TVShowsFragment.PAGE = 1;
        TVShowsFragment.FILTER_PAGE = 1;
        JsonParser.listOfAppsData.clear();
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending answers arrive for a while, for checks that something did not happen. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent started) throws ClassNotFoundException {
        return launch((Class<T>) Class.forName(started.getComponent().getClassName()), started);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
