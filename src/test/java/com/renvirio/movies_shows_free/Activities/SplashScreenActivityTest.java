/*
 * The tests cover the splash screen, which downloads a settings list and copies the entry for its
 * own package into static fields (check, wall, version_name) and into FBAddUtility. Get started
 * opens Home or the guide list depending on check and wall. A newer version with apps "1" opens
 * the update link, and a VPN connection shows a warning without fetching settings. ours edits the
 * first entry of the settings file, and serve restarts the stub server on the same port with those
 * settings. await polls the main looper without moving its clock.
 */
package com.renvirio.movies_shows_free.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Network.FBAddUtility;
import com.renvirio.movies_shows_free.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

public class SplashScreenActivityTest extends AppTestBase {

    /**
     * The package name the first apps entry must carry; ours asserts it before editing that entry.
     */
    private static final String PACKAGE = "com.renvirio.movies_shows_free";
    /**
     * A stub server started by serve in place of the base one; it is stopped after each test.
     */
    private StubServer custom;
    /**
     * Temporary data folders created by serve, deleted after each test.
     */
    private final List<File> folders = new ArrayList<>();

    @After
    public void stopCustomServer() {
        // Each test's own server is stopped first so its port is free. Each folder holds only the
        // flat files serve copied or wrote, which is why deleting the files one level down is
        // enough to remove the folder.
        if (custom != null) {
            custom.stop();
            custom = null;
        }
        for (File dir : folders) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }

    @Test
    public void launchAppliesSettingsThenShowsMainAndGetStartedOpensHome() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        // With the default stub settings, check becomes "1" and the interstitial unit and
        // initialised flag are set from them.
        waitFor("settings", () -> SplashScreenActivity.check.equals("1"));
        assertEquals("stub-inter-unit", FBAddUtility.INSTANCE.getMaxInter());
        assertTrue(FBAddUtility.INSTANCE.isInitialised());
        // Once settings are applied, the main layout becomes visible and the splash layout is no
        // longer shown.
        waitFor("main layout", () -> splash.findViewById(R.id.main).getVisibility() == View.VISIBLE);
        assertFalse(splash.findViewById(R.id.splash).isShown());

