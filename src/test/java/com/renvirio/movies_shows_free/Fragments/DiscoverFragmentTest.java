/*
 * Tests the Discover tab. It first shows a popular list through TrendingsAdapter, switches to
 * SearchAdapter once text is typed into the search field, and routes a tapped result to a
 * different screen for each media type. The test follows typing through the recorded request paths
 * and DiscoverFragment.SEARCHED_TEXT, which decides which part of each result title gets coloured.
 * A second test binds adapters directly, to check that a reused row shows only its current item,
 * even when a person lookup started for its earlier item answers afterwards.
 */
package com.renvirio.movies_shows_free.Fragments;

import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.row;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.tap;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.bindTwice;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.host;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.items;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvirio.movies_shows_free.Activities.CastDetailActivity;
import com.renvirio.movies_shows_free.Activities.HomeActivity;
import com.renvirio.movies_shows_free.Activities.MoviesDetailActivity;
import com.renvirio.movies_shows_free.Activities.SearchMoviesDetailActivity;
import com.renvirio.movies_shows_free.Activities.TVShowsActivity;
import com.renvirio.movies_shows_free.Adapters.SearchAdapter;
import com.renvirio.movies_shows_free.Adapters.TrendingsAdapter;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Models.Search;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

import java.util.ArrayList;

public class DiscoverFragmentTest extends AppTestBase {

