/*
 * A single test taps the first TV credit on the screen of person 9001, opened through
 * MovieCastDetailActivityTest, and follows the intent into TVCastDetailActivity. It checks the
 * header and details of show 7001, the season, cast and similar sections, the item counts of two
 * lists and a favourite save and removal. tap, text, count and rowText are imported from
 * CastDetailActivityTest.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.count;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.tap;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.SavedTVShows;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import org.junit.Test;

import java.util.List;

public class TVCastDetailActivityTest extends AppTestBase {

    @Test
    public void creditTapShowsTheShowWithDetailsSeasonsCastAndFavourite() throws Exception {
        // tap clicks row 0 of the person's TV credit list and returns the intent that click
        // started.
        Intent started = tap(MovieCastDetailActivityTest.openPerson9001().findViewById(R.id.rv_tv_cast), 0);
        assertEquals(TVCastDetailActivity.class.getName(), started.getComponent().getClassName());
        TVCastDetailActivity show = follow(started);

        assertEquals("Starlight Ferry", text(show, R.id.tv_movie_name));
        assertEquals("2021", text(show, R.id.tv_year));
        assertEquals("8.0", text(show, R.id.tv_rating));
        assertEquals("EN", text(show, R.id.tv_language));
        assertTrue(text(show, R.id.tv_desc).startsWith("The crew and regulars of a night ferry"));
        // The duration field holds the season count here, "3 Seasons"; waiting for it shows the
        // details answer has been applied.
        waitFor("details", () -> text(show, R.id.tv_duration).equals("3 Seasons"));
        assertEquals("Returning Series", text(show, R.id.tv_status));
        // First and last episode dates show exactly as yyyy-MM-dd, unlike the formatted release
        // dates on the movie screens.
        assertEquals("2021-04-09", text(show, R.id.tv_first_ep_date));
        assertEquals("2022-04-23", text(show, R.id.tv_last_ep_date));
        assertEquals("Drama,Mystery", text(show, R.id.tv_genre));
        assertEquals("https://example.org/tv/7001", text(show, R.id.tv_home_page));
        // All three sections must be visible before the list counts are checked.
        waitFor("sections", () -> shown(show.findViewById(R.id.ll_seasons)) && shown(show.findViewById(R.id.ll_cast))
                && shown(show.findViewById(R.id.ll_more)));
        // Both the list with id rv_trailers and the TV cast list hold three items for this show.
        assertEquals(3, count(show, R.id.rv_trailers));
        assertEquals(3, count(show, R.id.rv_tv_cast));
        assertEquals("Mara Starling", rowText(show.findViewById(R.id.rv_tv_cast), 0, R.id.tv_name));

        // The first tap stores show 7001 with its title; the second removes it, leaving an empty
        // list.
        show.findViewById(R.id.iv_favourite).performClick();
        List<SavedTVShows> saved = PrefConfig.getTVShowsList(show);
        assertEquals(1, saved.size());
        assertEquals(7001, saved.get(0).getId());
        assertEquals("Starlight Ferry", saved.get(0).getTitle());
        show.findViewById(R.id.iv_favourite).performClick();
        assertTrue(PrefConfig.getTVShowsList(show).isEmpty());
    }
}
