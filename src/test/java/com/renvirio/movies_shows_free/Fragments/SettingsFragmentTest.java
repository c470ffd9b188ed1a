/*
 * Saves two movies and one TV show through the favourite buttons of their details screens, then
 * opens the Settings tab and checks its two saved-list pages. The saved titles reach those pages
 * through the app's own storage, so each favourite call must finish before openTab. The pages
 * should list titles newest first, hide the empty message and open the matching details screen
 * when a row is tapped. The share, rate and privacy rows should each start one intent, read in
 * click order through nextStarted. A second test saves nothing and expects the message and an
 * empty list on both pages.
 */
package com.renvirio.movies_shows_free.Fragments;

import static com.renvirio.movies_shows_free.Fragments.DiscoverFragmentTest.openTab;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renvirio.movies_shows_free.Activities.HomeActivity;
import com.renvirio.movies_shows_free.Activities.MoviesDetailActivity;
import com.renvirio.movies_shows_free.Activities.TVShowsActivity;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Fragments.MyListFragments.MyMoviesFragment;
import com.renvirio.movies_shows_free.Fragments.MyListFragments.MyTVShowsFragment;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsFragmentTest extends AppTestBase {

    /** Taps the favourite button of a details screen opened as a list row opens it. */
    static void favourite(Class<? extends android.app.Activity> screen, int id, String title) {
        // The extras match what a list row sends: the id under "tv_show_id", the title, an empty
        // overview, a language and a first air date. This gives the details screen everything it
        // stores when the favourite button is clicked.
        launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("tv_show_id", id).putExtra("title", title).putExtra("overView", "")
                .putExtra("en-US", "en").putExtra("first_air_date", "2024-01-01"))
                .findViewById(R.id.iv_favourite).performClick();
    }

    /** The view of the saved-list page of that type inside the Settings tab. */
    static View page(HomeActivity home, Class<? extends Fragment> type) {
        // The Settings fragment is whatever fills R.id.frame_layout, so the Settings tab must
        // already be showing. The saved-list pages are its child fragments, which is why the child
        // manager is searched rather than the activity's.
        Fragment settings = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Failing here names the missing page type, which is clearer than a later null view.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void savedListsShowNewestFirstAndOpenDetailsAndTheRowsOpenShareRateAndPrivacy() {
        // The order of these saves matters: 5002 is saved after 5001, so newest first puts it in
        // row 0.
        favourite(MoviesDetailActivity.class, 5001, "Starfall Harbor");
        favourite(MoviesDetailActivity.class, 5002, "The Copper Lantern");
        favourite(TVShowsActivity.class, 7001, "Starlight Ferry");
        HomeActivity home = openTab(R.id.menu_settings);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("Movies", tabs.getTabAt(0).getText().toString());
        assertEquals("TV Shows", tabs.getTabAt(1).getText().toString());

        View movies = page(home, MyMoviesFragment.class);
        RecyclerView savedMovies = movies.findViewById(R.id.rv_my_movies);
        assertEquals(2, savedMovies.getAdapter().getItemCount());
        // "The Copper Lantern" was saved second, so it comes first.
        assertEquals("The Copper Lantern", rowText(savedMovies, 0, R.id.tv_name));
        assertEquals("Starfall Harbor", rowText(savedMovies, 1, R.id.tv_name));
        assertEquals(View.GONE, movies.findViewById(R.id.ll_msg).getVisibility());
        // tap clicks row 0 and returns the intent it started, which is checked for target class
        // and id.
        Intent movie = tap(savedMovies, 0);
        assertEquals(MoviesDetailActivity.class.getName(), movie.getComponent().getClassName());
        // 5002 under "tv_show_id" shows the row passes on the same id that favourite saved.
        assertEquals(5002, movie.getIntExtra("tv_show_id", 0));

        View shows = page(home, MyTVShowsFragment.class);
        RecyclerView savedShows = shows.findViewById(R.id.rv_my_tv_shows);
        assertEquals(1, savedShows.getAdapter().getItemCount());
        assertEquals("Starlight Ferry", rowText(savedShows, 0, R.id.tv_name));
        assertEquals(View.GONE, shows.findViewById(R.id.ll_msg).getVisibility());
        Intent show = tap(savedShows, 0);
        assertEquals(TVShowsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(7001, show.getIntExtra("tv_show_id", 0));

        home.findViewById(R.id.ll_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // A chooser wraps the real send intent in EXTRA_INTENT, so the share text is read from
        // that inner intent.
        assertEquals("Hey, watch FREE HD Movies & TV Shows on Movies App. Download it now from "
                        + "https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.ll_rate).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free", rate.getDataString());
        home.findViewById(R.id.ll_privacy_policy).performClick();
        assertEquals("http://www.google.com", nextStarted().getDataString());
    }

    @Test
    public void nothingSavedShowsTheMessageOnBothPages() {
        HomeActivity home = openTab(R.id.menu_settings);
        View movies = page(home, MyMoviesFragment.class);
        View shows = page(home, MyTVShowsFragment.class);
        // The movies page is checked through the shown helper and the shows page through its raw
        // visibility; both expect the message visible.
        assertTrue(shown(movies.findViewById(R.id.ll_msg)));
        assertEquals(0, ((RecyclerView) movies.findViewById(R.id.rv_my_movies)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shows.findViewById(R.id.ll_msg).getVisibility());
        assertEquals(0, ((RecyclerView) shows.findViewById(R.id.rv_my_tv_shows)).getAdapter().getItemCount());
    }
}