    /**
     * Launches HomeActivity and selects a bottom-navigation entry; idling the main looper lets the
     * fragment transaction run, so the tab's views can be found.
     */
    static HomeActivity openTab(int menuId) {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view_id)).setSelectedItemId(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** "start-end" of each coloured span on the row's title. */
    static String highlights(RecyclerView list, int pos) {
        CharSequence title = ((TextView) row(list, pos).findViewById(R.id.tv_name)).getText();
        StringBuilder out = new StringBuilder();
        // Text that is not Spanned carries no colour, so a row without a highlight yields "".
        if (title instanceof Spanned) {
            Spanned s = (Spanned) title;
            for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                // Spans are written in the order getSpans returns them, separated by spaces; a
                // single span over the first four characters gives "0-4".
                out.append(s.getSpanStart(span)).append('-').append(s.getSpanEnd(span)).append(' ');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void popularListThenSearchShowsHighlightedMoviesShowsAndPeopleRoutedByType() {
        HomeActivity home = openTab(R.id.menu_discover);
        RecyclerView list = home.findViewById(R.id.rv_discover);
        // The adapter type tells the popular list apart from search results, and 20 rows show that
        // the first page has arrived.
        waitFor("popular", () -> list.getAdapter() instanceof TrendingsAdapter && list.getAdapter().getItemCount() == 20);
        assertEquals("Starfall Harbor", rowText(list, 0, R.id.tv_name));
        assertEquals("Movie", rowText(list, 0, R.id.tv_type));
        assertEquals("2024", rowText(list, 0, R.id.tv_year));
        Intent popular = tap(list, 0);
        assertEquals(MoviesDetailActivity.class.getName(), popular.getComponent().getClassName());
        // The popular list passes the movie id as the int extra tv_show_id, while search results
        // pass it as the String extra movieId.
        assertEquals(5001, popular.getIntExtra("tv_show_id", 0));

        server().requests.clear();
        ((EditText) home.findViewById(R.id.et_search)).setText("star");
        // Setting the text starts the search; the wait ends when the search adapter holds the four
        // results for "star".
        waitFor("results", () -> list.getAdapter() instanceof SearchAdapter && list.getAdapter().getItemCount() == 4);
        assertEquals("star", DiscoverFragment.SEARCHED_TEXT);
        assertTrue(server().requests.contains(
                "/3/search/multi?query=star&api_key=stub-key&language=en-US&page=1&include_adult=false"));
        assertEquals("Starfall Harbor", rowText(list, 0, R.id.tv_name));
        // The query "star" matches "Star" at the start of "Starfall Harbor" despite the capital
        // letter, so one span covers characters 0 to 4.
        assertEquals("0-4", highlights(list, 0));
        assertEquals("Movie", rowText(list, 0, R.id.tv_type));
        assertEquals("Starlight Ferry", rowText(list, 1, R.id.tv_name));
        assertEquals("0-4", highlights(list, 1));
        assertEquals("TV", rowText(list, 1, R.id.tv_type));
        assertEquals("Starlings Over Brae", rowText(list, 2, R.id.tv_name));
        // The person row's type text is filled by a later lookup, so it is awaited apart from the
        // other rows.
        waitFor("person", () -> rowText(list, 3, R.id.tv_type).equals("person"));
        assertEquals("Mara Starling", rowText(list, 3, R.id.tv_name));
        // In "Mara Starling" the match starts after "Mara ", at index 5, and ends four characters
        // later, at 9.
        assertEquals("5-9", highlights(list, 3));

        Intent movie = tap(list, 0);
        assertEquals(SearchMoviesDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("5001", movie.getStringExtra("movieId"));
        assertEquals("Starfall Harbor", movie.getStringExtra("title"));
        Intent show = tap(list, 1);
        assertEquals(TVShowsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(7001, show.getIntExtra("tv_show_id", 0));
        Intent person = tap(list, 3);
        assertEquals(CastDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(9001, person.getIntExtra("id", 0));

        // Clearing the field shows the popular list again from memory.
        server().requests.clear();
        ((EditText) home.findViewById(R.id.et_search)).setText("");
        // These checks need no wait: clearing the field restores the popular adapter at once, and
        // the empty log after settle shows that the list was not fetched again.
        assertTrue(list.getAdapter() instanceof TrendingsAdapter);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("", DiscoverFragment.SEARCHED_TEXT);
        settle();
        assertTrue(server().requests.isEmpty());
    }

    /**
     * A fixed 1080x1920 measure and layout creates and binds rows synchronously, without waiting
     * for a layout pass from the looper.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void recycledRowsShowTheirOwnItemEvenWhenAPersonLookupAnswersLate() {
        Activity host = host();
        ArrayList<Movie.ResultsBean> popular = items(Movie.ResultsBean.class, "[{\"id\":5001,"
                + "\"title\":\"Starfall Harbor\",\"release_date\":\"2024-06-14\"}, {\"id\":5099,\"title\":\"Untitled\"}]");
        // Row 1 has no release_date, so after reuse its year must be empty, not the 2024 left over
        // from row 0.
        assertEquals("", textOf(bindTwice(new TrendingsAdapter(host, popular), 0, 1), R.id.tv_year));

        // The row of person 9001 is bound again to a movie before the person's lookup answers.
        DiscoverFragment.SEARCHED_TEXT = "star";
        ArrayList<Search.ResultsBean> results = items(Search.ResultsBean.class,
                "[{\"id\":9001,\"media_type\":\"person\",\"name\":\"Mara Starling\"}]");
        RecyclerView list = new RecyclerView(host);
        // Without an item animator, notifyItemChanged rebinds the same holder in place instead of
        // creating a second holder for a change animation; the assertSame below depends on this.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new SearchAdapter(host, results));
        host.setContentView(list);
        layOut(list);
        // This view was first bound to the person result, and that bind starts the lookup of
        // /3/person/9001.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        results.set(0, items(Search.ResultsBean.class,
                "[{\"id\":5001,\"media_type\":\"movie\",\"title\":\"Starfall Harbor\"}]").get(0));
        list.getAdapter().notifyItemChanged(0);
        layOut(list);
        assertSame(row, list.findViewHolderForAdapterPosition(0).itemView);
        // The lookup is awaited and then settled, so its answer has arrived; the row must still
        // show the movie it is now bound to, not the person's data.
        waitFor("person lookup", () -> server().requests.stream().anyMatch(r -> r.startsWith("/3/person/9001")));
        settle();
        assertEquals("Starfall Harbor", textOf(row, R.id.tv_name));
        assertEquals("Movie", textOf(row, R.id.tv_type));
    }
}
