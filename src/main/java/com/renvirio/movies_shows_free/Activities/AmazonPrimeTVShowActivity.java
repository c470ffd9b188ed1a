/*
 * Shows a three-column grid of TV show briefs for the category passed in the launching intent,
 * loading them from the API one page at a time. onCreate finds the views, reads the extras, wires
 * the back button and scroll listener, then requests page 1. That first response clears the list
 * and builds a new adapter on it. Each later idle stop at the bottom raises the static PAGE and
 * appends that page's results to the same list. getMoreTVShows relies on the adapter that the
 * first load created.
 */
package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvirio.movies_shows_free.Adapters.TVShowsMainAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.OnTheAirTVShowsResponse;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmazonPrimeTVShowActivity extends BaseActivity2 {
    Toolbar toolbar;
    LottieAnimationView animationView;
    RecyclerView rvAllTVShows;
    Context context;
    String title, category;
    /**
     * Backing list handed to the adapter. Both loaders change it in place, so the grid picks up
     * new items once the adapter is notified.
     */
    ArrayList<TVShowBrief> tvShowsList = new ArrayList<>();
    /**
     * Created by setTvShowsAdapter after the first page arrives; getMoreTVShows only calls
     * notifyDataSetChanged on it and never replaces it.
     */
    TVShowsMainAdapter tvShowsAdapter;
    /**
     * Static, so one counter is shared by every instance in the process. The first load sets it
     * back to 1 and sends "1" as a literal.
     */
    public static int PAGE = 1;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_prime_t_v_show);
        initUI();
    }

    /**
     * Order matters: views must exist before getIntentValues sets the toolbar title and before
     * listeners attach, and category must be read before getTVShows puts it into the request.
     */
    private void initUI() {
        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit();
        getIntentValues();
        clickListeners();
        getTVShows();
    }

    /**
     * getStringExtra returns null for an absent extra, and that value is used as is for the title
     * and the request's category.
     */
    private void getIntentValues() {
        title = getIntent().getStringExtra("send_name");
        category = getIntent().getStringExtra("category");
        toolbar.setTitle(title);
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        animationView = findViewById(R.id.animationView);
        rvAllTVShows = findViewById(R.id.rv_now_showing_movies);
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        rvAllTVShows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the list is scrolled to the bottom and idle
                if (!recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) is false when nothing is left below.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // PAGE is raised before the call because getMoreTVShows reads it to build
                        // the request; after page 1, the first stop at the end asks for "2".
                        PAGE++;
                        getMoreTVShows();

                    }
                }
            }
        });
    }

    /**
     * Resets PAGE to 1 and shows the loading animation before the request, so later scrolls count
     * on from the first page.
     */
    private void getTVShows() {
        animationView.setVisibility(View.VISIBLE);
        PAGE = 1;
        Call<OnTheAirTVShowsResponse> call = apiInterface.getAmazonPrimeTVShow(Const.API_KEY, category, "1");
        call.enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(@NotNull Call<OnTheAirTVShowsResponse> call, @NotNull Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        // Clearing first keeps a repeated first-page load from stacking on top of
                        // earlier results.
                        tvShowsList.clear();
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShowBrief = onTheAirTVShowsResponse.getResults().get(i);
                            tvShowsList.add(tvShowBrief);
                        }
                        // An adapter is built only when at least one show arrived; the total count
                        // can be non-zero while this page's results list is empty.
                        if (tvShowsList.size() > 0) {

                            setTvShowsAdapter(rvAllTVShows, tvShowsList);
                        }
                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<OnTheAirTVShowsResponse> call, @NotNull Throwable t) {
                animationView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike getTVShows, this does not clear the list, so each page's results are added after
     * those already shown.
     */
    private void getMoreTVShows() {
        animationView.setVisibility(View.VISIBLE);
        Call<OnTheAirTVShowsResponse> call = apiInterface.getAmazonPrimeTVShow(Const.API_KEY, category, PAGE + "");
        call.enqueue(new Callback<OnTheAirTVShowsResponse>() {
            @Override
            public void onResponse(@NotNull Call<OnTheAirTVShowsResponse> call, @NotNull Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse onTheAirTVShowsResponse = response.body();
                    if (response.body().getTotalResults() != 0) {
                        for (int i = 0; i < onTheAirTVShowsResponse.getResults().size(); i++) {
                            TVShowBrief tvShowBrief = onTheAirTVShowsResponse.getResults().get(i);
                            tvShowsList.add(tvShowBrief);
                        }

                        // Redraws the whole grid rather than only the appended range, because the
                        // adapter shares tvShowsList.
                        tvShowsAdapter.notifyDataSetChanged();
                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<OnTheAirTVShowsResponse> call, @NotNull Throwable t) {
                // The page did not load, so the next stop at the end asks for it again.
                PAGE--;
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void setTvShowsAdapter(RecyclerView rvAllTVShows, ArrayList<TVShowBrief> tvShowsList) {
        // Three columns per row; a new layout manager and adapter are set each time the first page
        // loads.
        rvAllTVShows.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsAdapter = new TVShowsMainAdapter(context, tvShowsList);
        rvAllTVShows.setAdapter(tvShowsAdapter);
    }
}
