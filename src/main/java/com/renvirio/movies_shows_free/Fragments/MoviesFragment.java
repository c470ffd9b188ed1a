/*
 * Builds the movies tab: onCreateView inflates the layout, and initUI wires the views and
 * listeners, then asks for the genre list and the first now-playing page at the same time. Two
 * lists back the grid: moviesList for now-playing and arrayListFiltered for the chosen genre.
 * mainMoviesAdapter is rebuilt whenever the shown list switches, so a notifyDataSetChanged after
 * an append only reaches the list the adapter was built on. sortGenreId decides which list the
 * scroll listener and refresh act on, and the genre dialog calls back into sort through
 * GenreListeners.
 */
package com.renvirio.movies_shows_free.Fragments;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvirio.movies_shows_free.Adapters.MainMoviesAdapter;
import com.renvirio.movies_shows_free.Adapters.SelectGenreAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Interfaces.GenreListeners;
import com.renvirio.movies_shows_free.Models.GenreList;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists now-playing movies in a three-column grid. A genre picked in the dialog switches to
 * discover results for that genre. Scrolling to the bottom loads the next page of whichever list
 * is showing.
 */
public class MoviesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GenreListeners {

    // - PAGINATION
    public static int FILTER_PAGE = 1;
    /**
     * Together with FILTER_PAGE, this is the last page requested for the now-playing list and for
     * the genre list; as statics they are shared by every instance of this fragment.
     */
    public static int PAGE = 1;

    RecyclerView rvMovies;
    Button btnGenre;
    // - DECLARATIONS
    Context context;
    /**
     * Filled by getGenre with "All Genres" first; openGenreDialog hands this same list to
     * SelectGenreAdapter.
     */
    ArrayList<GenreList.Genre> genreList = new ArrayList<>();
    // - API INTERFACE
    ApiInterface apiInterface;
    /**
     * The most recent genre dialog, kept so sort can dismiss it, which means sort needs
     * openGenreDialog to have run first.
     */
    Dialog dialog;
    SelectGenreAdapter genreAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Genre-filtered results are kept apart from moviesList, so picking "All Genres" can rebind
     * the unfiltered list without a new request.
     */
    ArrayList<Movie.ResultsBean> arrayListFiltered = new ArrayList<>();
    // - ADAPTER DECLARATIONS
    MainMoviesAdapter mainMoviesAdapter;
    /**
     * Now-playing pages in the order they were loaded; getMovies replaces its contents and
     * getMoreMovies appends to them.
     */
    ArrayList<Movie.ResultsBean> moviesList = new ArrayList<>();

    // - VARIABLE DECLARATIONS
    // 2318 stands for "All Genres"
    int sortGenreId = 2318;

