/*
 * Follows a movie credit from a person's screen to MovieCastDetailActivity. It checks the movie's
 * header fields, the details loaded afterwards, and the trailer, cast and ll_more sections. It
 * then saves the movie as a favourite and starts playback from the server dialog. openPerson9001
 * is package-visible so other tests in this package can reuse the opened person screen.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.count;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.tap;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MovieCastDetailActivityTest extends AppTestBase {

    /** Person 9001's screen as a cast row opens it (only the id travels). */
    static CastDetailActivity openPerson9001() {
        // Only the id extra is sent, so all of the screen's content comes from the test server.
        CastDetailActivity person = launch(CastDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CastDetailActivity.class).putExtra("id", 9001));
        // Returns only after both credit sections are shown, so callers can tap their rows at
        // once.
        waitFor("credits", () -> shown(person.findViewById(R.id.ll_movie_cast)) && shown(person.findViewById(R.id.ll_cast)));
        return person;
    }

    @Test
    public void creditTapShowsTheMovieWithDetailsFavouriteAndServers() throws Exception {
        Intent started = tap(openPerson9001().findViewById(R.id.rv_movie_cast), 0);
        assertEquals(MovieCastDetailActivity.class.getName(), started.getComponent().getClassName());
        MovieCastDetailActivity movie = follow(started);

        // These header fields are asserted without a wait, unlike the details fetched afterwards.
        assertEquals("Starfall Harbor", text(movie, R.id.tv_movie_name));
        assertEquals("2024", text(movie, R.id.tv_year));
        assertEquals("Jun 14, 2024", text(movie, R.id.tv_release_date));
        assertEquals("7.8", text(movie, R.id.tv_rating));
        assertEquals("EN", text(movie, R.id.tv_language));
        assertTrue(text(movie, R.id.tv_desc).startsWith("A salvage pilot finds a living map"));
        // Genres are joined with a bare comma and no space.
        waitFor("details", () -> text(movie, R.id.tv_genre).equals("Science Fiction,Adventure"));
        assertEquals("1 hr 28 mins", text(movie, R.id.tv_duration));
        // Budget and revenue are shown as whole dollars with no grouping separators.
        assertEquals("$12000000", text(movie, R.id.tv_budget));
        assertEquals("$30000000", text(movie, R.id.tv_revenue));
        assertEquals("https://example.org/movies/5001", text(movie, R.id.tv_home_page));
        waitFor("sections", () -> shown(movie.findViewById(R.id.ll_trailers)) && shown(movie.findViewById(R.id.ll_cast))
                && shown(movie.findViewById(R.id.ll_more)));
        assertEquals(2, count(movie, R.id.rv_trailers));
        assertEquals(4, count(movie, R.id.rv_cast));
        assertEquals("Mara Starling", rowText(movie.findViewById(R.id.rv_cast), 0, R.id.tv_name));

        movie.findViewById(R.id.iv_favourite).performClick();
        // The favourite tap writes straight to PrefConfig's stored list, which holds exactly this
        // one movie afterwards.
        List<SavedMovies> saved = PrefConfig.getMoviesList(movie);
        assertEquals(1, saved.size());
        assertEquals(5001, saved.get(0).getId());
        assertEquals("Starfall Harbor", saved.get(0).getTitle());

        movie.findViewById(R.id.btn_watch_now).performClick();
        Dialog servers = ShadowDialog.getLatestDialog();
        // Server 3 is chosen, so the played URL must be Const.MOVIE_URL_3 and the type "movies".
        servers.findViewById(R.id.ll_server_3).performClick();
        Intent play = nextStarted();
        assertEquals(PlayMovieActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(5001, play.getIntExtra("id", 0));
        assertEquals(Const.MOVIE_URL_3, play.getStringExtra("send_server_url"));
        assertEquals("movies", play.getStringExtra("send_type"));
        // Choosing a server also dismisses the dialog.
        assertFalse(servers.isShowing());
    }
}
