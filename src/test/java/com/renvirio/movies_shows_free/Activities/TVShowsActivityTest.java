/*
 * The tests cover TVShowsActivity, opened either from the first card of Home's on-the-air row or
 * by a bare intent carrying only an id and a title. With check "1" the seasons list is shown and
 * its first row is checked; without it, Watch now and the seasons list stay hidden. Both paths
 * check that cast and similar shows load from the server. The second test also follows a
 * similar-show card and toggles the favourite from an empty store. It then checks the share text.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.list;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.row;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.SavedTVShows;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class TVShowsActivityTest extends AppTestBase {

    /** Home's "on the air" row starts with Starlight Ferry; its card tap opens the show. */
    static TVShowsActivity openStarlightFerryFromHome() throws Exception {
        // Home loads its rows asynchronously, so the helper waits until the on-the-air list has an
        // adapter before binding row 0. It asserts that the tap starts TVShowsActivity and returns
        // the running screen.
        HomeActivity home = launch(HomeActivity.class, new Intent());
        waitFor("on the air row", () -> list(home, R.id.rv_on_the_air) != null
                && list(home, R.id.rv_on_the_air).getAdapter() != null);
        row(list(home, R.id.rv_on_the_air), 0).performClick();
        Intent started = nextStarted();
        assertEquals(TVShowsActivity.class.getName(), started.getComponent().getClassName());
        return follow(started);
    }

    @Test
    public void cardTapOnHomeOpensShowWithCastSimilarDetailsAndSeasons() throws Exception {
        // check "1" is what makes the seasons list visible; the second test leaves it unset and
        // the list stays hidden.
        SplashScreenActivity.check = "1";
        TVShowsActivity a = openStarlightFerryFromHome();
        View root = a.getWindow().getDecorView();
        assertEquals("Starlight Ferry", text(root, R.id.tv_movie_name));
        assertEquals("2021", text(root, R.id.tv_year));
        assertEquals("8.0", text(root, R.id.tv_rating));
        assertEquals("EN", text(root, R.id.tv_language));
        assertTrue(text(root, R.id.tv_desc).startsWith("The crew and regulars of a night ferry"));

        // The duration field shows the season count; waiting on it shows the details answer has
        // arrived.
        waitFor("details", () -> text(root, R.id.tv_duration).equals("3 Seasons"));
        assertEquals("Returning Series", text(root, R.id.tv_status));
        assertEquals("2021-04-09", text(root, R.id.tv_first_ep_date));
        assertEquals("2022-04-23", text(root, R.id.tv_last_ep_date));
        assertEquals("Drama,Mystery", text(root, R.id.tv_genre));
        assertEquals("https://example.org/tv/7001", text(root, R.id.tv_home_page));
        assertTrue(shown(a.findViewById(R.id.rv_seasons)));
        RecyclerView seasons = list(a, R.id.rv_seasons);
        assertEquals(3, seasons.getAdapter().getItemCount());
        View first = row(seasons, 0);
        assertEquals("Season 1", text(first, R.id.tv_season_number));
        // The season's air date 2021-04-09 shows as "Aired on 09 April 2021", and the episode
        // count shows with the word "episodes".
        assertEquals("Aired on 09 April 2021", text(first, R.id.tv_season_desc));
        assertEquals("4 episodes", text(first, R.id.tv_ep_count));

        waitFor("cast and similar", () -> shown(a.findViewById(R.id.ll_cast)) && shown(a.findViewById(R.id.ll_more)));
        RecyclerView cast = list(a, R.id.rv_tv_cast);
        assertEquals(3, cast.getAdapter().getItemCount());
        assertEquals("Mara Starling", text(row(cast, 0), R.id.tv_name));
        // Cast rows carry two text fields; row 0 is checked through tv_name and row 1 through
        // tv_text.
        assertEquals("Selma Ferro", text(row(cast, 1), R.id.tv_text));
        assertEquals("The Fennwick Files", text(row(list(a, R.id.rv_more), 0), R.id.tv_name));
    }

    @Test
    public void withoutCheckSeasonsAreHiddenAndFavouriteToggleCopesWithEmptyStore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the id and the title are passed, so everything beyond them has to come from the
        // server.
        TVShowsActivity first = launch(TVShowsActivity.class, new Intent(app, TVShowsActivity.class)
                .putExtra("tv_show_id", 7001).putExtra("title", "Starlight Ferry"));
        waitFor("similar shows", () -> shown(first.findViewById(R.id.ll_more)));
        assertFalse(shown(first.findViewById(R.id.btn_watch_now)));
        assertFalse(shown(first.findViewById(R.id.rv_seasons)));

        // A similar show's card opens that show.
        row(list(first, R.id.rv_more), 0).performClick();
        // Following the started intent gives a second TVShowsActivity, this time for show 7002.
        TVShowsActivity a = follow(nextStarted());
        assertEquals("The Fennwick Files", text(a.getWindow().getDecorView(), R.id.tv_movie_name));

        // No save has happened yet, so the stored list reads as null.
        assertNull(PrefConfig.getTVShowsList(app));
        View fav = a.findViewById(R.id.iv_favourite);
        assertEquals(R.drawable.ic_favorite, shadowOf(fav.getBackground()).getCreatedFromResId());
        // With an empty store the first tap creates a list holding show 7002 and sets ic_like. The
        // second tap leaves an empty list, not null, and restores ic_favorite.
        fav.performClick();
        List<SavedTVShows> saved = PrefConfig.getTVShowsList(app);
        assertEquals(1, saved.size());
        assertEquals(7002, saved.get(0).getId());
        assertEquals("The Fennwick Files", saved.get(0).getTitle());
        assertEquals(R.drawable.ic_like, shadowOf(fav.getBackground()).getCreatedFromResId());
        fav.performClick();
        assertTrue(PrefConfig.getTVShowsList(app).isEmpty());
        assertEquals(R.drawable.ic_favorite, shadowOf(fav.getBackground()).getCreatedFromResId());

        a.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser; the send intent it wraps is read from EXTRA_INTENT, and its text
        // must begin with the show's title.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, watch The Fennwick Files on Movies App."));
    }
}
