/*
 * Tests the Movies tab: a three-column grid of now-playing films, a genre dialog that switches the
 * grid to a discover query for the picked genre, paging when the user drags past the last row, and
 * pull-to-refresh. MoviesFragment.PAGE counts pages of the unfiltered list, and FILTER_PAGE counts
 * pages of a genre list. The exact request paths recorded by StubServer show which list each
 * action loaded. The second test stops the server, to check that failed loads end the refresh
 * spinner and leave both counters unchanged.
 */
package com.renvirio.movies_shows_free.Fragments;

import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.row;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.text;
import static com.renvirio.movies_shows_free.Fragments.DiscoverFragmentTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvirio.movies_shows_free.Activities.HomeActivity;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MoviesFragmentTest extends AppTestBase {

    /** Opens the genre dialog, checks "All Genres" heads it and picks the entry at pos. */
    static void pickGenre(Activity home, int pos, String name, int entries) {
        // The button click shows the dialog, and ShadowDialog.getLatestDialog returns it so that
        // its genre list can be read.
        home.findViewById(R.id.btn_genre).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView genres = dialog.findViewById(R.id.rv_genre);
        assertEquals(entries, genres.getAdapter().getItemCount());
        assertEquals("All Genres", rowText(genres, 0, R.id.tv_genre_name));
        assertEquals(name, rowText(genres, pos, R.id.tv_genre_name));
        row(genres, pos).performClick();
        // A pick must close the dialog and put the genre's name on the button.
        assertFalse(dialog.isShowing());
        assertEquals(name, text(home, R.id.btn_genre));
    }

    /** Goes to the last row and drags further up, as a user does at the end of the list. */
    static void scrollToEnd(RecyclerView list) {
        // Reaching the last row first means the drag below pulls past the end of the list.
        row(list, list.getAdapter().getItemCount() - 1);
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        // A down event, two moves 100 px up and an up event form a drag; the second move stays at
        // the same point, so the finger holds still before lifting.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y - 100, 0));
        // settle gives any page request time to reach the server before the caller reads the log.
        settle();
    }

    static void refresh(HomeActivity home) {
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout)).onRefresh();
    }

    @Test
    public void nowPlayingGridGenreFilterPagingAndRefresh() {
        HomeActivity home = openTab(R.id.menu_movies);
        RecyclerView grid = home.findViewById(R.id.rv_movies);
        waitFor("grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 7);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Midnight at Willow Creek", rowText(grid, 0, R.id.tv_name));
        assertEquals("2025", rowText(grid, 0, R.id.tv_year));
        assertEquals("Seven Keys to Marlow", rowText(grid, 6, R.id.tv_name));

        // The 7 now-playing films fill one page, so the next page adds nothing here.
        server().requests.clear();
        scrollToEnd(grid);
        // Exactly one request is made, for page 2, and PAGE advances to 2 even though that page
        // adds no rows.
        assertEquals("[/3/movie/now_playing?api_key=stub-key&language=en-US&page=2]", server().requests.toString());
        assertEquals(2, MoviesFragment.PAGE);

        server().requests.clear();
        // With 19 entries, "All Genres" is at 0 and Drama at 7.
        pickGenre(home, 7, "Drama", 19);
        waitFor("drama", () -> grid.getAdapter().getItemCount() == 8);
        assertEquals("The Copper Lantern", rowText(grid, 0, R.id.tv_name));
        scrollToEnd(grid);
        // Picking the genre loads page 1 of the filtered list and the drag asks for page 2, both
        // with with_genres=18.
        assertEquals("[/3/discover/movie?with_genres=18&api_key=stub-key&language=en-US&page=1&include_adult=false,"
                + " /3/discover/movie?with_genres=18&api_key=stub-key&language=en-US&page=2&include_adult=false]",
                server().requests.toString());

        // A refresh reloads the genre's list that shows, from its first page.
        server().requests.clear();
        refresh(home);
        waitFor("drama refreshed", () -> !server().requests.isEmpty());
        settle();
        // The refresh restarts the genre list that is shown from page 1, and the grid keeps its 8
        // drama films.
        assertEquals("[/3/discover/movie?with_genres=18&api_key=stub-key&language=en-US&page=1&include_adult=false]",
                server().requests.toString());
        assertEquals(8, grid.getAdapter().getItemCount());

        server().requests.clear();
        pickGenre(home, 0, "All Genres", 19);
        settle();
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("Midnight at Willow Creek", rowText(grid, 0, R.id.tv_name));
        // Back on All Genres, the 7 now-playing films return without a new request.
        assertTrue(server().requests.isEmpty());

        refresh(home);
        waitFor("refreshed", () -> !server().requests.isEmpty());
        settle();
        assertEquals("[/3/movie/now_playing?api_key=stub-key&language=en-US&page=1]", server().requests.toString());
        // The refresh sets PAGE back to 1 from the 2 it reached earlier.
        assertEquals(1, MoviesFragment.PAGE);
        assertEquals(7, grid.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadsStopTheSpinnerAndKeepThePageCounters() {
        HomeActivity home = openTab(R.id.menu_movies);
        RecyclerView grid = home.findViewById(R.id.rv_movies);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipe_refresh_layout);
        waitFor("grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 7);
        pickGenre(home, 7, "Drama", 19);
        waitFor("drama", () -> grid.getAdapter().getItemCount() == 8);

        // With the server stopped, every later load fails.
        stopServer();
        scrollToEnd(grid);
        waitFor("next drama page failed", () -> !spinner.isRefreshing());
        // The failed page 2 is not counted, so FILTER_PAGE stays 1.
        assertEquals(1, MoviesFragment.FILTER_PAGE);
        refresh(home);
        waitFor("drama refresh failed", () -> !spinner.isRefreshing());
        pickGenre(home, 0, "All Genres", 19);
        scrollToEnd(grid);
        waitFor("next page failed", () -> !spinner.isRefreshing());
        // The failed now-playing page leaves PAGE at 1 too.
        assertEquals(1, MoviesFragment.PAGE);
        refresh(home);
        waitFor("refresh failed", () -> !spinner.isRefreshing());
        // After every failure, the grid still holds the 7 films it showed before.
        assertEquals(7, grid.getAdapter().getItemCount());
    }
}