        // With check "1" and the default wall, Get started opens Home.
        splash.findViewById(R.id.btn_get_started).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void getStartedOpensGuideListUnlessCheckIsOneAndWallZero() throws Exception {
        // wall "1" from the settings
        serve(ours("wall", "1"));
        // await is used rather than waitFor; it runs only work that is already due, so delayed
        // splash steps stay pending while the settings are polled.
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        await("settings", () -> SplashScreenActivity.wall.equals("1"));
        assertEquals("1", SplashScreenActivity.check);
        splash.findViewById(R.id.btn_get_started).performClick();
        // check is "1" here, but wall "1" still sends Get started to the guide list instead of
        // Home.
        assertEquals(GuiMainActivity3gui.class.getName(), nextStarted().getComponent().getClassName());

        // no settings at all (download failed): the defaults, check "0"
        custom.stop();
        // Clearing custom stops the @After hook from stopping it a second time. resetStatics
        // restores the default fields, and stopping the base server makes the settings download
        // fail.
        custom = null;
        resetStatics();
        stopServer();
        splash = launch(SplashScreenActivity.class, new Intent());
        // Advancing the clock six seconds runs the delayed steps, so the main layout shows even
        // without settings. check stays "0", so Get started opens the guide list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shown(splash.findViewById(R.id.main)));
        splash.findViewById(R.id.btn_get_started).performClick();
        assertEquals(GuiMainActivity3gui.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newVersionOpensUpdateLinkOnlyWhenAppsIsOne() throws Exception {
        // Our entry asks for the update; another package's entry after it must not count.
        JsonObject settings = ours("version_name", "2.0", "apps", "1", "update_link", "https://example.org/v2");
        // The copied entry names another package and carries values that would change wall, the
        // interstitial unit and the update link if it were read.
        JsonObject other = settings.getAsJsonArray("apps").get(0).getAsJsonObject().deepCopy();
        other.addProperty("app_package", "org.example.other");
        other.addProperty("version_name", "1.0");
        other.addProperty("apps", "0");
        other.addProperty("wall", "1");
        other.addProperty("update_link", "https://example.org/other");
        other.addProperty("max_inter", "other-unit");
        settings.getAsJsonArray("apps").add(other);
        serve(settings);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        await("settings", () -> SplashScreenActivity.version_name.equals("2.0"));
        // The six-second idle runs the delayed steps. wall "0" and the unchanged interstitial unit
        // show that only the first entry for our package was applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("0", SplashScreenActivity.wall);
        assertEquals("stub-inter-unit", FBAddUtility.INSTANCE.getMaxInter());
        // A version_name of "2.0" with apps "1" starts a VIEW intent on our update link. The
        // splash layout stays up and the main layout stays hidden.
        Intent update = nextStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.org/v2", update.getDataString());
        assertTrue(shown(splash.findViewById(R.id.splash)));
        assertFalse(shown(splash.findViewById(R.id.main)));

        // the same new version with apps "0": no update, the main layout
        custom.stop();
        // The second server gets the same version but apps "0": no intent is started and the main
        // layout appears.
        resetStatics();
        serve(ours("version_name", "2.0", "apps", "0"));
        splash = launch(SplashScreenActivity.class, new Intent());
        await("settings", () -> SplashScreenActivity.version_name.equals("2.0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shown(splash.findViewById(R.id.main)));
        assertNull(nextStarted());
    }

    @Test
    public void vpnShowsWarningAndSkipsSettings() {
        // The shadow connectivity manager reports the active network with a VPN transport, which
        // is the condition under which the splash warns.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        launch(SplashScreenActivity.class, new Intent());
        // settle runs the pending work, after which the warning dialog must be showing. No request
        // containing "Apps_list" may reach the server, and check must stay at its default "0".
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("VPN detected", shadowOf(dialog).getTitle().toString());
        assertFalse(server().requests.stream().anyMatch(r -> r.contains("Apps_list")));
        assertEquals("0", SplashScreenActivity.check);
    }

    /** The stand-in settings with our package's entry changed by the given key/value pairs. */
    private static JsonObject ours(String... keyValues) throws Exception {
        // The settings file is read fresh from the data folder on each call. The key/value pairs
        // are applied in order as strings to the first apps entry; for example ours("wall", "1")
        // sets that entry's wall to "1". An odd number of arguments throws
        // ArrayIndexOutOfBoundsException at keyValues[i + 1].
        JsonObject settings = JsonParser.parseString(Files.readString(new File(dataDir(), "settings.json").toPath()))
                .getAsJsonObject();
        JsonArray apps = settings.getAsJsonArray("apps");
        JsonObject entry = apps.get(0).getAsJsonObject();
        assertEquals(PACKAGE, entry.get("app_package").getAsString());
        for (int i = 0; i < keyValues.length; i += 2) {
            entry.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return settings;
    }

    /** Restarts the stand-in server on its port with a data folder holding these settings. */
    private void serve(JsonObject settings) throws Exception {
        // The port is read before the base server stops, so the new server listens where the app
        // already sends its requests.
        int port = server().port();
        stopServer();
        File dir = Files.createTempDirectory("settings").toFile();
        folders.add(dir);
        // The catalogue and guide files are copied unchanged so that other endpoints still answer;
        // only settings.json is replaced.
        for (String name : new String[]{"catalogue.json", "guide.json"}) {
            Files.copy(new File(dataDir(), name).toPath(), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Files.writeString(new File(dir, "settings.json").toPath(), settings.toString());
        custom = StubServer.start(port, dir);
    }

    private static File dataDir() {
        // STUB_DATA_DIR overrides the data folder; when it is unset or empty, the relative path
        // stubs/server/data is used.
        String dir = System.getenv("STUB_DATA_DIR");
        return new File(dir == null || dir.isEmpty() ? "stubs/server/data" : dir);
    }

    /** Runs what is due on the main looper, without moving the clock, until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15-second limit is wall-clock time. idle runs only tasks that are due now. The short
        // sleep gives background threads, such as the settings download, time to post their
        // results.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
