/*
 * A single test launches SearchTVShowsActivity with every field passed as an extra: the id as the
 * String "7001", the language under "orignal_language" and the rating under "vote_average". It
 * checks the header text, the two image addresses handed to Glide and the player URL for each of
 * the four servers. It also asserts that no request path starting with /3/ reached the stub server
 * during the test.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.playerUrl;
import static com.renvirio.movies_shows_free.Activities.MoviesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTVShowsActivityTest extends AppTestBase {

    @Test
    public void explicitIntentShowsExtrasImagesAndServersOpenThePlayer() throws Exception {
        SearchTVShowsActivity a = launch(SearchTVShowsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchTVShowsActivity.class)
                        .putExtra("tv_show_id", "7001").putExtra("title", "Starlight Ferry")
                        .putExtra("backdrop_path", "/t7001b.jpg").putExtra("poster_path", "/t7001p.jpg")
                        .putExtra("overView", "A night ferry.").putExtra("first_air_date", "2021-04-09")
                        .putExtra("orignal_language", "en").putExtra("vote_average", 8.0));
        View root = a.getWindow().getDecorView();
        // The title extra fills both the name field and the original-title field.
        assertEquals("Starlight Ferry", text(root, R.id.tv_movie_name));
        assertEquals("Starlight Ferry", text(root, R.id.tv_original_title));
        assertEquals("A night ferry.", text(root, R.id.tv_desc));
        // The date extra 2021-04-09 shows as "Apr 9, 2021" and as the year "2021".
        assertEquals("Apr 9, 2021", text(root, R.id.tv_release_date));
        assertEquals("2021", text(root, R.id.tv_year));
        assertEquals("8.0", text(root, R.id.tv_rating));
        assertEquals("EN", text(root, R.id.tv_language));
        // The animation view hides once the backdrop load ends; only then are Glide's request tags
        // read.
        waitFor("backdrop load ends", () -> !shown(a.findViewById(R.id.animationView)));
        // The backdrop path goes to iv_poster_img at the "original" size, and the poster path goes
        // to iv_movie_img at w500.
        assertTrue(glideModel(a.findViewById(R.id.iv_poster_img)).contains("[model=https://image.tmdb.org/t/p/original/t7001b.jpg,"));
        assertTrue(glideModel(a.findViewById(R.id.iv_movie_img)).contains("[model=https://image.tmdb.org/t/p/w500/t7001p.jpg,"));

        int port = server().port();
        // Each pass reopens the server dialog, since picking a row closes it; pass n expects
        // /play/movie/n/7001.
        for (int n = 1; n <= 4; n++) {
            a.findViewById(R.id.btn_watch_now).performClick();
            assertEquals("http://127.0.0.1:" + port + "/play/movie/" + n + "/7001", playerUrl(n));
        }
        assertFalse(server().requests.stream().anyMatch(r -> r.startsWith("/3/")));
    }

    /** The image request Glide keeps on the view; its text names the address it loads. */
    static String glideModel(View view) {
        // String.valueOf turns a missing tag into "null", so the callers' contains checks fail as
        // assertions instead of throwing.
        return String.valueOf(view.getTag(R.id.glide_custom_view_target_tag));
    }
}
