/*
 * Drives the cast-detail screen reached from a TV show's cast list. The helper launches
 * TVShowsActivity for show 7001, taps a cast row, checks that the started intent names
 * TheCastDetailActivity, and then launches that activity with the same intent. The first test
 * waits for the person's details, then separately for the movie and TV credit sections. The second
 * test checks a missing birthplace, and a launch with an empty intent. Row and text helpers come
 * from CastDetailActivityTest; waiting and launching come from AppTestBase.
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
import com.renvirio.movies_shows_free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TheCastDetailActivityTest extends AppTestBase {

    /** The screen opened by a tap on row pos of show 7001's cast (9001, 9002, 9003). */
    static TheCastDetailActivity openCastOf7001(int pos) throws Exception {
        TVShowsActivity show = launch(TVShowsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TVShowsActivity.class)
                .putExtra("tv_show_id", 7001).putExtra("title", "Starlight Ferry")
                .putExtra("overView", "The crew and regulars").putExtra("en-US", "en"));
        // tap only returns the intent that the row's click started, so the new screen is not
        // running yet; follow then launches it, as Android would.
        Intent started = tap(show.findViewById(R.id.rv_tv_cast), pos);
        assertEquals(TheCastDetailActivity.class.getName(), started.getComponent().getClassName());
        return follow(started);
    }

    @Test
    public void tvCastTapShowsThePersonPassedAsTheCastEntry() throws Exception {
        TheCastDetailActivity person = openCastOf7001(0);
        // The person's details arrive asynchronously, so the name is polled; an assertion made
        // straight after launch would read an empty field.
        waitFor("person", () -> text(person, R.id.tv_cast_name).equals("Mara Starling"));
        assertEquals(CastDetailActivityTest.age9001(), text(person, R.id.tv_age));
        assertEquals("Port Ellis, Norland", text(person, R.id.tv_birthplace));
        assertTrue(shown(person.findViewById(R.id.ll_biography)));
        assertTrue(text(person, R.id.tv_biography).startsWith("Mara Starling grew up"));
        // The credit lists are shown independently of the name, so they get their own wait before
        // their row counts are read.
        waitFor("credits", () -> shown(person.findViewById(R.id.ll_movie_cast)) && shown(person.findViewById(R.id.ll_tv_cast)));
        assertEquals(8, count(person, R.id.rv_movie_cast));
        assertEquals("Starfall Harbor", rowText(person.findViewById(R.id.rv_movie_cast), 0, R.id.tv_name));
        assertEquals(5, count(person, R.id.rv_tv_cast));
        assertEquals("Starlight Ferry", rowText(person.findViewById(R.id.rv_tv_cast), 0, R.id.tv_name));
    }

    @Test
    public void nullBirthplaceShowsDashAndNoEntryAsksForNothing() throws Exception {
        TheCastDetailActivity person = openCastOf7001(2);
        waitFor("9003", () -> text(person, R.id.tv_cast_name).equals("Ines Calloway"));
        assertEquals("-", text(person, R.id.tv_birthplace));

        // Clearing the log means only requests made by the next launch can be found in it.
        server().requests.clear();
        // An Intent with no extras carries no person id, so the screen must neither request
        // anything nor fill the name.
        TheCastDetailActivity none = launch(TheCastDetailActivity.class, new Intent());
        // A wait cannot prove that nothing happened, so settle gives any late request time to
        // reach the server before the log is checked.
        settle();
        assertTrue(server().requests.isEmpty());
        assertEquals("", text(none, R.id.tv_cast_name));
    }
}
