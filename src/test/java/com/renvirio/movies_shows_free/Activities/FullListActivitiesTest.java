/*
 * Opens each full-list screen from its header on Home. It checks the started intent's "send_name"
 * and "category" extras, the toolbar title, and a three-column grid with its first title. It also
 * checks that scrolling to the end asks the test server for page 2 of the right path. Home is
 * launched fresh before each test; openFromHeader, grid and scrollToEnd are used in that order.
 * scrollToEnd clears the server's recorded requests first, so only requests made by its own scroll
 * are matched. failThenAskAgain runs the failure path for each of the four list screens.
 */
package com.renvirio.movies_shows_free.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.AppTestBase;
import com.renvirio.movies_shows_free.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The full lists opened from Home's row headers (AllMovies, AllTVShows, AmazonPrimeMovies, AmazonPrimeTVShow). */
public class FullListActivitiesTest extends AppTestBase {

    private HomeActivity home;

    @Before
    public void openHome() {
        home = launch(HomeActivity.class, new Intent());
    }

    /** Taps a Home row header once its row is shown and opens the screen it asks for. */
    private Activity openFromHeader(int section, int header, Class<?> expected, String name, String category)
            throws ClassNotFoundException {
        // The header is clicked only once its row section is shown, which the wait checks.
        waitFor("home row", () -> shown(home.findViewById(section)));
        home.findViewById(header).performClick();
        Intent started = nextStarted();
        // Class, name and category are checked on the intent before follow opens the screen.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("send_name"));
        assertEquals(category, started.getStringExtra("category"));
        Activity list = follow(started);
        // The toolbar must show the same string the header sent as "send_name".
        assertEquals(name, ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        return list;
    }

    /** Waits for the grid to hold count items and checks its columns and first title. */
    private static RecyclerView grid(Activity list, int count, String firstTitle) {
        RecyclerView rv = list.findViewById(R.id.rv_now_showing_movies);
        // All three parts are needed: the adapter is set asynchronously, the count shows page 1 is
        // in, and a bound holder at 0 is read right after.
        waitFor(count + " items", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                && rv.findViewHolderForAdapterPosition(0) != null);
        // The cast fails with ClassCastException if the grid uses any other layout manager.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals(firstTitle, name.getText().toString());
        return rv;
    }

    /** Shows the item at the position and checks its title. */
    private static void checkTitle(RecyclerView rv, int position, String title) {
        rv.scrollToPosition(position);
        waitFor("item " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        TextView name = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name);
        assertEquals(title, name.getText().toString());
    }

    /** Scrolls the grid to its end as a user would, and waits for the app to ask the path for page 2. */
    private static void scrollToEnd(RecyclerView rv, String path) {
        // Without clearing, a page-2 request left over from an earlier opening of the same list
        // would satisfy the wait, as in the second pass of the Amazon movie loop.
        server().requests.clear();
        // A smooth scroll moves as a user would, instead of jumping straight to the last position.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Requiring "?" right after the path stops a longer path with the same prefix from
        // matching; "page=2" may appear anywhere in the query.
        waitFor(path + " page 2", () -> server().requests.stream()
                .anyMatch(r -> r.startsWith(path + "?") && r.contains("page=2")));
    }

    // Each test pages a list, goes back and opens another list of the same screen: that list starts
    // again at page 1, so its end asks for page 2.

    @Test
    public void movieHeadersOpenGridsThatEachLoadTheirNextPage() throws Exception {
        Activity popular = openFromHeader(R.id.layout_popular_movies, R.id.ll_popular_movies,
                AllMoviesActivity.class, "Popular Movies", "popular");
        RecyclerView rv = grid(popular, 20, "Starfall Harbor");
        scrollToEnd(rv, "/3/movie/popular");
        // Page 1 holds 20 items and page 2 adds 2, so the total is 22 and the last index is 21.
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 22);
        checkTitle(rv, 21, "Starlings Over Brae");
        popular.onBackPressed();

        Activity topRated = openFromHeader(R.id.layout_top_rated_movies, R.id.ll_top_rated_movies,
                AllMoviesActivity.class, "Top Rated Movies", "top_rated");
        // top_rated shows only 10 items on page 1, yet reaching its end still asks for page 2.
        scrollToEnd(grid(topRated, 10, "Glasswing"), "/3/movie/top_rated");
    }

