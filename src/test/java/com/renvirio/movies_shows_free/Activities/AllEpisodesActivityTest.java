/*
 * Robolectric tests reach AllEpisodesActivity from Home through the Starlight Ferry show to a
 * season row, or by launching it with extras. They check the episode rows, the empty-season
 * message and the player address each click opens. Responses come from AppTestBase's local server,
 * whose port appears in the expected URLs, and row and text helpers are shared with
 * MoviesDetailActivityTest.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.list;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.playerUrl;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.row;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvirio.movies_shows_free.Adapters.EpisodesAdapter;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.Episode;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class AllEpisodesActivityTest extends AppTestBase {

    /** Opens Starlight Ferry from Home and taps the season row at that position. */
    private static AllEpisodesActivity openSeason(int position) throws Exception {
        TVShowsActivity show = TVShowsActivityTest.openStarlightFerryFromHome();
        // The rows exist only once the seasons list has an adapter, so the tap waits for that.
        waitFor("seasons", () -> list(show, R.id.rv_seasons).getAdapter() != null);
        row(list(show, R.id.rv_seasons), position).findViewById(R.id.linearLayout).performClick();
        Intent started = nextStarted();
        // Checks that the tap started AllEpisodesActivity before follow opens it.
        assertEquals(AllEpisodesActivity.class.getName(), started.getComponent().getClassName());
        return follow(started);
    }

    @Test
    public void seasonTapListsEpisodesAndEachServerPlaysTheEpisode() throws Exception {
        SplashScreenActivity.check = "1";
        AllEpisodesActivity a = openSeason(0);
        waitFor("episodes", () -> list(a, R.id.rv_episodes).getAdapter() != null);
        RecyclerView episodes = list(a, R.id.rv_episodes);
        assertEquals(4, episodes.getAdapter().getItemCount());
        View first = row(episodes, 0);
        assertEquals("S01 | E01 : Fog Signal", text(first, R.id.tv_name));
        assertEquals("09 April 2021", text(first, R.id.tv_date));
        assertTrue(text(first, R.id.tv_overview).startsWith("Episode 1 of season 1"));
        // The fourth episode comes without an overview, and its row shows N/A instead.
        View fourth = row(episodes, 3);
        assertEquals("S01 | E04 : Open Water", text(fourth, R.id.tv_name));
        assertEquals("N/A", text(fourth, R.id.tv_overview));
        assertFalse(shown(a.findViewById(R.id.ll_msg)));
        assertFalse(shown(a.findViewById(R.id.animationView)));

        View second = row(episodes, 1);
        int port = server().port();
        for (int n = 1; n <= 4; n++) {
            second.performClick();
            assertEquals("http://127.0.0.1:" + port + "/play/tv/" + n + "/7001/1/2", playerUrl(n));
        }
    }

    @Test
    public void emptySeasonShowsMessageAndTwoDigitSeasonsAreNotPadded() throws Exception {
        SplashScreenActivity.check = "1";
        // Position 2 is a season the server returns with no episodes. The message shows and no
        // adapter is ever set.
        AllEpisodesActivity a = openSeason(2);
        waitFor("empty message", () -> shown(a.findViewById(R.id.ll_msg)));
        assertFalse(shown(a.findViewById(R.id.animationView)));
        assertEquals(null, list(a, R.id.rv_episodes).getAdapter());

        ArrayList<Episode> made = new Gson().fromJson("[{\"name\":\"Ten\",\"season_number\":10,\"episode_number\":4},"
                + "{\"name\":\"Twelve\",\"season_number\":3,\"episode_number\":12}]",
                new TypeToken<ArrayList<Episode>>() { }.getType());
        RecyclerView rv = list(a, R.id.rv_episodes);
        // The layout manager must be set, or the RecyclerView lays out no rows to read.
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new EpisodesAdapter(a, made, 7001));
        // Expected labels: season 10 stays S10 with E4, while season 3 becomes S03 with E12.
        // Compare S01 | E04 from the server rows.
        assertEquals("S10 | E4 : Ten", text(row(rv, 0), R.id.tv_name));
        assertEquals("S03 | E12 : Twelve", text(row(rv, 1), R.id.tv_name));
        assertEquals("N/A", text(row(rv, 0), R.id.tv_overview));
    }

    @Test
    public void seasonTheServerDoesNotHaveShowsMessage() {
        // Launched directly for season 9 of show 7001, which the server has no data for, so only
        // the message may show.
        AllEpisodesActivity a = launch(AllEpisodesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AllEpisodesActivity.class).putExtra("id", 7001).putExtra("send_season_no", 9).putExtra("send_name", "Season 9"));
        waitFor("message", () -> shown(a.findViewById(R.id.ll_msg)));
        assertFalse(shown(a.findViewById(R.id.animationView)));
    }
}
