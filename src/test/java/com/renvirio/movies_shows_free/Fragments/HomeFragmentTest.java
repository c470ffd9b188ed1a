package com.renvirio.movies_shows_free.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvirio.movies_shows_free.Activities.HomeActivity;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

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
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Waits until every row of Home is shown and checks each row's items and first title. */
    private static void awaitRows(View root) {
        waitFor("every home row", () -> {
            for (Object[] row : ROWS) {
                if (!shown(root.findViewById((int) row[0]))) return false;
            }
            return true;
        });
        for (Object[] row : ROWS) {
            RecyclerView rv = root.findViewById((int) row[1]);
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
        settle();
        for (Object[] row : ROWS) {
            assertFalse(shown(root.findViewById((int) row[0])));
        }
        assertEquals(0, home.sliderAdapter.getCount());

        server();
        home.onRefresh();
        awaitRows(root);
        assertEquals(10, home.sliderAdapter.getCount());
        assertFalse(shown(root.findViewById(R.id.ll_conection)));
        assertTrue(server().requests.stream().anyMatch(r -> r.startsWith("/3/discover/movie?")
                && r.contains("with_companies=20580")));
    }

    @Test
    public void wrongApiKeyLeavesEveryRowHiddenWithoutBanner() {
        String old = System.getProperty("STUB_API_KEY");
        System.setProperty("STUB_API_KEY", "another-key");
        stopServer();
        try {
            server();
            HomeActivity activity = launch(HomeActivity.class, new Intent());
            HomeFragment home = homeOf(activity);
            View root = home.requireView();
            waitFor("all home requests", () -> server().requests.size() >= 12);
            settle();
            for (Object[] row : ROWS) {
                assertFalse(shown(root.findViewById((int) row[0])));
            }
            assertEquals(0, home.sliderAdapter.getCount());
            assertFalse(shown(root.findViewById(R.id.ll_conection)));
        } finally {
            if (old == null) System.clearProperty("STUB_API_KEY");
            else System.setProperty("STUB_API_KEY", old);
            stopServer();
            server();
        }
    }
}