    public MoviesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movies, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // - INITIALIZATION
        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.cardTrending);

        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit(view);
        clickListeners();

        // Both requests are asynchronous, so the genres may arrive before or after the first page
        // of movies.
        getGenre();
        getMovies();

    }

    private void viewsInit(View view) {
        rvMovies = view.findViewById(R.id.rv_movies);
        btnGenre = view.findViewById(R.id.btn_genre);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pulling the list down calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    private void clickListeners() {

        btnGenre.setOnClickListener(view -> openGenreDialog());

        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // AbsListView's idle constant has the value 0, the same value RecyclerView passes
                // once scrolling stops, so the check below fires when a fling has ended.
                super.onScrollStateChanged(recyclerView, newState);
                // Once the list cannot scroll further down and has settled, the next page of
                // the list that shows is asked for.
                if (!recyclerView.canScrollVertically(1) && newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Example: with PAGE at 1, reaching the bottom of the now-playing grid sets it
                    // to 2 and getMoreMovies asks for page 2; while a genre other than 2318 is
                    // chosen, FILTER_PAGE moves instead.
                    if (sortGenreId != 2318) {
                        FILTER_PAGE = FILTER_PAGE + 1;
                        getMoreDiscoverMovies();
                    } else {
                        PAGE = PAGE + 1;
                        getMoreMovies();
                    }
                }
            }
        });
    }

    private void getGenre() {
        apiInterface.getMoviesGenre(Const.API_KEY).enqueue(new Callback<GenreList>() {
            @Override
            public void onResponse(Call<GenreList> call, Response<GenreList> response) {
                if (response.body() != null) {
                    GenreList genreResponse = response.body();
                    genreList.clear();
                    // The "All Genres" entry is always at index 0, ahead of the server's genres.
                    genreList.add(new GenreList.Genre(2318, "All Genres"));
                    // The server's genres follow in the server's order, so the dialog lists them
                    // from index 1 on.
                    for (int i = 0; i < Objects.requireNonNull(genreResponse).getGenres().size(); i++) {
                        GenreList.Genre genre = genreResponse.getGenres().get(i);
                        genreList.add(genre);
                    }
                }
            }

            @Override
            public void onFailure(Call<GenreList> call, Throwable t) {
            }
        });
    }

    private void openGenreDialog() {

        // A new Dialog is built on each click; its rows come from genreList as it is at that
        // moment, and this fragment is passed in as the GenreListeners that receives the pick.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.select_genre_dialog);

        // A transparent window background lets the layout's own background show, and the window
        // spans the screen's width while its height fits the rows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);

        RecyclerView rvGenre = dialog.findViewById(R.id.rv_genre);

        rvGenre.setLayoutManager(new LinearLayoutManager(context));
        genreAdapter = new SelectGenreAdapter(context, genreList, this);
        rvGenre.setAdapter(genreAdapter);

        dialog.show();
    }

    private void getMovies() {

        // The request below always asks for page 1, so the next scroll asks for page 2.
        PAGE = 1;
        // The spinner shows while the request runs; setMoviesAdapter or the failure callback hides
        // it again.
        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getMovies(Const.CATEGORY_NOW_PLAYING, Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves the
                // current grid as it was.
                if (response.body() != null) {

                    int i;
                    Movie movieResponse = response.body();

                    if (response.body().getTotal_results() != 0) {
                        // Replaces the list rather than appending, so a refresh does not stack
                        // duplicates.
                        moviesList.clear();
                        for (i = 0; i < movieResponse.getResults().size(); i++) {
                            Movie.ResultsBean movie = movieResponse.getResults().get(i);
                            moviesList.add(movie);
                        }
                        if (moviesList.size() > 0) {
                            setMoviesAdapter(rvMovies, moviesList);
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getMoreMovies() {
        swipeRefreshLayout.setRefreshing(true);
        // The scroll listener has already raised PAGE, so this asks for the next page not yet
        // shown.
        apiInterface.getMovies(Const.CATEGORY_NOW_PLAYING, Const.API_KEY, "en-US", PAGE).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null) {

                    int i;
                    Movie movieResponse = response.body();

                    if (response.body().getTotal_results() != 0) {

                        // New results go after the ones already shown, so page 2 follows page 1 in
                        // the grid.
                        for (i = 0; i < movieResponse.getResults().size(); i++) {
                            Movie.ResultsBean movie = movieResponse.getResults().get(i);
                            moviesList.add(movie);
                        }
                        // mainMoviesAdapter wraps moviesList here, because getMovies or the
                        // "All Genres" branch of sort bound it to that list.
                        mainMoviesAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                // This undoes the scroll listener's increase: with PAGE at 2, a failed request
                // sets it back to 1, and the next bottom scroll asks for page 2 again.
                PAGE = PAGE - 1;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces both the layout manager and mainMoviesAdapter. The adapter keeps the list passed
     * in, so later add calls on that same list show up after a notify.
     */
    private void setMoviesAdapter(RecyclerView rvMovies, ArrayList<Movie.ResultsBean> moviesList) {
        rvMovies.setLayoutManager(new GridLayoutManager(context, 3));
        mainMoviesAdapter = new MainMoviesAdapter(context, moviesList);
        rvMovies.setAdapter(mainMoviesAdapter);

        // Hides the spinner here, which also covers the "All Genres" path of sort, since that path
        // makes no request.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Reloads the list that shows: the selected genre's, else the now-playing list.
        swipeRefreshLayout.setRefreshing(true);
        // A chosen genre restarts at page 1 through getDiscoverMovies; the now-playing list
        // restarts at page 1 too.
        if (sortGenreId != 2318) {
            getDiscoverMovies();
        } else {
            PAGE = 1;
            getMovies();
        }
    }

    /**
     * Called with the genre tapped in the dialog.
     */
    @Override
    public void sort(GenreList.Genre genre) {
        // Set before loading, because getDiscoverMovies and the scroll listener both read it.
        sortGenreId = genre.getId();
        dialog.dismiss();
        btnGenre.setText(genre.getName());
        if (genre.getId() != 2318) {
            getDiscoverMovies();
        } else {
            // The cached moviesList is shown again with no request.
            setMoviesAdapter(rvMovies, moviesList);
        }

    }

    private void getDiscoverMovies() {
        // A newly chosen genre always starts from page 1.
        FILTER_PAGE = 1;
        swipeRefreshLayout.setRefreshing(true);
        // The genre id is sent as text, so an id of 35 becomes "35", and the page is always 1
        // here.
        apiInterface.discoverMovies(sortGenreId + "", Const.API_KEY, "en-US", FILTER_PAGE, false).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null) {

                    int i;
                    Movie movieResponse = response.body();

                    if (response.body().getTotal_results() != 0) {
                        // Drops the previous genre's results so two genres never mix.
                        arrayListFiltered.clear();
                        for (i = 0; i < movieResponse.getResults().size(); i++) {
                            Movie.ResultsBean movie = movieResponse.getResults().get(i);
                            arrayListFiltered.add(movie);
                        }
                        if (arrayListFiltered.size() > 0) {
                            setMoviesAdapter(rvMovies, arrayListFiltered);
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        arrayListFiltered.clear();
                        setMoviesAdapter(rvMovies, arrayListFiltered);
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getMoreDiscoverMovies() {
        swipeRefreshLayout.setRefreshing(true);
        // The scroll listener has already raised FILTER_PAGE before this call.
        apiInterface.discoverMovies(sortGenreId + "", Const.API_KEY, "en-US", FILTER_PAGE, false).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null) {

                    int i;
                    Movie movieResponse = response.body();

                    if (response.body().getTotal_results() != 0) {

                        for (i = 0; i < movieResponse.getResults().size(); i++) {
                            Movie.ResultsBean movie = movieResponse.getResults().get(i);
                            arrayListFiltered.add(movie);
                        }
                        // mainMoviesAdapter wraps arrayListFiltered here, because
                        // getDiscoverMovies bound it to that list.
                        mainMoviesAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                // Example: FILTER_PAGE is 3 after the scroll and the request fails, so it drops
                // back to 2 and the next bottom scroll asks for page 3 again.
                FILTER_PAGE = FILTER_PAGE - 1;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
