package com.renvirio.movies_shows_free.Fragments;

import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.row;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.rowText;
import static com.renvirio.movies_shows_free.Activities.CastDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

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
import com.renvirio.movies_shows_free.R;

import org.junit.Test;

public class DiscoverFragmentTest extends AppTestBase {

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
        if (title instanceof Spanned) {
            Spanned s = (Spanned) title;
            for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                out.append(s.getSpanStart(span)).append('-').append(s.getSpanEnd(span)).append(' ');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void popularListThenSearchShowsHighlightedMoviesShowsAndPeopleRoutedByType() {
        HomeActivity home = openTab(R.id.menu_discover);
        RecyclerView list = home.findViewById(R.id.rv_discover);
        waitFor("popular", () -> list.getAdapter() instanceof TrendingsAdapter && list.getAdapter().getItemCount() == 20);
        assertEquals("Starfall Harbor", rowText(list, 0, R.id.tv_name));
        assertEquals("Movie", rowText(list, 0, R.id.tv_type));
        assertEquals("2024", rowText(list, 0, R.id.tv_year));
        Intent popular = tap(list, 0);
        assertEquals(MoviesDetailActivity.class.getName(), popular.getComponent().getClassName());
        assertEquals(5001, popular.getIntExtra("tv_show_id", 0));

        server().requests.clear();
        ((EditText) home.findViewById(R.id.et_search)).setText("star");
        waitFor("results", () -> list.getAdapter() instanceof SearchAdapter && list.getAdapter().getItemCount() == 4);
        assertEquals("star", DiscoverFragment.SEARCHED_TEXT);
        assertTrue(server().requests.contains(
                "/3/search/multi?query=star&api_key=stub-key&language=en-US&page=1&include_adult=false"));
        assertEquals("Starfall Harbor", rowText(list, 0, R.id.tv_name));
        assertEquals("0-4", highlights(list, 0));
        assertEquals("Movie", rowText(list, 0, R.id.tv_type));
        assertEquals("Starlight Ferry", rowText(list, 1, R.id.tv_name));
        assertEquals("0-4", highlights(list, 1));
        assertEquals("TV", rowText(list, 1, R.id.tv_type));
        assertEquals("Starlings Over Brae", rowText(list, 2, R.id.tv_name));
        waitFor("person", () -> rowText(list, 3, R.id.tv_type).equals("person"));
        assertEquals("Mara Starling", rowText(list, 3, R.id.tv_name));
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
        assertTrue(list.getAdapter() instanceof TrendingsAdapter);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("", DiscoverFragment.SEARCHED_TEXT);
        settle();
        assertTrue(server().requests.isEmpty());
    }
}
