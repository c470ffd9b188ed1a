/*
 * Robolectric tests open the movie detail screen, either from a card on Home or from an intent
 * built like a card's, and read its views as answers from the stub server arrive. The static
 * helpers here are imported by the other detail tests in this package. row binds one adapter row
 * without any layout pass. playerUrl picks a server in the latest dialog and follows the player
 * activity that the pick starts. Launching, following started intents, waiting and the stub server
 * all come from the inherited AppTestBase helpers.
 */
package com.renvirio.movies_shows_free.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoviesDetailActivityTest extends AppTestBase {

    /** Binds row pos of the list's adapter through the adapter's own code. */
    static View row(RecyclerView rv, int pos) {
        // getAdapter returns a wildcard type, so this unchecked cast is what allows
        // createViewHolder and bindViewHolder to be called with a plain ViewHolder.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Asking the adapter for the view type at pos picks the matching layout when an adapter
        // has more than one. Binding runs the adapter's own bind code, so click listeners set
        // there fire on performClick even though the holder is never attached to the list.
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        // The view with this id must exist under parent and be a TextView; otherwise this throws a
        // NullPointerException or a ClassCastException instead of failing an assertion.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The intent a movie card (MoviesAdapter1) builds, for titles opened without going through Home. */
    static Intent cardIntent(int id, String title, String date) {
        // "tv_show_id" is put as an int here, while the TV search test passes it as a String. The
        // language goes under the key "en-US". The rating is fixed at 6.5 and the overview is
        // empty for every title.
        return new Intent(RuntimeEnvironment.getApplication(), MoviesDetailActivity.class)
                .putExtra("tv_show_id", id).putExtra("title", title).putExtra("overView", "")
                .putExtra("rating", 6.5).putExtra("en-US", "en").putExtra("first_air_date", date)
                .putExtra("backdrop_path", "/b.jpg").putExtra("poster_path", "/p.jpg");
    }

    /** Taps server row n of the open server dialog and returns the player it starts. */
    static String playerUrl(int n) throws Exception {
        // The caller must already have tapped Watch now, because this reads whatever dialog was
        // shown last. n runs from 1 to 4; any other value throws ArrayIndexOutOfBoundsException
        // when indexing rows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] rows = {R.id.ll_server_1, R.id.ll_server_2, R.id.ll_server_3, R.id.ll_server_4};
        dialog.findViewById(rows[n - 1]).performClick();
        assertFalse(dialog.isShowing());
        // The tap must both close the dialog and start the player; the result is the last URL the
        // player's WebView was asked to load.
        PlayMovieActivity player = follow(nextStarted());
        WebView web = player.findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void cardTapOnHomeOpensDetailsFilledFromServer() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // Home fills its rows asynchronously, so the test waits until the now-showing list exists
        // and has an adapter before binding row 0.
        waitFor("now showing row", () -> list(home, R.id.rv_now_showing) != null
                && list(home, R.id.rv_now_showing).getAdapter() != null);
        row(list(home, R.id.rv_now_showing), 0).performClick();
        Intent started = nextStarted();
        assertEquals(MoviesDetailActivity.class.getName(), started.getComponent().getClassName());
        MoviesDetailActivity a = follow(started);

        // From the card's extras, before any answer.
        View root = a.getWindow().getDecorView();
        assertEquals("Midnight at Willow Creek", text(root, R.id.tv_movie_name));
        assertEquals("2025", text(root, R.id.tv_year));
        assertEquals("Oct 31, 2025", text(root, R.id.tv_release_date));
        assertEquals("6.4", text(root, R.id.tv_rating));
        assertEquals("EN", text(root, R.id.tv_language));
        // SplashScreenActivity.check is not set to "1" in this test, and the Watch now button
        // stays hidden; the next test sets it before using the button.
        assertFalse(shown(a.findViewById(R.id.btn_watch_now)));

        waitFor("similar movies", () -> shown(a.findViewById(R.id.ll_more)));
        // A duration of 102 minutes shows as "1 hr 42 mins". Waiting on this text shows the
        // details answer has been applied before genre, budget, revenue and home page are read.
        waitFor("details", () -> text(root, R.id.tv_duration).equals("1 hr 42 mins"));
        // Genre names are joined with a bare comma, with no space after it.
        assertEquals("Thriller,Horror", text(root, R.id.tv_genre));
        // Budget and revenue show as "$" followed by the plain number, with no digit grouping.
        assertEquals("$14000000", text(root, R.id.tv_budget));
        assertEquals("$36000000", text(root, R.id.tv_revenue));
        assertEquals("https://example.org/movies/5003", text(root, R.id.tv_home_page));
        waitFor("trailers and cast", () -> shown(a.findViewById(R.id.ll_trailers)) && shown(a.findViewById(R.id.ll_cast)));
        assertEquals("Official Trailer", text(row(list(a, R.id.rv_trailers), 0), R.id.tv_trailer_name));
        RecyclerView cast = list(a, R.id.rv_cast);
        // Cast rows carry two text fields; row 0 is checked through tv_text and row 3 through
        // tv_name.
        assertEquals("Rosa Brook", text(row(cast, 0), R.id.tv_text));
        assertEquals("Bexley Thorn", text(row(cast, 3), R.id.tv_name));
        assertEquals("Neon Orchard", text(row(list(a, R.id.rv_more), 0), R.id.tv_name));
    }

    @Test
    public void zeroBudgetShowsNotAvailableAndWatchNowOffersFourServers() throws Exception {
        // Setting the static check to "1" makes Watch now usable in this test.
        SplashScreenActivity.check = "1";
        MoviesDetailActivity a = launch(MoviesDetailActivity.class, cardIntent(5017, "Tumbleweed Symphony", "2021-02-03"));
        View root = a.getWindow().getDecorView();
        waitFor("details", () -> text(root, R.id.tv_duration).equals("2 hr 20 mins"));
        // A zero budget and a zero revenue each show "N/A" instead of "$0".
        assertEquals("N/A", text(root, R.id.tv_budget));
        assertEquals("N/A", text(root, R.id.tv_revenue));
        assertEquals("Music,Comedy", text(root, R.id.tv_genre));

        // A tap on a server row closes the dialog, so each pass taps Watch now again. Pass n
        // expects the path /play/movie/n/5017 on the stub server's port, for example
        // /play/movie/3/5017 on the third pass.
        for (int n = 1; n <= 4; n++) {
            a.findViewById(R.id.btn_watch_now).performClick();
            assertEquals("http://127.0.0.1:" + server().port() + "/play/movie/" + n + "/5017", playerUrl(n));
        }
    }

    @Test
    public void favouriteToggleStoresAndRemovesFirstMatchAndShareNamesTheTitle() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Before anything has been saved, the stored list reads as null rather than an empty list.
        assertNull(PrefConfig.getMoviesList(app));
        MoviesDetailActivity a = launch(MoviesDetailActivity.class, cardIntent(5010, "Neon Orchard", "2022-01-01"));
        View fav = a.findViewById(R.id.iv_favourite);
        // The background resource shows the saved state: ic_favorite means the movie is not stored
        // and ic_like means it is.
        assertEquals(R.drawable.ic_favorite, shadowOf(fav.getBackground()).getCreatedFromResId());
        fav.performClick();
        List<SavedMovies> saved = PrefConfig.getMoviesList(app);
        assertEquals(1, saved.size());
        assertEquals(5010, saved.get(0).getId());
        assertEquals("Neon Orchard", saved.get(0).getTitle());
        assertEquals(R.drawable.ic_like, shadowOf(fav.getBackground()).getCreatedFromResId());

        // Another copy of the same id and another film are stored; a new screen shows it as saved
        // and the tap removes only the first match.
        PrefConfig.saveMoviesList(app, new ArrayList<>(Arrays.asList(saved.get(0),
                new SavedMovies("Other", "", "en", "", null, null, 5002, 7.1),
                new SavedMovies("Copy", "", "en", "", null, null, 5010, 1.0))));
        // A fresh screen reads the store when it opens, so it starts as saved because the list
        // contains id 5010.
        MoviesDetailActivity again = launch(MoviesDetailActivity.class, cardIntent(5010, "Neon Orchard", "2022-01-01"));
        View fav2 = again.findViewById(R.id.iv_favourite);
        assertEquals(R.drawable.ic_like, shadowOf(fav2.getBackground()).getCreatedFromResId());
        fav2.performClick();
        saved = PrefConfig.getMoviesList(app);
        // Of the two entries with id 5010, only the first is removed; "Other" and "Copy" stay, in
        // their original order.
        assertEquals(Arrays.asList("Other", "Copy"), Arrays.asList(saved.get(0).getTitle(), saved.get(1).getTitle()));
        assertEquals(R.drawable.ic_favorite, shadowOf(fav2.getBackground()).getCreatedFromResId());

        // Share starts a chooser that wraps a send intent; only the start and the end of the
        // shared text are checked.
        again.findViewById(R.id.iv_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Hey, watch Neon Orchard on Movies App."));
        assertTrue(shared, shared.endsWith("details?id=com.renvirio.movies_shows_free"));
    }

    @Test
    public void trailerTapOpensYouTubeAppWhenPresentElseTheSite() throws Exception {
        // With activity checking on, startActivity fails for intents that nothing resolves. This
        // makes the trailer tap's choice depend on the resolve infos registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MoviesDetailActivity a = launch(MoviesDetailActivity.class, cardIntent(5002, "The Copper Lantern", "2023-10-27"));
        waitFor("trailers", () -> shown(a.findViewById(R.id.ll_trailers)));
        View trailer = row(list(a, R.id.rv_trailers), 0);
        String site = "https://www.youtube.com/watch?v=uH4olw6jAgw";
        String app = "vnd.youtube:uH4olw6jAgw";

        // While only the web address resolves, the tap opens the site. Registering the app URI
        // afterwards makes the same tap open the YouTube app URI instead; registrations are kept,
        // so the site stays resolvable too.
        handledBy(site, "com.example.browser");
        trailer.performClick();
        assertEquals(site, nextStarted().getData().toString());

        handledBy(app, "com.example.videos");
        trailer.performClick();
        assertEquals(app, nextStarted().getData().toString());
    }

    /**
     * Registers a fake activity of package pkg as the handler of a VIEW intent on exactly this URI
     * in the shadow package manager.
     */
    private static void handledBy(String uri, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
