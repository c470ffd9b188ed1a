/*
 * Shows a paged, three-column grid of TV shows for the category passed in the starting intent,
 * fetched through getOnTheAirTVShows. getTVShows loads page 1, refills tvShowsList and builds
 * TVShowsMainAdapter over it. The scroll listener raises the static PAGE whenever the grid comes
 * to rest at its bottom, and getMoreTVShows then appends that page to the same list and refreshes
 * the adapter. The toolbar is installed as the support action bar, and the title is set through
 * that action bar.
 */
package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class AllTVShowsActivity extends BaseActivity2 {

    Toolbar toolbar;

    RecyclerView rvAllTVShows;
    LottieAnimationView animationView;

    Context context;

    /**
     * The adapter's data list: getTVShows refills it, and getMoreTVShows only appends to it.
     */
    ArrayList<TVShowBrief> tvShowsList = new ArrayList<>();
    ApiInterface apiInterface;
    TVShowsMainAdapter tvShowsAdapter;

    /**
     * Static, so one value is shared by all instances. getTVShows sets it back to 1 for each list
     * it opens; only getMoreTVShows reads it.
     */
    public static int PAGE = 1;

    String category;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tvshows);

        initUI();
    }

    private void initUI() {
        context = AllTVShowsActivity.this;

        apiInterface =
                ApiClient.getApiClient().create(ApiInterface.class);

        // viewsInit must run first: it installs the toolbar as the support action bar, which
        // getIntentValues then uses to set the title.
        viewsInit();
        getIntentValues();
        clickListeners();
        getTVShows();
    }

    private void getIntentValues() {
        title = getIntent().getStringExtra("send_name");
        category = getIntent().getStringExtra("category");
        getSupportActionBar().setTitle(title);
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar here is what lets getSupportActionBar in getIntentValues return
        // it.
        setSupportActionBar(toolbar);

        rvAllTVShows = findViewById(R.id.rv_now_showing_movies);
        animationView = findViewById(R.id.animationView);
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        rvAllTVShows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the grid can no longer scroll down and scrolling has stopped. For
                // example, after page 1 loads, the first such stop makes PAGE 2 and fetches page
                // 2, and the next makes it 3.
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PAGE++;
                    getMoreTVShows();
                }
            }
        });
    }

    private void getTVShows() {
        animationView.setVisibility(View.VISIBLE);
        PAGE = 1;
        // The first page is requested with a literal 1, which matches the PAGE just reset.
        Call<OnTheAirTVShowsResponse> call = apiInterface.getOnTheAirTVShows(
                category, Const.API_KEY, 1);

        call.enqueue(new Callback<OnTheAirTVShowsResponse>() {

            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call, retrofit2.Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse response1 = response.body();
                    // A zero total leaves the list, adapter and animation as they were.
                    if (response.body().getTotalResults() != 0) {
                        // Cleared first so that reloading the first page does not duplicate items.
                        tvShowsList.clear();

                        for (int i = 0; i < response1.getResults().size(); i++) {
                            TVShowBrief show = response1.getResults().get(i);
                            tvShowsList.add(show);
                        }

                        if (tvShowsList.size() > 0) {
                            // Built only when page 1 returned items; getMoreTVShows needs this
                            // adapter to exist.
                            setTvShowsAdapter(
                                    rvAllTVShows, tvShowsList);
                        }

                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // A failed first load only hides the animation; PAGE stays at 1.
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void getMoreTVShows() {
        animationView.setVisibility(View.VISIBLE);
        Call<OnTheAirTVShowsResponse> call =
                apiInterface.getOnTheAirTVShows(category, Const.API_KEY, PAGE);
        call.enqueue(new Callback<OnTheAirTVShowsResponse>() {

            @Override
            public void onResponse(Call<OnTheAirTVShowsResponse> call,
                                   retrofit2.Response<OnTheAirTVShowsResponse> response) {
                if (response.body() != null) {
                    OnTheAirTVShowsResponse response1 = response.body();
                    if (response.body().getTotalResults() != 0) {

                        // Appended without clearing, so each successful page adds to the items
                        // already shown.
                        for (int i = 0; i < response1.getResults().size(); i++) {
                            TVShowBrief show = response1.getResults().get(i);
                            tvShowsList.add(show);
                        }

                        // tvShowsAdapter was built on tvShowsList, so this refresh shows the items
                        // just appended.
                        tvShowsAdapter.notifyDataSetChanged();
                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnTheAirTVShowsResponse> call, Throwable t) {
                // The page did not load, so the next stop at the end asks for it again.
                PAGE--;
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void setTvShowsAdapter(RecyclerView rv,
                                   ArrayList<TVShowBrief> tvShows) {
        // Three items per row.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsAdapter = new TVShowsMainAdapter(context, tvShows);
        rv.setAdapter(tvShowsAdapter);
    }
}
