/*
 * Shows a person's detail page, driven by a serialized TVShowsCast.ResultsBean passed in the
 * intent under "send_arraylist". When that extra is present, its id starts three independent
 * asynchronous Retrofit calls: person details, movie credits and TV credits. Each callback fills
 * only its own views and hides its section when there is nothing to show, so the calls may finish
 * in any order. The views must be looked up and the API interface created before the requests
 * start, because the callbacks write straight into those fields. The collapsing toolbar shows the
 * person's name only while it is fully collapsed.
 */
package com.renvirio.movies_shows_free.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvirio.movies_shows_free.Adapters.MovieCastAdapter;
import com.renvirio.movies_shows_free.Adapters.TVCastAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.MovieCast;
import com.renvirio.movies_shows_free.Models.PersonDetail;
import com.renvirio.movies_shows_free.Models.TVCast;
import com.renvirio.movies_shows_free.Models.TVShowsCast;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TheCastDetailActivity extends BaseActivity2 {

    /**
     * Holds the activity itself, set in initUI; the adapters and the toolbar colour lookup use it.
     */
    Context context;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    RecyclerView rvMovieCast, rvTVCast;
    TextView tvCastName, tvAge, tvBirthPlace, tvBiography;
    CircleImageView ivDp;
    LottieAnimationView animationView;
    LinearLayout llBiography, llMovieCast, llTVCast;
    ApiInterface apiInterface;
    MovieCastAdapter movieCastAdapter;
    TVCastAdapter tvCastAdapter;
    /**
     * Reused across responses: cleared, refilled and then handed to a new adapter by reference.
     */
    ArrayList<MovieCast.ResultsBean> movieCastList = new ArrayList<>();
    ArrayList<TVCast.ResultsBean> tvCastList = new ArrayList<>();
    /**
     * The person passed in by the caller; its id drives all three requests and its name becomes
     * the collapsed toolbar title.
     */
    TVShowsCast.ResultsBean tvShowsCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_cast_detail);
        initUI();

    }

    private void initUI() {

        context = TheCastDetailActivity.this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        // Views come first and requests second, because the request callbacks set text and
        // visibility on these fields.
        viewsInit();
        getIntentValues();
        clickListeners();

    }

    private void viewsInit() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvMovieCast = findViewById(R.id.rv_movie_cast);
        // With nested scrolling off, each list scrolls along with the surrounding page instead of
        // scrolling on its own.
        rvMovieCast.setNestedScrollingEnabled(false);
        rvTVCast = findViewById(R.id.rv_tv_cast);
        rvTVCast.setNestedScrollingEnabled(false);
        tvCastName = findViewById(R.id.tv_cast_name);
        tvAge = findViewById(R.id.tv_age);
        tvBirthPlace = findViewById(R.id.tv_birthplace);
        ivDp = findViewById(R.id.civ_dp);
        tvBiography = findViewById(R.id.tv_biography);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);

        llBiography = findViewById(R.id.ll_biography);
        llMovieCast = findViewById(R.id.ll_movie_cast);
        llTVCast = findViewById(R.id.ll_tv_cast);

        animationView = findViewById(R.id.animationView);

    }

    private void getIntentValues() {

        // getSerializableExtra returns null when the extra is absent; in that case no request is
        // made and the views keep their layout defaults.
        tvShowsCast = (TVShowsCast.ResultsBean) getIntent().getSerializableExtra("send_arraylist");

        if (tvShowsCast != null) {
            getPersonData(tvShowsCast.getId());
            getMovieCast(tvShowsCast.getId());
            getTVCast(tvShowsCast.getId());
        }

    }

    @SuppressLint("SetTextI18n")
    private void getPersonData(int id) {

        // The id goes into the path as a string, and every request asks for "en-US" text.
        Call<PersonDetail> call = apiInterface.getPerson("" + id, "en-US", Const.API_KEY);

        call.enqueue(new Callback<PersonDetail>() {

            @Override
            public void onResponse(@NonNull Call<PersonDetail> call, @NonNull Response<PersonDetail> response) {

                // Retrofit gives a null body for non-2xx responses; then nothing on the screen is
                // updated here.
                PersonDetail responseBody = response.body();

                if (responseBody != null) {

                    tvCastName.setText(responseBody.getName());

                    if (responseBody.getBirthday() != null) {

                        if (!responseBody.getBirthday().isEmpty()) {

                            // Expects a "yyyy-MM-dd" birthday. For example, "1970-05-20" splits
                            // into 1970, 05 and 20, and these are parsed and passed to
                            // Functions.getAge.
                            String[] separated = responseBody.getBirthday().split("-");
                            String year = separated[0];
                            String month = separated[1];
                            String day = separated[2];

                            int age = Functions.getAge(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                            tvAge.setText("" + age);

                        } else {
                            tvAge.setText("-");
                        }
                    } else {
                        tvAge.setText("-");
                    }

                    // A null birthplace shows "-", while an empty string is shown as it is.
                    if (responseBody.getPlace_of_birth() != null) {
                        tvBirthPlace.setText(responseBody.getPlace_of_birth());
                    } else {
                        tvBirthPlace.setText("-");
                    }

                    // The whole biography section is hidden when the text is missing or empty, so
                    // no bare header is left.
                    if (responseBody.getBiography() != null && !responseBody.getBiography().isEmpty()) {
                        llBiography.setVisibility(View.VISIBLE);
                        tvBiography.setText(responseBody.getBiography());
                        // Functions.makeTextViewResizable is given a line count of 7 and a "...
                        // Read More" label for the biography.
                        Functions.makeTextViewResizable(tvBiography, 7, "... Read More", true);
                    } else {
                        llBiography.setVisibility(View.GONE);
                    }

                    // A null profile path is concatenated as the text "null" at the end of the
                    // w500 base URL. The placeholder is shown while the image loads.
                    Glide.with(getApplicationContext())
                            .load("https://image.tmdb.org/t/p/w500" + responseBody.getProfile_path())
                            .placeholder(R.drawable.place_holder)
                            .listener(new RequestListener<Drawable>() {
                                // Both outcomes hide the loading animation; returning false lets
                                // Glide carry on with its default handling of the target.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    animationView.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    animationView.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(ivDp);

                }

            }

            @Override
            public void onFailure(@NonNull Call<PersonDetail> call, @NonNull Throwable t) {
                // On a network failure only the animation is hidden, and the other fields stay as
                // the layout set them.
                animationView.setVisibility(View.GONE);
            }

        });

    }

    private void clickListeners() {

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The offset reaches -(collapsing height - toolbar height) only when the bar is fully
            // collapsed. For example, with a 600px collapsing layout and a 150px toolbar, the
            // title appears at -450. At any other offset the title is set to a single space, which
            // leaves it blank.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(tvShowsCast.getName());
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }

        });

    }

    private void getMovieCast(int castId) {

        Call<MovieCast> call = apiInterface.getMovieCast("" + castId, "en-US", Const.API_KEY);

        call.enqueue(new Callback<MovieCast>() {

            @Override
            public void onResponse(@NonNull Call<MovieCast> call, @NonNull Response<MovieCast> response) {

                MovieCast responseBody = response.body();

                // If the body or its cast list is null, the section keeps whatever visibility it
                // already had.
                if (responseBody != null && responseBody.getCast() != null) {

                    // Cleared first so that a second response replaces the entries rather than
                    // adding to them.
                    movieCastList.clear();

                    for (int j = 0; j < responseBody.getCast().size(); j++) {

                        MovieCast.ResultsBean resultsBean = responseBody.getCast().get(j);
                        movieCastList.add(resultsBean);

                    }

                    if (movieCastList.size() > 0) {
                        llMovieCast.setVisibility(View.VISIBLE);
                        // A new adapter is created for each response rather than reusing the old
                        // one.
                        setMovieCastAdapter(rvMovieCast, movieCastList);
                    } else {
                        llMovieCast.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<MovieCast> call, @NonNull Throwable t) {

            }

        });

    }

    private void getTVCast(int castId) {

        Call<TVCast> call = apiInterface.getTVCast("" + castId, "en-US", Const.API_KEY);

        call.enqueue(new Callback<TVCast>() {

            @Override
            public void onResponse(@NonNull Call<TVCast> call, @NonNull Response<TVCast> response) {

                TVCast responseBody = response.body();

                if (responseBody != null && responseBody.getCast() != null) {

                    // Cleared for the same reason as the movie list, so repeated responses do not
                    // duplicate rows.
                    tvCastList.clear();

                    for (int j = 0; j < responseBody.getCast().size(); j++) {

                        TVCast.ResultsBean resultsBean = responseBody.getCast().get(j);
                        tvCastList.add(resultsBean);

                    }

                    if (tvCastList.size() > 0) {
                        llTVCast.setVisibility(View.VISIBLE);
                        setTVCastAdapter(rvTVCast, tvCastList);
                    } else {
                        llTVCast.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<TVCast> call, @NonNull Throwable t) {

            }

        });

    }

    private void setMovieCastAdapter(RecyclerView recyclerView, ArrayList<MovieCast.ResultsBean> arrayList) {

        movieCastAdapter = new MovieCastAdapter(context, arrayList);
        recyclerView.setAdapter(movieCastAdapter);

    }

    private void setTVCastAdapter(RecyclerView recyclerView, ArrayList<TVCast.ResultsBean> arrayList) {

        tvCastAdapter = new TVCastAdapter(context, arrayList);
        recyclerView.setAdapter(tvCastAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }

}
