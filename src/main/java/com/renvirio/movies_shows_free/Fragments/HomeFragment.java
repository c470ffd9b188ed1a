/*
 * Builds the home screen: a self-cycling banner slider above horizontal rows of movies and TV
 * shows, filled by separate asynchronous Retrofit requests to the movie API. When the view is
 * created, the fragment binds its views and hides every row container. It then wires the header
 * clicks that open full-list screens, configures the slider, and fires all row requests at once.
 * Each callback copies its results into that row's list, shows the row and attaches a new adapter.
 * The swipe-refresh spinner and a shared connection banner are driven by whichever callback
 * finishes first, and pulling down repeats the same requests.
 */
package com.renvirio.movies_shows_free.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvirio.movies_shows_free.Activities.AllMoviesActivity;
import com.renvirio.movies_shows_free.Activities.AllTVShowsActivity;
import com.renvirio.movies_shows_free.Activities.AmazonPrimeMoviesActivity;
import com.renvirio.movies_shows_free.Activities.AmazonPrimeTVShowActivity;
import com.renvirio.movies_shows_free.Adapters.HomeSliderAdapter;
import com.renvirio.movies_shows_free.Adapters.MoviesAdapter1;
import com.renvirio.movies_shows_free.Adapters.MoviesAdapterLarge;
import com.renvirio.movies_shows_free.Adapters.TVShowsAdapter;
import com.renvirio.movies_shows_free.Adapters.TVShowsAdapterLarge;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Models.OnTheAirTVShowsResponse;
import com.renvirio.movies_shows_free.Models.SliderModel;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as its own swipe refresh listener in viewsInit, so a pull-down gesture on the layout
 * calls onRefresh on this fragment.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity captured in initUI; used as the Context for adapters and intents, and cast to
     * Activity for the slider adapter.
     */
    Context context;
    SliderView imageSlider;
    HomeSliderAdapter sliderAdapter;
    /**
     * Horizontal lists, one per row; each gets a brand-new adapter every time its request
     * succeeds.
     */
    RecyclerView rvNowShowing, rvOnTheAir, rvUpComing, rvPopularMovies, rvTopRatedMovies, rvAmazonPrime, rvNetflixMovies,
            rvPopularTvShows, rvTopRatedTvShows, rvAmazonPrimeTvShows, rvNetflixTvShows, rvAiringToday;
    /**
     * Clickable row headers and title views; the header click handlers are attached in
     * clickListeners.
     */
    LinearLayout llNowShowing, llOnTheAir, llUpcoming, llPopularMovies, llTopRatedMovies, llAmazonPrimeMovies, llNetflixMovies,
            llPopularTvShows, llTopRatedTvShows, llAmazonPrimeTvShows, llNetflixTvShows, llAiringToday, llTitle;
    /**
     * Whole-row containers that wrap a header and its list. They start hidden and become visible
     * once their request returns at least one item.
     */
    LinearLayout layoutNowShowing, layoutOnTheAir, layoutUpcoming, layoutPopularMovies, layoutTopRatedMovies, layoutAmazonPrimeMovies, layoutNetflixMovies,
            layoutPopularTVShows, layoutTopRatedTVShows, layoutAmazonPrimeTVShows, layoutNetflixTVShows, layoutAiringToday;
    NestedScrollView scrollView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing lists for the rows. On every successful response each list is cleared and refilled
     * in place, and that same instance is handed to the row's adapter.
     */
    ArrayList<Movie.ResultsBean> nowPlayingMoviesList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> upcomingMoviesList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> popularMoviesList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> topRatedMoviesList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> amazonMoviesList = new ArrayList<>();
    ArrayList<TVShowBrief> popularTVShowsList = new ArrayList<>();
    ArrayList<TVShowBrief> topRatedTVShowsList = new ArrayList<>();
    ArrayList<TVShowBrief> onTheAirTVShowsList = new ArrayList<>();
    ArrayList<TVShowBrief> airingTodayList = new ArrayList<>();
    ArrayList<TVShowBrief> amazonTVShowsList = new ArrayList<>();
    ArrayList<TVShowBrief> netflixTVShowsList = new ArrayList<>();
    /**
     * Static so that showNetworkMessage can reach it without an instance. viewsInit overwrites it
     * on each view creation, so it holds the banner of the most recently created view.
     */
    private static LinearLayout llConnection;
    /**
     * Retrofit service proxy created in initUI and shared by every fetch method in this fragment.
     */
    ApiInterface apiInterface;
    /**
     * Each field keeps only the most recently created adapter of its kind; several rows use the
     * same adapter class, so setting a later row overwrites the earlier row's reference.
     */
    MoviesAdapter1 moviesAdapter1;
    TVShowsAdapter tvShowsAdapter;
    MoviesAdapterLarge moviesAdapterLarge;
    TVShowsAdapterLarge tvShowsAdapterLarge;

    /**
     * Shows the connection banner when isConnected is false and hides it otherwise. Precondition:
     * viewsInit must have run at least once, because llConnection stays null until it does.
     */
    public static void showNetworkMessage(boolean isConnected) {
        if (!isConnected)
            llConnection.setVisibility(View.VISIBLE);
        else
            llConnection.setVisibility(View.GONE);
    }

    /**
     * Inflates with attachToRoot false because the fragment machinery adds the returned view to
     * the container itself. All binding, listeners and network requests start from here, once per
     * view creation.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_home, container, false);
        initUI(root);
        return root;
    }

    /**
     * Order matters. viewsInit must run first because every later step reads the bound fields.
     * showSlider must come before getSliderData because the slider callback calls setImages on the
     * adapter showSlider creates. The twelve requests that follow, the slider included, run
     * concurrently, so their responses may arrive in any order.
     */
    private void initUI(View v) {

        // Called from onCreateView, while the fragment is attached to its activity, so getActivity
        // has a host to return at this point.
        context = getActivity();
        // Builds a new service proxy each time a view is created, from whatever Retrofit instance
        // ApiClient supplies.
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit(v);
        hideLayouts();
        clickListeners();
        showSlider();
        getSliderData();
        getNowShowingMovies();
        getUpComingMovies();
        getPopularMovies();
        getTopRatedMovies();
        getAmazonMovies();
        getOnTheAirTVShows();
        getPopularTVShows();
        getTopRatedTVShows();
        getAiringToday();
        getAmazonTVShows();
        getNetflixTVShows();
    }

    /**
     * Hides every row before any request is sent. A row whose request fails, returns a null body
     * or returns nothing therefore stays out of view, and each fetch callback reveals only its own
     * row.
     */
    private void hideLayouts() {
        layoutNowShowing.setVisibility(View.GONE);
        layoutOnTheAir.setVisibility(View.GONE);
        layoutUpcoming.setVisibility(View.GONE);
        layoutPopularMovies.setVisibility(View.GONE);
        layoutTopRatedMovies.setVisibility(View.GONE);
        layoutNetflixMovies.setVisibility(View.GONE);
        layoutAmazonPrimeMovies.setVisibility(View.GONE);
        layoutAiringToday.setVisibility(View.GONE);
        layoutPopularTVShows.setVisibility(View.GONE);
        layoutTopRatedTVShows.setVisibility(View.GONE);
        layoutNetflixTVShows.setVisibility(View.GONE);
        layoutAmazonPrimeTVShows.setVisibility(View.GONE);
    }

    /**
     * Binds every view field by id and must run before any other setup method. Besides lookups, it
     * registers this fragment as the refresh listener and replaces the static llConnection with
     * this view's banner.
     */
    private void viewsInit(View root) {
        imageSlider = root.findViewById(R.id.slider_layout);
        rvNowShowing = root.findViewById(R.id.rv_now_showing);
        rvOnTheAir = root.findViewById(R.id.rv_on_the_air);
        rvUpComing = root.findViewById(R.id.rv_upcoming);
        rvPopularMovies = root.findViewById(R.id.rv_popular_movies);
        rvTopRatedMovies = root.findViewById(R.id.rv_top_rated_movies);
        rvNetflixMovies = root.findViewById(R.id.rv_netflix_movies);
        rvAmazonPrime = root.findViewById(R.id.rv_amazon_prime);
        rvAiringToday = root.findViewById(R.id.rv_airing_today);
        rvPopularTvShows = root.findViewById(R.id.rv_popular_tv_shows);
        rvTopRatedTvShows = root.findViewById(R.id.rv_top_rated_tv_shows);
        rvNetflixTvShows = root.findViewById(R.id.rv_netflix_tv_shows);
        rvAmazonPrimeTvShows = root.findViewById(R.id.rv_amazon_prime_tv_shows);

        llNowShowing = root.findViewById(R.id.ll_now_showing);
        llOnTheAir = root.findViewById(R.id.ll_on_the_air);
        llUpcoming = root.findViewById(R.id.ll_upcoming);
        llPopularMovies = root.findViewById(R.id.ll_popular_movies);
        llTopRatedMovies = root.findViewById(R.id.ll_top_rated_movies);
        llNetflixMovies = root.findViewById(R.id.ll_netflix_movies);
        llAmazonPrimeMovies = root.findViewById(R.id.ll_amazon_prime);
        llAiringToday = root.findViewById(R.id.ll_airing_today);
        llPopularTvShows = root.findViewById(R.id.ll_popular_tv_shows);
        llTopRatedTvShows = root.findViewById(R.id.ll_top_rated_tv_shows);
        llNetflixTvShows = root.findViewById(R.id.ll_netflix_tv_shows);
        llAmazonPrimeTvShows = root.findViewById(R.id.ll_amazon_prime_shows);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutNowShowing = root.findViewById(R.id.layout_now_showing);
        layoutOnTheAir = root.findViewById(R.id.layout_on_the_air);
        layoutUpcoming = root.findViewById(R.id.layout_upcoming);
        layoutPopularMovies = root.findViewById(R.id.layout_popular_movies);
        layoutTopRatedMovies = root.findViewById(R.id.layout_top_rated_movies);
        layoutNetflixMovies = root.findViewById(R.id.layout_netflix_movies);
        layoutAmazonPrimeMovies = root.findViewById(R.id.layout_amazon_prime_movies);
        layoutAiringToday = root.findViewById(R.id.layout_airing_today);
        layoutPopularTVShows = root.findViewById(R.id.layout_popular_tv_shows);
        layoutTopRatedTVShows = root.findViewById(R.id.layout_top_rated_shows);
        layoutNetflixTVShows = root.findViewById(R.id.layout_netflix_tv_shows);
        layoutAmazonPrimeTVShows = root.findViewById(R.id.layout_amazon_prime_tv_shows);
        llTitle = root.findViewById(R.id.ll_title);
        scrollView = root.findViewById(R.id.scrollView);
        llConnection = root.findViewById(R.id.ll_conection);
    }

    /**
     * Each header opens a full-list screen. It passes a display title under send_name and, under
     * category, either a list name such as now_playing or a numeric id string. The numeric ids
     * match the ones the provider-filtered fetch methods below send for the same row.
     */
    private void clickListeners() {

        llNowShowing.setOnClickListener(view -> {
            startActivity(new Intent(context, AllMoviesActivity.class)
                    .putExtra("send_name", "Now Showing Movies")
                    .putExtra("category", "now_playing"));
        });

        llOnTheAir.setOnClickListener(view -> {
            startActivity(new Intent(context, AllTVShowsActivity.class)
                    .putExtra("send_name", "On The Air TV Shows")
                    .putExtra("category", "on_the_air"));
        });

        llUpcoming.setOnClickListener(view -> {

            startActivity(new Intent(context, AllMoviesActivity.class)
                    .putExtra("send_name", "Upcoming Movies")
                    .putExtra("category", "upcoming"));
        });

        llPopularMovies.setOnClickListener(view -> {

            startActivity(new Intent(context, AllMoviesActivity.class)
                    .putExtra("send_name", "Popular Movies")
                    .putExtra("category", "popular"));
        });

        llTopRatedMovies.setOnClickListener(view -> {

            startActivity(new Intent(context, AllMoviesActivity.class)
                    .putExtra("send_name", "Top Rated Movies")
                    .putExtra("category", "top_rated"));
        });

        // Sends category popular, the same value llPopularMovies sends, paired with its own title.
        llNetflixMovies.setOnClickListener(view -> {

            startActivity(new Intent(context, AllMoviesActivity.class)
                    .putExtra("send_name", "Netflix Movies")
                    .putExtra("category", "popular"));
        });

        // Uses a separate screen class and passes the id string 20580, the same value
        // getAmazonMovies sends when loading this row.
        llAmazonPrimeMovies.setOnClickListener(view -> {

            startActivity(new Intent(context, AmazonPrimeMoviesActivity.class)
                    .putExtra("send_name", "Amazon Prime Movies")
                    .putExtra("category", "20580"));
        });

        llAiringToday.setOnClickListener(view -> {
            startActivity(new Intent(context, AllTVShowsActivity.class)
                    .putExtra("send_name", "Airing Today TV Shows")
                    .putExtra("category", "airing_today"));
        });

        llPopularTvShows.setOnClickListener(view -> {
            startActivity(new Intent(context, AllTVShowsActivity.class)
                    .putExtra("send_name", "Popular TV Shows")
                    .putExtra("category", "popular"));
        });

        llTopRatedTvShows.setOnClickListener(view -> {
            startActivity(new Intent(context, AllTVShowsActivity.class)
                    .putExtra("send_name", "Top Rated TV Shows")
                    .putExtra("category", "top_rated"));
        });

        // Opens the same screen class as llAmazonPrimeTvShows; only the title and the id string
        // differ, and 213 matches what getNetflixTVShows requests.
        llNetflixTvShows.setOnClickListener(view -> {
            startActivity(new Intent(context, AmazonPrimeTVShowActivity.class)
                    .putExtra("send_name", "Netflix TV Shows")
                    .putExtra("category", "213"));
        });

        // The id string 1024 matches the value getAmazonTVShows sends for this row.
        llAmazonPrimeTvShows.setOnClickListener(view -> {
            startActivity(new Intent(context, AmazonPrimeTVShowActivity.class)
                    .putExtra("send_name", "Amazon Prime TV Shows")
                    .putExtra("category", "1024"));
        });
    }

    /**
     * Fills the banner slider from page 1 of the popular movies list. The spinner is switched off
     * here only after a non-empty response. A null body or zero total results leaves this callback
     * without touching the spinner, so another row's callback has to clear it.
     */
    private void getSliderData() {

        // Every fetch turns the spinner on. Because the requests finish independently, the first
        // callback that turns it off hides it for all of them, even while others are still
        // loading.
        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getMovies("popular", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                Movie movie = response.body();
                // Retrofit returns a null body for non-success status codes, so the null check
                // must come first. The total_results check then skips result sets the server
                // reports as empty.
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    List<Movie.ResultsBean> resultsBeanList = movie.getResults();
                    List<SliderModel> sliderModels = new ArrayList<>();

                    // the slider shows at most 10 entries
                    for (int i = 0; i < movie.getResults().size(); i++) {

                        // The loop still walks every result but stops adding once ten slides
                        // exist. With 20 results, indexes 0 to 9 become slides and indexes 10 to
                        // 19 are passed over.
                        if (sliderModels.size() < 10) {

                            Movie.ResultsBean results = resultsBeanList.get(i);
                            // The image URL is the fixed original-size base string with the
                            // backdrop path appended directly, so a path of /abc.jpg lands right
                            // after original. The raw backdrop and poster paths, id and vote
                            // average are also kept in each model.
                            sliderModels.add(new SliderModel("https://image.tmdb.org/t/p/original" + results.getBackdrop_path(), results.getTitle(),
                                    results.getOverview(), results.getOriginal_language(), results.getRelease_date(),
                                    results.getBackdrop_path(), results.getPoster_path(), results.getId(),
                                    results.getVote_average()));
                        }
                    }
                    // Hands the capped list to the adapter built in showSlider; the spinner is
                    // cleared only on this successful path.
                    sliderAdapter.setImages(sliderModels);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {

                // Any network or conversion failure shows the shared connection banner. The shown
                // code hides it again only when a row's adapter setter runs or when
                // showNetworkMessage(true) is called.
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads page 1 of now playing movies into nowPlayingMoviesList and draws rvNowShowing with the
     * small card adapter.
     */
    private void getNowShowingMovies() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getMovies("now_playing", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                Movie movie = response.body();
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    // Cleared before refilling so that a refresh replaces the row's items instead
                    // of appending duplicates to the shared list.
                    nowPlayingMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean results = movie.getResults().get(i);
                        nowPlayingMoviesList.add(results);
                    }
                    // Covers a response whose total_results is non-zero but whose page carries an
                    // empty results array; the row is hidden in that case.
                    if (nowPlayingMoviesList.size() > 0) {
                        layoutNowShowing.setVisibility(View.VISIBLE);
                        // Like every adapter setter, this also stops the spinner and hides the
                        // connection banner, so any single success counts as being back online.
                        setMoviesAdapter(rvNowShowing, nowPlayingMoviesList);
                    } else
                        layoutNowShowing.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sends the same popular page 1 request as getSliderData. The two calls are separate, so the
     * slider and this row each handle their own response.
     */
    private void getPopularMovies() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getMovies("popular", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                Movie movie = response.body();
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    popularMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean results = movie.getResults().get(i);
                        popularMoviesList.add(results);
                    }
                    if (popularMoviesList.size() > 0) {
                        layoutPopularMovies.setVisibility(View.VISIBLE);
                        setMoviesAdapter(rvPopularMovies, popularMoviesList);
                    } else
                        layoutPopularMovies.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getTopRatedMovies() {

        swipeRefreshLayout.setRefreshing(true);
        // Same flow as the other movie rows, with top_rated as the list name and the small card
        // adapter.
        apiInterface.getMovies("top_rated", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                Movie movie = response.body();
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    topRatedMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {

                        Movie.ResultsBean results = movie.getResults().get(i);
                        topRatedMoviesList.add(results);
                    }
                    if (topRatedMoviesList.size() > 0) {
                        layoutTopRatedMovies.setVisibility(View.VISIBLE);
                        setMoviesAdapter(rvTopRatedMovies, topRatedMoviesList);
                    } else
                        layoutTopRatedMovies.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Unlike the movie fetches, this checks the null body and the total count in two separate
     * steps. The TV call takes no language argument.
     */
    private void getOnTheAirTVShows() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getOnTheAirTVShows("on_the_air", Const.API_KEY, 1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    // A zero total leaves the existing list, adapter and row visibility untouched,
                    // so after a refresh the row keeps showing its previous items.
                    if (response.body().getTotalResults() != 0) {
                        onTheAirTVShowsList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {

                            TVShowBrief show = onTheAirTVShowsResponse.getResults().get(i);
                            onTheAirTVShowsList.add(show);
                        }
                        if (onTheAirTVShowsList.size() > 0) {
                            layoutOnTheAir.setVisibility(View.VISIBLE);
                            setTvShowsAdapter(rvOnTheAir, onTheAirTVShowsList);
                        } else
                            layoutOnTheAir.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads page 1 of upcoming movies. This is the one movie row drawn with the large card
     * adapter.
     */
    private void getUpComingMovies() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getMovies("upcoming", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                Movie movie = response.body();
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    upcomingMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean results = movie.getResults().get(i);
                        upcomingMoviesList.add(results);

                    }
                    if (upcomingMoviesList.size() > 0) {
                        layoutUpcoming.setVisibility(View.VISIBLE);
                        setMoviesAdapterLarge(rvUpComing, upcomingMoviesList);
                    } else
                        layoutUpcoming.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Calls a separate endpoint with the id string 20580 and the page as the string 1, whereas
     * getMovies takes an int page. Results land in amazonMoviesList and rvAmazonPrime.
     */
    private void getAmazonMovies() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getAmazonMovies(Const.API_KEY, "en-US", "20580", "1").enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {

                Movie movie = response.body();
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    amazonMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean results = movie.getResults().get(i);
                        amazonMoviesList.add(results);
                    }
                    if (amazonMoviesList.size() > 0) {
                        layoutAmazonPrimeMovies.setVisibility(View.VISIBLE);
                        setMoviesAdapter(rvAmazonPrime, amazonMoviesList);
                    } else
                        layoutAmazonPrimeMovies.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Calls getOnTheAirTVShows with popular as the first argument where getOnTheAirTVShows passes
     * on_the_air. The response type and handling are identical.
     */
    private void getPopularTVShows() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getOnTheAirTVShows("popular", Const.API_KEY, 1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        popularTVShowsList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {

                            TVShowBrief show = onTheAirTVShowsResponse.getResults().get(i);
                            popularTVShowsList.add(show);
                        }
                        if (popularTVShowsList.size() > 0) {
                            layoutPopularTVShows.setVisibility(View.VISIBLE);
                            setTvShowsAdapter(rvPopularTvShows, popularTVShowsList);
                        } else
                            layoutPopularTVShows.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getTopRatedTVShows() {

        swipeRefreshLayout.setRefreshing(true);
        // Same TV flow as above with top_rated as the first argument; results feed
        // rvTopRatedTvShows through the small card adapter.
        apiInterface.getOnTheAirTVShows("top_rated", Const.API_KEY, 1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        topRatedTVShowsList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {

                            TVShowBrief show = onTheAirTVShowsResponse.getResults().get(i);
                            topRatedTVShowsList.add(show);
                        }
                        if (topRatedTVShowsList.size() > 0) {
                            layoutTopRatedTVShows.setVisibility(View.VISIBLE);
                            setTvShowsAdapter(rvTopRatedTvShows, topRatedTVShowsList);
                        } else
                            layoutTopRatedTVShows.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads airing_today shows. This is the one TV row drawn with the large card adapter.
     */
    private void getAiringToday() {

        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getOnTheAirTVShows("airing_today", Const.API_KEY, 1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        airingTodayList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {

                            TVShowBrief show = onTheAirTVShowsResponse.getResults().get(i);
                            airingTodayList.add(show);

                        }
                        if (airingTodayList.size() > 0) {
                            layoutAiringToday.setVisibility(View.VISIBLE);
                            setTvShowsAdapterLarge(rvAiringToday, airingTodayList);
                        } else
                            layoutAiringToday.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getAmazonTVShows() {

        swipeRefreshLayout.setRefreshing(true);
        // Calls getAmazonPrimeTVShow with the id string 1024 and page string 1; getNetflixTVShows
        // calls the same method with 213.
        apiInterface.getAmazonPrimeTVShow(Const.API_KEY, "1024", "1").enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        amazonTVShowsList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {

                            TVShowBrief show = onTheAirTVShowsResponse.getResults().get(i);
                            amazonTVShowsList.add(show);
                        }
                        if (amazonTVShowsList.size() > 0) {
                            layoutAmazonPrimeTVShows.setVisibility(View.VISIBLE);
                            setTvShowsAdapter(rvAmazonPrimeTvShows, amazonTVShowsList);
                        } else
                            layoutAmazonPrimeTVShows.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getNetflixTVShows() {

        swipeRefreshLayout.setRefreshing(true);
        // Same request method as getAmazonTVShows, differing only in the id string, and it fills
        // netflixTVShowsList and rvNetflixTvShows.
        apiInterface.getAmazonPrimeTVShow(Const.API_KEY, "213", "1").enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {

                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        netflixTVShowsList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {

                            TVShowBrief show = onTheAirTVShowsResponse.getResults().get(i);
                            netflixTVShowsList.add(show);
                        }
                        if (netflixTVShowsList.size() > 0) {
                            layoutNetflixTVShows.setVisibility(View.VISIBLE);
                            setTvShowsAdapter(rvNetflixTvShows, netflixTVShowsList);
                        } else
                            layoutNetflixTVShows.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                llConnection.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Creates the slider adapter that getSliderData's callback fills, so it must run first. The
     * cast to Activity holds for the non-null context from getActivity, which returns a
     * FragmentActivity.
     */
    private void showSlider() {

        sliderAdapter = new HomeSliderAdapter((Activity) context);

        imageSlider.setSliderAdapter(sliderAdapter);

        // we are setting animation for indicator of our slider view.
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(2);
        imageSlider.setIndicatorSelectedColor(Color.YELLOW);
        imageSlider.setIndicatorUnselectedColor(Color.WHITE);
        // Together with setAutoCycle and startAutoCycle, this advances one slide every five
        // seconds. Cycling starts immediately, before the slider request has returned any images.
        imageSlider.setScrollTimeInSec(5);
        imageSlider.setAutoCycle(true);
        imageSlider.startAutoCycle();
    }

    /**
     * Creates a new adapter on each call instead of notifying an existing one. The list passed in
     * is the same field instance the caller just refilled. Attaching it counts as a success: it
     * stops the spinner and hides the connection banner.
     */
    private void setMoviesAdapter(RecyclerView recyclerView, ArrayList<Movie.ResultsBean> moviesList) {

        moviesAdapter1 = new MoviesAdapter1(context, moviesList);
        recyclerView.setAdapter(moviesAdapter1);
        swipeRefreshLayout.setRefreshing(false);
        llConnection.setVisibility(View.GONE);
    }

    /**
     * Small-card TV counterpart of setMoviesAdapter, with the same spinner and banner side
     * effects.
     */
    private void setTvShowsAdapter(RecyclerView recyclerView, ArrayList<TVShowBrief> tvShows) {
        tvShowsAdapter = new TVShowsAdapter(context, tvShows);
        recyclerView.setAdapter(tvShowsAdapter);
        swipeRefreshLayout.setRefreshing(false);
        llConnection.setVisibility(View.GONE);
    }

    /**
     * Large-card movie variant, used only for the upcoming row.
     */
    private void setMoviesAdapterLarge(RecyclerView recyclerView, ArrayList<Movie.ResultsBean> moviesList) {

        moviesAdapterLarge = new MoviesAdapterLarge(context, moviesList);
        recyclerView.setAdapter(moviesAdapterLarge);
        swipeRefreshLayout.setRefreshing(false);
        llConnection.setVisibility(View.GONE);
    }

    /**
     * Large-card TV variant, used only for the airing today row.
     */
    private void setTvShowsAdapterLarge(RecyclerView recyclerView, ArrayList<TVShowBrief> tvShows) {
        tvShowsAdapterLarge = new TVShowsAdapterLarge(context, tvShows);
        recyclerView.setAdapter(tvShowsAdapterLarge);
        swipeRefreshLayout.setRefreshing(false);
        llConnection.setVisibility(View.GONE);
    }

    /**
     * Repeats every request but none of the view setup. The slider adapter, click listeners and
     * row visibility are kept, so rows already shown stay visible while new data loads, and each
     * fetch turns the spinner back on.
     */
    @Override
    public void onRefresh() {
        getSliderData();
        getNowShowingMovies();
        getUpComingMovies();
        getPopularMovies();
        getTopRatedMovies();
        getAmazonMovies();
        getPopularTVShows();
        // The two TV list requests are issued in a different order than in initUI; since the
        // responses arrive asynchronously, the call order does not fix the order of updates.
        getOnTheAirTVShows();
        getTopRatedTVShows();
        getAiringToday();
        getAmazonTVShows();
        getNetflixTVShows();
    }
}
