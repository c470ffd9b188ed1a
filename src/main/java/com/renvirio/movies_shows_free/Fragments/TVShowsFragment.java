/*
 * Lists on-the-air TV shows in a three-column grid, with a genre dialog that switches to a
 * per-genre discover query and scroll-to-bottom paging. initUI builds the Retrofit ApiInterface,
 * binds views and listeners, then starts the genre and on-the-air requests. The grid shows either
 * tvShowsList (unfiltered) or arrayListFiltered (one genre), chosen by sortGenreId. Scroll,
 * refresh and sort all branch on whether sortGenreId holds the all-genres id. The static PAGE and
 * FILTER_PAGE counters track the last page requested for each list, and requests turn the
 * swipe-refresh spinner on while their callbacks turn it off.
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

import com.renvirio.movies_shows_free.Adapters.SelectGenreAdapter;
import com.renvirio.movies_shows_free.Adapters.TVShowsMainAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Interfaces.GenreListeners;
import com.renvirio.movies_shows_free.Models.GenreList;
import com.renvirio.movies_shows_free.Models.OnTheAirTVShowsResponse;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TVShowsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GenreListeners {

    // - PAGINATION
    public static int FILTER_PAGE = 1;
    /**
     * These counters are static, so they outlive a fragment instance and are shared by every
     * TVShowsFragment. getTVShows and getDiscoverTVShows reset them to 1 before loading a first
     * page.
     */
    public static int PAGE = 1;

    RecyclerView rvTVShows;
    Button btnGenre;
    // - DECLARATIONS
    Context context;
    /**
     * getGenre fills this list with the all-genres entry first, then the API's genres. The dialog
     * adapter reads this same list, so the list is empty if the dialog opens before a genre
     * response arrives.
     */
    ArrayList<GenreList.Genre> genreList = new ArrayList<>();
    // - API INTERFACE
    ApiInterface apiInterface;
    Dialog dialog;
    SelectGenreAdapter genreAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds results for the selected genre. It is kept apart from tvShowsList so that choosing all
     * genres can show the unfiltered list again without a new request.
     */
    ArrayList<TVShowBrief> arrayListFiltered = new ArrayList<>();
    // - ADAPTER DECLARATIONS
    TVShowsMainAdapter tvShowsMainAdapter;
    /**
     * Holds the on-the-air results, which grow page by page as the user scrolls.
     */
    ArrayList<TVShowBrief> tvShowsList = new ArrayList<>();

    // - VARIABLE DECLARATIONS
    // 2318 stands for "All Genres"
    int sortGenreId = 2318;

    public TVShowsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t_v_shows, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // - INITIALIZATION
        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.cardTrending);

        // The API interface is created before the requests below, because getGenre and getTVShows
        // use it immediately.
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit(view);
        clickListeners();

        getGenre();
        getTVShows();

    }

    private void viewsInit(View view) {
        rvTVShows = view.findViewById(R.id.rv_tv_shows);
        btnGenre = view.findViewById(R.id.btn_genre);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The fragment itself handles pull-to-refresh, through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    private void clickListeners() {

        btnGenre.setOnClickListener(view -> openGenreDialog());

        rvTVShows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the grid cannot scroll further down.
                // Combined with the idle state, this triggers one page load each time scrolling
                // stops at the bottom, rather than one on every scroll frame.
                if (!recyclerView.canScrollVertically(1) && newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The counter is incremented before the request that reads it, and a failure
                    // rolls it back by one. After page 1, reaching the bottom requests page 2; if
                    // page 2 fails, the counter returns to 1, so the next attempt asks for page 2
                    // again.
                    if (sortGenreId != 2318) {
                        FILTER_PAGE = FILTER_PAGE + 1;
                        getMoreDiscoverTVShows();
                    } else {
                        PAGE = PAGE + 1;
                        getMoreTVShows();
                    }
                }
            }
        });
    }

    private void getGenre() {
        apiInterface.getTVGenre(Const.API_KEY).enqueue(new Callback<GenreList>() {
            @Override
            public void onResponse(Call<GenreList> call, Response<GenreList> response) {
                if (response.body() != null) {
                    GenreList genreResponse = response.body();
                    genreList.clear();
                    // The synthetic all-genres entry uses the same id that sortGenreId starts
                    // with, so choosing it sends sort back to the unfiltered list.
                    genreList.add(new GenreList.Genre(2318, "All Genres"));
                    for (int i = 0; i < Objects.requireNonNull(genreResponse).getGenres().size(); i++) {
                        GenreList.Genre genre = genreResponse.getGenres().get(i);
                        genreList.add(genre);
                    }
                }
            }

            // On failure, genreList keeps its previous contents, which may be empty.
            @Override
            public void onFailure(Call<GenreList> call, Throwable t) {
            }
        });
    }

    private void openGenreDialog() {

        // A new Dialog and adapter are built on each click. The dialog field holds the latest one
        // so that sort can dismiss it.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.select_genre_dialog);

        // Removes the default window background. The width fills the screen and the height wraps
        // the genre list.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);

        RecyclerView rvGenre = dialog.findViewById(R.id.rv_genre);

        rvGenre.setLayoutManager(new LinearLayoutManager(context));
        // Passing this as the GenreListeners means a tap on a genre calls sort below.
        genreAdapter = new SelectGenreAdapter(context, genreList, this);
        rvGenre.setAdapter(genreAdapter);

        dialog.show();
    }

    private void getTVShows() {

        // PAGE is reset here, but the request itself always asks for page 1 literally.
        PAGE = 1;
        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getOnTheAirTVShows("on_the_air", Const.API_KEY, 1).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {

                    int i;
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();

                    // A response with zero total results leaves the current list and adapter
                    // unchanged.
                    if (response.body().getTotalResults() != 0) {
                        tvShowsList.clear();
                        for (i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShowBrief = onTheAirTVShowsResponse.getResults().get(i);
                            tvShowsList.add(tvShowBrief);
                        }
                            // Building the adapter here attaches it on the first load. Later
                            // refreshes replace it with a new adapter over the refilled
                            // tvShowsList.
                            if (tvShowsList.size() > 0) {
                                setTvShowsAdapter(rvTVShows, tvShowsList);
                            }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getMoreTVShows() {
        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getOnTheAirTVShows("on_the_air", Const.API_KEY, PAGE).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {

                    int i;
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();

                    if (response.body().getTotalResults() != 0) {

                        // This path runs only in unfiltered mode, where the current adapter was
                        // built over tvShowsList. Appending rows and then calling
                        // notifyDataSetChanged redraws the grid with the new rows below the old
                        // ones.
                        for (i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShowBrief = onTheAirTVShowsResponse.getResults().get(i);
                            tvShowsList.add(tvShowBrief);
                        }
                        tvShowsMainAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // Undoes the scroll listener's increment so the same page is requested on the next
                // attempt.
                PAGE = PAGE - 1;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter over the given list, replacing whatever
     * the grid showed, and then stops the spinner.
     */
    private void setTvShowsAdapter(RecyclerView rvTVShows, ArrayList<TVShowBrief> tvShowsList) {
        rvTVShows.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsMainAdapter = new TVShowsMainAdapter(context, tvShowsList);
        rvTVShows.setAdapter(tvShowsMainAdapter);

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Reloads the list that shows: the selected genre's, else the on-the-air list. Scroll
        // paging then extends that same list.
        swipeRefreshLayout.setRefreshing(true);
        // getDiscoverTVShows resets FILTER_PAGE itself, whereas PAGE is reset here and again
        // inside getTVShows.
        if (sortGenreId != 2318) {
            getDiscoverTVShows();
        } else {
            PAGE = 1;
            getTVShows();
        }
    }

    @Override
    public void sort(GenreList.Genre genre) {
        // sortGenreId is set first because getDiscoverTVShows builds its query from it, and the
        // scroll listener and onRefresh later branch on it.
        sortGenreId = genre.getId();
        dialog.dismiss();
        btnGenre.setText(genre.getName());
        if (genre.getId() != 2318) {
            getDiscoverTVShows();
        } else {
            // Returning to all genres reuses the on-the-air list already loaded, with no network
            // call. PAGE keeps its value, so scrolling continues from the last page fetched.
            setTvShowsAdapter(rvTVShows, tvShowsList);
        }

    }

    private void getDiscoverTVShows() {
        FILTER_PAGE = 1;
        swipeRefreshLayout.setRefreshing(true);
        // The genre id is sent as a string and the other arguments are fixed. FILTER_PAGE is
        // always 1 at this point.
        apiInterface.discoverTV(sortGenreId + "", Const.API_KEY, "en-US", FILTER_PAGE, false).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {

                    int i;
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();

                    if (response.body().getTotalResults() != 0) {
                        arrayListFiltered.clear();
                        for (i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShowBrief = onTheAirTVShowsResponse.getResults().get(i);
                            arrayListFiltered.add(tvShowBrief);
                        }
                            if (arrayListFiltered.size() > 0) {
                                setTvShowsAdapter(rvTVShows, arrayListFiltered);
                            }

                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // With zero results, the filtered list is cleared and an adapter is still
                        // installed over it. The grid then empties instead of keeping the previous
                        // genre's shows.
                        arrayListFiltered.clear();
                        setTvShowsAdapter(rvTVShows, arrayListFiltered);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getMoreDiscoverTVShows() {
        swipeRefreshLayout.setRefreshing(true);
        apiInterface.discoverTV(sortGenreId + "", Const.API_KEY, "en-US", FILTER_PAGE, false).enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {

                    int i;
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();

                    if (response.body().getTotalResults() != 0) {

                        // In genre mode the current adapter was built over arrayListFiltered, so
                        // appending here and then notifying shows the new page below the earlier
                        // ones.
                        for (i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShowBrief = onTheAirTVShowsResponse.getResults().get(i);
                            arrayListFiltered.add(tvShowBrief);
                        }
                        tvShowsMainAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // Rolls back the scroll listener's increment so the failed page is requested again
                // next time.
                FILTER_PAGE = FILTER_PAGE - 1;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
