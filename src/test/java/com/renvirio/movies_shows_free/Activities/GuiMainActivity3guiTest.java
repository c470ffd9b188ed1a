/*
 * Checks the guide list screen, GuiMainActivity3gui. The screen is reached from the splash
 * screen's Get started button when no settings arrive, and it loads a guide file from the test
 * server into a two-column grid. A failed load is reported with a toast, and a tapped cell opens
 * GuiDetailActivitygui with that cell's title, description and image path.
 */
package com.renvirio.movies_shows_free.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GuiMainActivity3guiTest extends AppTestBase {

    /** The guide list as Get started opens it when the settings do not lead Home (here: none came). */
    private GuiMainActivity3gui openFromGetStarted() throws Exception {
        // With the server stopped the splash screen gets no settings, which is what sends Get
        // started to the guide list.
        stopServer();
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        // Advances the main looper through six seconds of virtual time, running anything the
        // splash screen posted for that span before the button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        splash.findViewById(R.id.btn_get_started).performClick();
        Intent started = nextStarted();
        // Cleared before follow, so requests.get(0) in the first test is the guide list's own
        // first request.
        server().requests.clear();
        return follow(started);
    }

    private static String cellTitle(RecyclerView list, int position) {
        // The holder is null if the cell is not laid out; callers wait for more than one child
        // first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_text))
                .getText().toString();
    }

    @Test
    public void guideListShowsGuideFileInTwoColumns() throws Exception {
        GuiMainActivity3gui guide = openFromGetStarted();
        RecyclerView list = guide.findViewById(R.id.recyclerView);
        // More than one child means cells 0 and 1 are laid out, as cellTitle needs.
        waitFor("guide rows", () -> list.getAdapter() != null && list.getChildCount() > 1);
        assertTrue(server().requests.get(0).startsWith("/guide/renvirio1"));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Browse the home rows", cellTitle(list, 0));
        assertEquals("Read the details", cellTitle(list, 1));
        assertFalse(shown(guide.findViewById(R.id.progress_bar)));
    }

    @Test
    public void failedGuideRequestShowsToast() {
        stopServer();
        GuiMainActivity3gui guide = launch(GuiMainActivity3gui.class, new Intent());
        waitFor("toast", () -> "Failed to get data".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(guide.findViewById(R.id.progress_bar)));
        // The adapter is never set when the request fails.
        assertNull(((RecyclerView) guide.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void tappingGuideOpensItsDetail() throws Exception {
        GuiMainActivity3gui guide = launch(GuiMainActivity3gui.class, new Intent());
        RecyclerView list = guide.findViewById(R.id.recyclerView);
        waitFor("guide rows", () -> list.getAdapter() != null && list.getChildCount() > 1);
        // Cell 1 is "Read the details"; its detail screen shows the same title and receives the
        // image path as the "send_img" extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        GuiDetailActivitygui detail = follow(nextStarted());
        assertEquals("Read the details", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A title's page shows its rating, running time, genres, budget and cast. "
                        + "Scroll down for trailers and similar titles.",
                ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("/guide/details.jpg", detail.getIntent().getStringExtra("send_img"));
    }
}
