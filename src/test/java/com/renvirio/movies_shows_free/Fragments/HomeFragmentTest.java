/*
 * Tests the Home tab, whose slider and rows of movies and shows are filled by separate requests.
 * It waits for each row's section to appear, then compares the row's item count and first title
 * with ROWS. It also covers a stopped server, where a connection banner appears and onRefresh
 * reloads everything once the server runs again. A server started with a different API key is
 * covered too: the rows stay hidden, but no banner shows. The static helpers items, host,
 * bindTwice and textOf are shared with other tests, to bind adapters directly and check that
 * reused cards carry nothing over.
 */
package com.renvirio.movies_shows_free.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvirio.movies_shows_free.Activities.HomeActivity;
import com.renvirio.movies_shows_free.Adapters.MoviesAdapter1;
import com.renvirio.movies_shows_free.Adapters.MoviesAdapterLarge;
import com.renvirio.movies_shows_free.Adapters.TVShowsAdapterLarge;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTest extends AppTestBase {

    /** Each row: section, list, first title, item count (from the stand-in catalogue). */
    static final Object[][] ROWS = {
            {R.id.layout_now_showing, R.id.rv_now_showing, "Midnight at Willow Creek", 7},
            {R.id.layout_upcoming, R.id.rv_upcoming, "Fathom Seven", 5},
            {R.id.layout_popular_movies, R.id.rv_popular_movies, "Starfall Harbor", 20},
            {R.id.layout_top_rated_movies, R.id.rv_top_rated_movies, "Glasswing", 10},
            {R.id.layout_amazon_prime_movies, R.id.rv_amazon_prime, "Starfall Harbor", 10},
            {R.id.layout_on_the_air, R.id.rv_on_the_air, "Starlight Ferry", 8},
            {R.id.layout_popular_tv_shows, R.id.rv_popular_tv_shows, "Starlight Ferry", 20},
            {R.id.layout_top_rated_shows, R.id.rv_top_rated_tv_shows, "Wild Acre", 9},
            {R.id.layout_airing_today, R.id.rv_airing_today, "Orbit Street", 6},
            {R.id.layout_amazon_prime_tv_shows, R.id.rv_amazon_prime_tv_shows, "Starlight Ferry", 8},
            {R.id.layout_netflix_tv_shows, R.id.rv_netflix_tv_shows, "Orbit Street", 7},
    };

    /** The first ten of the popular movies, the slider's slides. */
    static final List<String> SLIDES = List.of("Starfall Harbor", "The Copper Lantern", "Midnight at Willow Creek",
            "Paper Kingdoms", "Run the Salt Flats", "A Season of Small Lies", "Glasswing", "Ironbark Ridge",
            "Neon Orchard", "Last Train to Halvard");

    static HomeFragment homeOf(HomeActivity activity) {
        // Home is the fragment shown in frame_layout right after launch, when no tab has been
        // selected.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The app's model objects read from JSON by Gson, as the app reads its answers. */
    public static <T> ArrayList<T> items(Class<T> type, String json) {
        // TypeToken.getParameterized builds the ArrayList<type> type at run time, because a class
        // literal cannot carry the element type; Gson leaves fields absent from the JSON unset.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** A themed screen to give adapters made in a test as their context. */
    public static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is applied to the host, so rows that adapters later inflate with this context
        // can resolve the app's theme attributes.
        host.setTheme(R.style.AppTheme);
        return host;
    }

    /** One holder of the adapter bound to row first, then recycled for row second; its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View bindTwice(RecyclerView.Adapter adapter, int first, int second) {
        // A FrameLayout parent lets the row inflate with layout params; view type 0 is used for
        // every adapter passed here.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host()), 0);
        adapter.onBindViewHolder(holder, first);
        // Binding one holder twice imitates recycling: a view that the second bind leaves alone
        // keeps the first item's value, which the callers detect.
        adapter.onBindViewHolder(holder, second);
        return holder.itemView;
    }

    public static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until every row of Home is shown and checks each row's items and first title. */
    private static void awaitRows(View root) {
        // Sections stay hidden until their data is shown, as the offline test expects, so every
        // section must be visible before any list is read.
        waitFor("every home row", () -> {
            for (Object[] row : ROWS) {
                if (!shown(root.findViewById((int) row[0]))) return false;
            }
            return true;
        });
        for (Object[] row : ROWS) {
            RecyclerView rv = root.findViewById((int) row[1]);
            // Holders appear only after layout follows the data, so position 0 is awaited for each
            // list before its title is read.
            waitFor("first item of " + row[2], () -> rv.findViewHolderForAdapterPosition(0) != null);
            assertEquals(row[3], rv.getAdapter().getItemCount());
            TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
            assertEquals(row[2], name.getText().toString());
        }
    }

    @Test
    public void homeShowsSliderAndEveryRow() {
        HomeActivity activity = launch(HomeActivity.class, new Intent());
        HomeFragment home = homeOf(activity);
        View root = home.requireView();

        awaitRows(root);
        // The slider holds ten popular movies; the slide on screen is not fixed, so only its
        // membership in SLIDES is checked.
        assertEquals(10, home.sliderAdapter.getCount());
        TextView slideTitle = root.findViewById(R.id.slider_layout).findViewById(R.id.tv_name);
        assertTrue(slideTitle.getText().toString(), SLIDES.contains(slideTitle.getText().toString()));
        assertFalse(shown(root.findViewById(R.id.ll_conection)));
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void failedRequestsShowTheBannerAndRefreshReloadsEveryRow() {
        stopServer();
        HomeActivity activity = launch(HomeActivity.class, new Intent());
        HomeFragment home = homeOf(activity);
        View root = home.requireView();
        waitFor("offline banner", () -> shown(root.findViewById(R.id.ll_conection)));
        // settle lets the remaining failures arrive before the test checks that no section
        // appeared.
        settle();
        for (Object[] row : ROWS) {
            assertFalse(shown(root.findViewById((int) row[0])));
        }
        assertEquals(0, home.sliderAdapter.getCount());

        // The server is started again before onRefresh, which is called directly in place of a
        // swipe.
        server();
        home.onRefresh();
        awaitRows(root);
        assertEquals(10, home.sliderAdapter.getCount());
        assertFalse(shown(root.findViewById(R.id.ll_conection)));
        // The log must include a refreshed discover query carrying with_companies=20580, as
        // StubServer records it.
        assertTrue(server().requests.stream().anyMatch(r -> r.startsWith("/3/discover/movie?")
                && r.contains("with_companies=20580")));
    }

    @Test
    public void wrongApiKeyLeavesEveryRowHiddenWithoutBanner() {
        // The server is restarted after the property is set so that it uses the other key; finally
        // restores the old value, or clears it if there was none.
        String old = System.getProperty("STUB_API_KEY");
        System.setProperty("STUB_API_KEY", "another-key");
        stopServer();
        try {
            server();
            HomeActivity activity = launch(HomeActivity.class, new Intent());
            HomeFragment home = homeOf(activity);
            View root = home.requireView();
            // Waits until at least 12 requests have reached the server, then settles so their
            // answers are handled before the checks.
            waitFor("all home requests", () -> server().requests.size() >= 12);
            settle();
            for (Object[] row : ROWS) {
                assertFalse(shown(root.findViewById((int) row[0])));
            }
            assertEquals(0, home.sliderAdapter.getCount());
            // Unlike the offline case, answers do arrive here, so the banner must stay hidden.
            assertFalse(shown(root.findViewById(R.id.ll_conection)));
        } finally {
            if (old == null) System.clearProperty("STUB_API_KEY");
            else System.setProperty("STUB_API_KEY", old);
            // Stopping and starting again gives the following tests a server that uses the
            // restored key.
            stopServer();
            server();
        }
    }

    @Test
    public void recycledCardsKeepNothingOfTheItemBoundBefore() {
        Activity host = host();
        ArrayList<Movie.ResultsBean> movies = items(Movie.ResultsBean.class, "[{\"id\":5007,\"title\":\"Glasswing\","
                + "\"vote_average\":7.5,\"release_date\":\"2021-11-05\"}, {\"id\":5099}]");
        // The second movie has only an id, so after rebinding every text must be empty rather than
        // showing Glasswing's values.
        assertEquals("", textOf(bindTwice(new MoviesAdapter1(host, movies), 0, 1), R.id.tv_year));
        View large = bindTwice(new MoviesAdapterLarge(host, movies), 0, 1);
        assertEquals("", textOf(large, R.id.tv_name));
        assertEquals("", textOf(large, R.id.tv_rating));
        assertEquals("", textOf(large, R.id.tv_year));

        ArrayList<TVShowBrief> shows = items(TVShowBrief.class, "[{\"id\":7003,\"name\":\"Wild Acre\","
                + "\"vote_average\":8.1,\"first_air_date\":\"2019-05-17\"}, {\"id\":7099,\"vote_average\":0}]");
        // The second show has a vote_average of 0 and no name or date, and the rebind must still
        // clear the rating, name and year.
        View show = bindTwice(new TVShowsAdapterLarge(host, shows), 0, 1);
        assertEquals("", textOf(show, R.id.tv_name));
        assertEquals("", textOf(show, R.id.tv_rating));
        assertEquals("", textOf(show, R.id.tv_year));
    }
}
