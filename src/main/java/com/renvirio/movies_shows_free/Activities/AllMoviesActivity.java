/*
 * Shows a paged, three-column grid of movies for the category named in the starting intent.
 * getMovies loads the first page, clears and fills moviesList, and builds MainMoviesAdapter over
 * it. After that, the scroll listener raises the static PAGE each time the grid comes to rest at
 * its bottom, and getMoreMovies appends that page to the same list and refreshes the adapter. Both
 * requests run asynchronously and show the Lottie animation while they are pending.
 */
package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvirio.movies_shows_free.Adapters.MainMoviesAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class AllMoviesActivity extends BaseActivity2
{
    Toolbar toolbar;

    RecyclerView rvAllMovies;
    LottieAnimationView animationView;

    Context context;

    /**
     * The one list the adapter is built with; later pages are appended to it rather than replacing
     * it.
     */
    ArrayList<Movie.ResultsBean> moviesList = new ArrayList<>();
    ApiInterface apiInterface;
    MainMoviesAdapter mainMoviesAdapter;

    /**
     * Static, so one value is shared by every instance. getMovies sets it back to 1 for each list
     * it opens and sends whatever value it holds at that moment.
     */
    public static int PAGE = 1;

    String category;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_movies);

        initUI();
    }

    private void initUI()
    {
        context = AllMoviesActivity.this;

        apiInterface =
                ApiClient.getApiClient().create(ApiInterface.class);

        // viewsInit runs before getIntentValues because the latter writes the title into toolbar;
        // getMovies comes last so that category has already been read when the request is built.
        viewsInit();
        getIntentValues();
        clickListeners();
        getMovies();
    }

    private void getIntentValues()
    {
        title = getIntent().getStringExtra("send_name");
        category = getIntent().getStringExtra("category");
        toolbar.setTitle(title);
    }

    private void viewsInit()
    {
        toolbar = findViewById(R.id.toolbar);
        rvAllMovies = findViewById(R.id.rv_now_showing_movies);
        animationView = findViewById(R.id.animationView);
    }

    private void clickListeners()
    {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        rvAllMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only when no more content lies below, so
                // together with the idle state this fires once the user has scrolled to the end
                // and stopped. For example, after the first load PAGE is 1; the first stop at the
                // bottom makes it 2 and requests page 2, and the next stop requests page 3.
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    PAGE++;
                    getMoreMovies();
                }
            }
        });
    }

    private void getMovies()
    {
        animationView.setVisibility(View.VISIBLE);
        PAGE = 1;
        Call<Movie> call = apiInterface.getMovies(category, Const.API_KEY, "en-US", PAGE);
        call.enqueue(new Callback<Movie>()
        {

            @Override
            public void onResponse(Call<Movie> call, retrofit2.Response<Movie> response)
            {
                if (response.body() != null)
                {
                    Movie movieResponse = response.body();
                    // With zero total results nothing changes: the list is not cleared, no adapter
                    // is built, and the animation stays shown.
                    if (response.body().getTotal_results() != 0)
                    {
                        // Clearing keeps a repeated first load from stacking on top of earlier
                        // items.
                        moviesList.clear();

                        for (int i = 0; i < movieResponse.getResults().size(); i++)
                        {
                            Movie.ResultsBean movie = movieResponse.getResults().get(i);
                            moviesList.add(movie);
                        }

                        if (moviesList.size() > 0)
                        {
                            // The adapter is created only here, when the first page returned
                            // items, and getMoreMovies relies on it existing.
                            setMoviesAdapter(rvAllMovies,
                                    moviesList);
                        }

                        animationView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t)
            {
                // A failed first load only hides the animation; PAGE stays at 1 and no adapter is
                // built.
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void getMoreMovies()
    {
        animationView.setVisibility(View.VISIBLE);
        Call<Movie> call =
                apiInterface.getMovies(category, Const.API_KEY, "en-US", PAGE);
        call.enqueue(new Callback<Movie>()
        {

            @Override
            public void onResponse(Call<Movie> call, retrofit2.Response<Movie> response)
            {
                if (response.body() != null)
                {
                    Movie movieResponse = response.body();
                    if (response.body().getTotal_results() != 0)
                    {

                        // Items are appended without clearing, so the grid grows by one page per
                        // call.
                        for (int i = 0; i < movieResponse.getResults().size(); i++)
                        {
                            Movie.ResultsBean movie = movieResponse.getResults().get(i);
                            moviesList.add(movie);
                        }

                        // The adapter was built on moviesList itself, so notifying it is enough to
                        // show the appended items.
                        mainMoviesAdapter.notifyDataSetChanged();
                        animationView.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<Movie> call, Throwable t)
            {
                // The page did not load, so the next stop at the end asks for it again.
                PAGE--;
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void setMoviesAdapter(RecyclerView rv,
                                  ArrayList<Movie.ResultsBean> movies)
    {
        // Three items per row.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        mainMoviesAdapter = new MainMoviesAdapter(context, movies);
        rv.setAdapter(mainMoviesAdapter);
    }
}
