/*
 * Checks how the promoted-apps JSON is parsed and how MainRVadapter rows use the result. Parsing
 * yields one AppsModel per array entry. Every tappable part of a row opens the entry's uri with
 * ACTION_VIEW, and when no activity resolves that intent, the click falls back to the platform
 * chooser. With SplashScreenActivity.wall set to "1", parsing returns an empty list. The rows are
 * bound to a RecyclerView inside a plain themed host taken from HomeFragmentTest.
 */
package com.renvirio.movies_shows_free.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.Activities.SplashScreenActivity;
import com.renvirio.movies_shows_free.Adapters.MainRVadapter;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Fragments.HomeFragmentTest;
import com.renvirio.movies_shows_free.Models.AppsModel;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public class JsonParserTest extends AppTestBase {

    private static final String APPS = "[{\"name\":\"Star Notes\",\"url\":\"https://example.org/notes\","
            + "\"network_icon\":\"https://example.org/notes.png\"},"
            + "{\"name\":\"Ferry Times\",\"url\":\"https://example.org/ferry\","
            + "\"network_icon\":\"https://example.org/ferry.png\"}]";

    @Test
    public void appsListRowsOpenTheirUriAndWallEmptiesTheList() throws Exception {
        ArrayList<AppsModel> apps = JsonParser.getListOfAppsData(APPS);
        assertEquals(2, apps.size());
        assertEquals("Ferry Times", apps.get(1).title);
        assertEquals("https://example.org/ferry", apps.get(1).uri);
        // A second parse of the same text must still return 2, not 4, so results do not pile up
        // across calls, even though JsonParser keeps a static list.
        assertEquals(2, JsonParser.getListOfAppsData(APPS).size());

        Activity host = HomeFragmentTest.host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MainRVadapter(host, apps));
        host.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, so that a holder for position 1
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Ferry Times", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("Download", ((TextView) row.itemView.findViewById(R.id.cta)).getText().toString());
        // cta, title and icon are each clicked, and each must start its own ACTION_VIEW intent for
        // the same Ferry Times uri.
        for (int id : new int[]{R.id.cta, R.id.title, R.id.icon}) {
            row.itemView.findViewById(id).performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.org/ferry", opened.getDataString());
        }
        // With no app for the uri, the platform's chooser (the one activity a device always has for
        // it) is asked to open it instead.
        ComponentName platformChooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(platformChooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(platformChooser, choose);
        // checkActivities(true) makes a started intent with no matching activity fail, which is
        // how the plain view intent fails here; the chooser filter registered above is then what
        // resolves.
        shadowOf(host.getApplication()).checkActivities(true);
        row.itemView.findViewById(R.id.cta).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://example.org/ferry", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        // getListOfAppsData reads this flag; AppTestBase resets it to "0" before every test, so
        // setting it here does not leak into other tests.
        SplashScreenActivity.wall = "1";
        assertTrue(JsonParser.getListOfAppsData(APPS).isEmpty());
    }
}
