/*
 * Drives the TV shows tab against the recording server, whose requests list holds each path and
 * query asked for since it was last cleared. The first test covers a three-column grid of
 * on-the-air shows and paging by scrolling to the end. It then checks a genre filter that pages
 * through the discover endpoint, and a refresh that reloads whichever list shows from page 1.
 * Switching back to All Genres should bring back the unfiltered rows with no request.
 * TVShowsFragment.PAGE and FILTER_PAGE are static counters the tests read directly. Other tests
 * check that a rebound poster clears its year, and that failed loads stop the spinner without
 * moving either counter.
 */
package com.renvirio.movies_shows_free.Fragments;

import static com.renvirio.movies_shows_free.Fragments.DiscoverFragmentTest.openTab;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.bindTwice;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.host;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.items;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.textOf;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Fragments.MoviesFragmentTest.pickGenre;
import static com.renvirio.movies_shows_free.Fragments.MoviesFragmentTest.refresh;
import static com.renvirio.movies_shows_free.Fragments.MoviesFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvirio.movies_shows_free.Activities.HomeActivity;
import com.renvirio.movies_shows_free.Adapters.TVShowsMainAdapter;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

import java.util.ArrayList;

public class TVShowsFragmentTest extends AppTestBase {

    @Test
    public void onTheAirGridGenreFilterPagingAndRefresh() {
        HomeActivity home = openTab(R.id.menu_tv_shows);
        RecyclerView grid = home.findViewById(R.id.rv_tv_shows);
        // Loading is asynchronous, so the test polls until the first page's 8 rows are bound.
        waitFor("grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Starlight Ferry", rowText(grid, 0, R.id.tv_name));
        assertEquals("Glass Harbor", rowText(grid, 7, R.id.tv_name));

        // Clearing first leaves only the requests caused by the next action in the list.
        server().requests.clear();
        scrollToEnd(grid);
        assertEquals("[/3/tv/on_the_air?api_key=stub-key&page=2]", server().requests.toString());
        // Asking for page 2 has already moved PAGE from 1 to 2.
        assertEquals(2, TVShowsFragment.PAGE);

        server().requests.clear();
        pickGenre(home, 6, "Drama", 13);
        // The request below shows Drama sent as with_genres=18, and its first page gives 11 rows.
        waitFor("drama", () -> grid.getAdapter().getItemCount() == 11);
        assertEquals("Harrow House", rowText(grid, 1, R.id.tv_name));
        scrollToEnd(grid);
        // Both drama pages show up because the list was cleared before the genre was picked: page
        // 1 from the pick and page 2 from the scroll.
        assertEquals("[/3/discover/tv?with_genres=18&api_key=stub-key&language=en-US&page=1&include_adult=false,"
                + " /3/discover/tv?with_genres=18&api_key=stub-key&language=en-US&page=2&include_adult=false]",
                server().requests.toString());

        // A refresh reloads the genre's list that shows, from its first page.
        server().requests.clear();
        refresh(home);
        waitFor("drama refreshed", () -> !server().requests.isEmpty());
        // waitFor only sees that a request went out; settle lets its response be applied before
        // the rows are checked.
        settle();
        assertEquals("[/3/discover/tv?with_genres=18&api_key=stub-key&language=en-US&page=1&include_adult=false]",
                server().requests.toString());
        // Only page 1 was requested and the grid holds 11 rows, the size of the genre's first
        // page.
        assertEquals(11, grid.getAdapter().getItemCount());

        server().requests.clear();
        pickGenre(home, 0, "All Genres", 13);
        settle();
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Starlight Ferry", rowText(grid, 0, R.id.tv_name));
        // No request at all means the unfiltered rows came back from what was already loaded.
        assertTrue(server().requests.isEmpty());

        refresh(home);
        waitFor("refreshed", () -> !server().requests.isEmpty());
        settle();
        assertEquals("[/3/tv/on_the_air?api_key=stub-key&page=1]", server().requests.toString());
        // A refresh of the unfiltered list also resets PAGE from 2 to 1.
        assertEquals(1, TVShowsFragment.PAGE);
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    @Test
    public void aRecycledPosterOfAShowWithoutADateShowsNoYear() {
        // The second show has no first_air_date, so its year has nothing to show.
        ArrayList<TVShowBrief> shows = items(TVShowBrief.class, "[{\"id\":7001,\"name\":\"Starlight Ferry\","
                + "\"first_air_date\":\"2021-04-02\"}, {\"id\":7099,\"name\":\"Untitled Pilot\"}]");
        // bindTwice binds position 0 and then position 1 into one view. The year from "2021-04-02"
        // must be cleared rather than left behind.
        View poster = bindTwice(new TVShowsMainAdapter(host(), shows), 0, 1);
        assertEquals("Untitled Pilot", textOf(poster, R.id.tv_name));
        assertEquals("", textOf(poster, R.id.tv_year));
    }

    @Test
    public void failedLoadsStopTheSpinnerAndKeepThePageCounters() {
        HomeActivity home = openTab(R.id.menu_tv_shows);
        RecyclerView grid = home.findViewById(R.id.rv_tv_shows);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipe_refresh_layout);
        waitFor("grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
        pickGenre(home, 6, "Drama", 13);
        waitFor("drama", () -> grid.getAdapter().getItemCount() == 11);

        // From here every request fails.
        stopServer();
        scrollToEnd(grid);
        waitFor("next drama page failed", () -> !spinner.isRefreshing());
        // FILTER_PAGE stays at 1 after the failed page 2, so only a successful load advances it.
        assertEquals(1, TVShowsFragment.FILTER_PAGE);
        refresh(home);
        waitFor("drama refresh failed", () -> !spinner.isRefreshing());
        pickGenre(home, 0, "All Genres", 13);
        scrollToEnd(grid);
        waitFor("next page failed", () -> !spinner.isRefreshing());
        assertEquals(1, TVShowsFragment.PAGE);
        refresh(home);
        waitFor("refresh failed", () -> !spinner.isRefreshing());
        // A failed refresh keeps the 8 rows already shown rather than emptying the grid.
        assertEquals(8, grid.getAdapter().getItemCount());
    }
}
