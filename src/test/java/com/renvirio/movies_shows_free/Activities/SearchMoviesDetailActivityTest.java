/*
 * A single test searches "star" on Home's discover tab and opens the top result in
 * SearchMoviesDetailActivity. It reads the header, the details, the trailer, cast and similar
 * sections, the player URL for server 2 and a favourite save and removal. The view helpers and
 * playerUrl are reused from MoviesDetailActivityTest.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.list;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.playerUrl;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.row;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SearchMoviesDetailActivityTest extends AppTestBase {

    @Test
    public void searchResultTapOpensMovieByTextIdWithAllSections() throws Exception {
        // Selecting the discover item in the bottom navigation brings in the search field, so the
        // test waits for et_search to exist before typing into it.
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view_id)).setSelectedItemId(R.id.menu_discover);
        waitFor("discover tab", () -> home.findViewById(R.id.et_search) != null);
        ((EditText) home.findViewById(R.id.et_search)).setText("star");
        // Typing starts an asynchronous search; the wait ends only when the adapter holds exactly
        // the four hits expected for "star".
        waitFor("search results", () -> list(home, R.id.rv_discover).getAdapter() != null
                && list(home, R.id.rv_discover).getAdapter().getItemCount() == 4);
        row(list(home, R.id.rv_discover), 0).performClick(); // most popular hit: movie 5001
        Intent started = nextStarted();
        assertEquals(SearchMoviesDetailActivity.class.getName(), started.getComponent().getClassName());
        // Following the started intent gives the live SearchMoviesDetailActivity; the header
        // fields below are checked before any details answer is awaited.
        SearchMoviesDetailActivity a = follow(started);

        View root = a.getWindow().getDecorView();
        assertEquals("Starfall Harbor", text(root, R.id.tv_movie_name));
        assertEquals("Jun 14, 2024", text(root, R.id.tv_release_date));
        assertEquals("2024", text(root, R.id.tv_year));
        assertEquals("7.8", text(root, R.id.tv_rating));
        assertEquals("EN", text(root, R.id.tv_language));
        assertEquals("A salvage pilot finds a living map inside a fallen satellite and races a rival crew to the"
                + " harbor it points to.", text(root, R.id.tv_desc));
        // "1 hr 28 mins" stands for an 88-minute runtime; waiting for it shows the details answer
        // has arrived.
        waitFor("details", () -> text(root, R.id.tv_duration).equals("1 hr 28 mins"));
        assertEquals("Science Fiction,Adventure", text(root, R.id.tv_genre));
        assertEquals("$12000000", text(root, R.id.tv_budget));
        waitFor("sections", () -> shown(a.findViewById(R.id.ll_trailers)) && shown(a.findViewById(R.id.ll_cast))
                && shown(a.findViewById(R.id.ll_more)));
        // Row 1 is checked here, so the trailer list must hold at least two entries.
        assertEquals("Teaser", text(row(list(a, R.id.rv_trailers), 1), R.id.tv_trailer_name));
        RecyclerView cast = list(a, R.id.rv_cast);
        assertEquals("Mara Starling", text(row(cast, 0), R.id.tv_name));
        assertEquals("Dario Marsh", text(row(cast, 3), R.id.tv_text));
        assertEquals("Neon Orchard", text(row(list(a, R.id.rv_more), 0), R.id.tv_name));

        a.findViewById(R.id.btn_watch_now).performClick();
        // Choosing the second server gives a path built from the server number and the movie id:
        // /play/movie/2/5001.
        assertEquals("http://127.0.0.1:" + server().port() + "/play/movie/2/5001", playerUrl(2));

        Context app = RuntimeEnvironment.getApplication();
        // The store starts as null. One tap saves movie 5001, and a second tap removes it, leaving
        // an empty list rather than null.
        assertNull(PrefConfig.getMoviesList(app));
        a.findViewById(R.id.iv_favourite).performClick();
        List<SavedMovies> saved = PrefConfig.getMoviesList(app);
        assertEquals(1, saved.size());
        assertEquals(5001, saved.get(0).getId());
        a.findViewById(R.id.iv_favourite).performClick();
        assertEquals(0, PrefConfig.getMoviesList(app).size());
    }
}