    @Test
    public void tvHeadersOpenGridsThatEachLoadTheirNextPage() throws Exception {
        Activity popular = openFromHeader(R.id.layout_popular_tv_shows, R.id.ll_popular_tv_shows,
                AllTVShowsActivity.class, "Popular TV Shows", "popular");
        RecyclerView rv = grid(popular, 20, "Starlight Ferry");
        scrollToEnd(rv, "/3/tv/popular");
        // 20 items from page 1 plus 4 from page 2 gives 24; the last item is at index 23.
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 24);
        checkTitle(rv, 23, "Summer at Pell Island");
        popular.onBackPressed();

        Activity onTheAir = openFromHeader(R.id.layout_on_the_air, R.id.ll_on_the_air,
                AllTVShowsActivity.class, "On The Air TV Shows", "on_the_air");
        scrollToEnd(grid(onTheAir, 8, "Starlight Ferry"), "/3/tv/on_the_air");
    }

    @Test
    public void amazonMoviesHeaderOpensTheCompanysMoviesFromPageOneEachTime() throws Exception {
        // Two passes: the second opening must start at page 1 and ask for page 2 again, not
        // continue from where the first pass stopped.
        for (int open = 0; open < 2; open++) {
            Activity list = openFromHeader(R.id.layout_amazon_prime_movies, R.id.ll_amazon_prime,
                    AmazonPrimeMoviesActivity.class, "Amazon Prime Movies", "20580");
            scrollToEnd(grid(list, 10, "Starfall Harbor"), "/3/discover/movie");
            // The category extra "20580" travels as the with_companies filter of the discover
            // query.
            assertTrue(server().requests.stream().anyMatch(r -> r.contains("with_companies=20580") && r.contains("page=2")));
            list.onBackPressed();
        }
    }

    @Test
    public void amazonAndNetflixTvHeadersFilterByNetwork() throws Exception {
        Activity amazon = openFromHeader(R.id.layout_amazon_prime_tv_shows, R.id.ll_amazon_prime_shows,
                AmazonPrimeTVShowActivity.class, "Amazon Prime TV Shows", "1024");
        scrollToEnd(grid(amazon, 8, "Starlight Ferry"), "/3/discover/tv");
        amazon.onBackPressed();

        Activity netflix = openFromHeader(R.id.layout_netflix_tv_shows, R.id.ll_netflix_tv_shows,
                AmazonPrimeTVShowActivity.class, "Netflix TV Shows", "213");
        scrollToEnd(grid(netflix, 7, "Orbit Street"), "/3/discover/tv");
        assertTrue(server().requests.stream().anyMatch(r -> r.contains("with_networks=213") && r.contains("page=2")));
    }

    @Test
    public void failedLoadsHideTheSpinnerAndAFailedPageIsAskedForAgain() {
        failThenAskAgain(AllMoviesActivity.class, "popular", "/3/movie/popular");
        failThenAskAgain(AllTVShowsActivity.class, "popular", "/3/tv/popular");
        failThenAskAgain(AmazonPrimeMoviesActivity.class, "20580", "/3/discover/movie");
        failThenAskAgain(AmazonPrimeTVShowActivity.class, "1024", "/3/discover/tv");
    }

    /** With no network the first load ends its spinner; a next page that failed is asked for again. */
    private static void failThenAskAgain(Class<? extends Activity> type, String category, String path) {
        // The extras are built by hand, as a header would send them, so each screen launches
        // without Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("send_name", "List").putExtra("category", category);
        stopServer();
        Activity offline = launch(type, intent);
        // With the server stopped, the first-page request fails and the spinner must still be
        // hidden.
        waitFor("failed first load", () -> !shown(offline.findViewById(R.id.animationView)));

        // Called only for its effect; the relaunch below waits for a first page, so the server
        // must be reachable by then.
        server();
        Activity list = launch(type, intent);
        RecyclerView rv = list.findViewById(R.id.rv_now_showing_movies);
        waitFor("first page", () -> rv.findViewHolderForAdapterPosition(0) != null);
        // Stopped again after page 1, so the next-page request made by the scroll below fails.
        stopServer();
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        // A failed next page must not leave the spinner showing.
        assertFalse(shown(list.findViewById(R.id.animationView)));
        // Scrolling back to the top first lets scrollToEnd reach the end afresh. scrollToEnd also
        // calls server() before it scrolls, and its wait shows page 2 is asked for once more.
        rv.scrollToPosition(0);
        settle();
        scrollToEnd(rv, path);
    }
}
