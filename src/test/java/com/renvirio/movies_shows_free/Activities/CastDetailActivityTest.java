/*
 * Drives the person screen, CastDetailActivity, under Robolectric. It is reached by tapping a cast
 * row on a movie's detail screen, or launched directly with an "id" extra. The tests check its
 * name, age, birthplace, biography and two credit lists. The static helpers row, rowText, tap,
 * text and count read laid-out RecyclerView rows and TextViews, and other test classes import
 * them. All data comes from the test server reached through AppTestBase's server and stopServer;
 * the last test instead binds the credit adapters directly, using a host activity from
 * HomeFragmentTest.
 */
package com.renvirio.movies_shows_free.Activities;

import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.bindTwice;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.host;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.items;
import static com.renvirio.movies_shows_free.Fragments.HomeFragmentTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.Adapters.MovieCastAdapter;
import com.renvirio.movies_shows_free.Adapters.TVCastAdapter;
import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.Models.MovieCast;
import com.renvirio.movies_shows_free.Models.TVCast;
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;

public class CastDetailActivityTest extends AppTestBase {

    /** The laid-out row at pos, scrolled into view. */
    public static View row(RecyclerView list, int pos) {
        // The lambda scrolls on every evaluation, so a row below the visible window is brought in
        // and bound before findViewHolderForAdapterPosition can return its holder.
        waitFor("row " + pos, () -> {
            list.scrollToPosition(pos);
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        // Looked up again after the wait, which ends once the holder for pos was found.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String rowText(RecyclerView list, int pos, int id) {
        // Throws ClassCastException if id names a view that is not a TextView, and
        // NullPointerException if the row has no view with that id.
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the intent of the screen it asked for. */
    public static Intent tap(RecyclerView list, int pos) {
        // Only the intent is returned; the screen it asks for is not opened here, and callers pass
        // the intent to follow to get it.
        row(list, pos).performClick();
        return nextStarted();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static int count(Activity screen, int listId) {
        // getAdapter returns null until the screen sets one, so call this only after a wait that
        // shows the list is filled.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    static String age9001() {
        // Counts whole years from the fixed birth date to today at run time, so the expected age
        // stays right on any run date; on the day before the birthday the count is one lower than
        // on the birthday itself.
        return "" + Period.between(LocalDate.of(1986, 4, 12), LocalDate.now()).getYears();
    }

    @Test
    public void movieCastTapShowsAgeBirthplaceBiographyAndBothCreditLists() throws Exception {
        // Only the id, title, overview and language extras are given; the cast list tapped below
        // comes from the test server.
        MoviesDetailActivity movie = launch(MoviesDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoviesDetailActivity.class)
                        .putExtra("tv_show_id", 5001).putExtra("title", "Starfall Harbor")
                        .putExtra("overView", "A salvage pilot").putExtra("en-US", "en"));
        // Row 0 of the movie's cast is the person whose screen is checked below.
        Intent started = tap(movie.findViewById(R.id.rv_cast), 0);
        assertEquals(CastDetailActivity.class.getName(), started.getComponent().getClassName());
        CastDetailActivity person = follow(started);

        // The person's details arrive asynchronously, so the name is waited for; age and
        // birthplace are then asserted without another wait.
        waitFor("person", () -> text(person, R.id.tv_cast_name).equals("Mara Starling"));
        assertEquals(age9001(), text(person, R.id.tv_age));
        assertEquals("Port Ellis, Norland", text(person, R.id.tv_birthplace));
        waitFor("credits", () -> shown(person.findViewById(R.id.ll_movie_cast)) && shown(person.findViewById(R.id.ll_cast)));
        assertEquals(8, count(person, R.id.rv_movie_cast));
        assertEquals("Starfall Harbor", rowText(person.findViewById(R.id.rv_movie_cast), 0, R.id.tv_name));
        // tv_year holds the role, prefixed with "as ", not a year.
        assertEquals("as Ilse Varn", rowText(person.findViewById(R.id.rv_movie_cast), 0, R.id.tv_year));
        assertEquals(5, count(person, R.id.rv_tv_cast));
        assertEquals("Starlight Ferry", rowText(person.findViewById(R.id.rv_tv_cast), 0, R.id.tv_name));
        assertEquals("as Otto Penhallow", rowText(person.findViewById(R.id.rv_tv_cast), 0, R.id.tv_year));

        // More than 7 laid-out lines: cut with "... Read More", which shows the whole text with
        // " Read Less", which cuts it again.
        assertTrue(shown(person.findViewById(R.id.ll_biography)));
        TextView bio = person.findViewById(R.id.tv_biography);
        // The cut depends on laid-out lines, so the ending is waited for rather than read at once.
        waitFor("cut biography", () -> bio.getText().toString().endsWith("... Read More"));
        assertTrue(bio.getText().toString().startsWith("Mara Starling grew up on the ferry docks of Port Ellis"));
        assertFalse(bio.getText().toString().contains("none of which, she says, are accurate."));
        // No wait after expanding: the assertion reads the text right after onClick returns.
        tapLink(bio);
        assertTrue(bio.getText().toString().endsWith("none of which, she says, are accurate. Read Less"));
        tapLink(bio);
        waitFor("cut again", () -> bio.getText().toString().endsWith("... Read More"));
    }

    private static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Calls the first ClickableSpan directly instead of touching screen coordinates; throws
        // ArrayIndexOutOfBoundsException when the text has no link, and ClassCastException when
        // the text is not spanned.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void missingBirthplaceShowsDashAndAnEmptyOrMissingBiographyIsHidden() {
        // One Intent is reused: each putExtra replaces the "id" of the previous launch, so each
        // screen gets only its own person.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastDetailActivity.class);
        CastDetailActivity noPlace = launch(CastDetailActivity.class, intent.putExtra("id", 9003));
        waitFor("9003", () -> text(noPlace, R.id.tv_cast_name).equals("Ines Calloway"));
        // Person 9003 has no birthplace, shown as "-", but still has a biography, so that section
        // stays visible.
        assertEquals("-", text(noPlace, R.id.tv_birthplace));
        assertTrue(shown(noPlace.findViewById(R.id.ll_biography)));

        CastDetailActivity noBio = launch(CastDetailActivity.class, intent.putExtra("id", 9010));
        waitFor("9010", () -> text(noBio, R.id.tv_cast_name).equals("Bexley Thorn"));
        assertEquals("Pell, Sunmark", text(noBio, R.id.tv_birthplace));
        // 9010's biography is empty, while 9011's below has no biography field at all; both must
        // hide the section.
        assertFalse(shown(noBio.findViewById(R.id.ll_biography)));

        CastDetailActivity noField = launch(CastDetailActivity.class, intent.putExtra("id", 9011));
        waitFor("9011", () -> text(noField, R.id.tv_cast_name).equals("Wren Calder"));
        assertFalse(shown(noField.findViewById(R.id.ll_biography)));
    }

    @Test
    public void failedPersonRequestHidesTheSpinner() {
        // Stopping the server before launch makes the person request fail; the spinner must still
        // end.
        stopServer();
        CastDetailActivity person = launch(CastDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CastDetailActivity.class).putExtra("id", 9001));
        waitFor("spinner hidden", () -> !shown(person.findViewById(R.id.animationView)));
    }

    @Test
    public void aRecycledCreditRowShowsNoRoleForACreditWithoutOne() {
        Activity host = host();
        ArrayList<MovieCast.ResultsBean> movies = items(MovieCast.ResultsBean.class, "[{\"id\":5001,"
                + "\"title\":\"Starfall Harbor\",\"character\":\"Ilse Varn\"}, {\"id\":5002,\"title\":\"Glasswing\"}]");
        // As the test's name says, row 0 with a role is bound first and row 1 after it. The second
        // movie credit has no "character" key, so tv_year must be cleared to "" rather than keep
        // "as Ilse Varn".
        assertEquals("", textOf(bindTwice(new MovieCastAdapter(host, movies), 0, 1), R.id.tv_year));
        ArrayList<TVCast.ResultsBean> shows = items(TVCast.ResultsBean.class, "[{\"id\":7001,"
                + "\"original_name\":\"Starlight Ferry\",\"character\":\"Otto Penhallow\"},"
                + " {\"id\":7003,\"original_name\":\"Wild Acre\",\"character\":\"\"}]");
        // The TV case covers an empty "character" string instead of a missing key.
        assertEquals("", textOf(bindTwice(new TVCastAdapter(host, shows), 0, 1), R.id.tv_year));
    }
}
