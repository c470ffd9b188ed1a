/*
 * Shows one person's profile, fetched by the integer "id" extra, together with their movie and TV
 * credits. getIntentValues starts three independent asynchronous requests: person detail, movie
 * cast and TV cast. Their callbacks fill the header views and the two RecyclerViews in whatever
 * order the responses return. The person detail is kept in a field so the app bar's offset
 * listener can put the name back into the collapsed title later. The loading animation is hidden
 * only by the person request, either on failure or when the profile image finishes loading or
 * fails.
 */
package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CastDetailActivity extends BaseActivity2 {

    Toolbar toolbar;
    RecyclerView rvMovieCast, rvTVCast;
    Context context;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    TextView tvCastName, tvAge, tvBirthPlace, tvBiography;
    /**
     * Filled by getMovieCast and handed to MovieCastAdapter; cleared before each refill so entries
     * are not duplicated.
     */
    ArrayList<MovieCast.ResultsBean> movieCastList = new ArrayList<>();
    ArrayList<TVCast.ResultsBean> tvCastList = new ArrayList<>();
    MovieCastAdapter movieCastAdapter;
    TVCastAdapter tvCastAdapter;
    CircleImageView ivDp;
    LinearLayout llBiography, llMovieCast, llCast;
    /**
     * Defaults to 0 when the extra is missing, and that 0 is still sent to all three requests.
     */
    int id;
    LottieAnimationView animationView;
    /**
     * Null until getPersonData's response arrives. The offset listener checks it because the app
     * bar can move before the response returns.
     */
    PersonDetail personDetail;

    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_detail);
        initUI();
    }

    /**
     * viewsInit must run before getIntentValues, because the requests started there have callbacks
     * that write into these views.
     */
    private void initUI() {
        context = this;

        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        viewsInit();
        getIntentValues();
        clickListeners();
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);

        rvMovieCast = findViewById(R.id.rv_movie_cast);
        rvMovieCast.setNestedScrollingEnabled(false);
        rvTVCast = findViewById(R.id.rv_tv_cast);
        rvTVCast.setNestedScrollingEnabled(false);
        tvCastName = findViewById(R.id.tv_cast_name);
        tvAge = findViewById(R.id.tv_age);
        tvBirthPlace = findViewById(R.id.tv_birthplace);
        ivDp = findViewById(R.id.civ_dp);
        tvBiography = findViewById(R.id.tv_biography);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        llBiography = findViewById(R.id.ll_biography);
        llCast = findViewById(R.id.ll_cast);
        llMovieCast = findViewById(R.id.ll_movie_cast);
        animationView = findViewById(R.id.animationView);

        setSupportActionBar(toolbar);
    }

    private void getIntentValues() {
        id = getIntent().getIntExtra("id", 0);
        getPersonData(id);
        getMovieCast(id);
        getTVCast(id);
    }

    private void getPersonData(int id) {
        // The id is sent as a string with a fixed "en-US" language.
        Call<PersonDetail> call = apiInterface.getPerson(id + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<PersonDetail>() {
            @Override
            public void onResponse(@NotNull Call<PersonDetail> call, @NotNull Response<PersonDetail> response) {
                personDetail = response.body();
                if (personDetail != null) {
                    if (personDetail.getName() != null) {
                        tvCastName.setText(personDetail.getName());
                        collapsingToolbar.setTitle(personDetail.getName());
                    }
                    if (personDetail.getBirthday() != null) {
                        if (!personDetail.getBirthday().isEmpty()) {
                            // Birthday comes as yyyy-mm-dd
                            String[] parts = personDetail.getBirthday().split("-");
                            // Assumes three dash-separated parts; for "1970-05-21", parseInt turns
                            // the parts into 1970, 5 and 21, which are passed to Functions.getAge
                            // as year, month and day.
                            String year = parts[0];
                            String month = parts[1];
                            String date = parts[2];
                            int age = Functions.getAge(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date));
                            // The concatenation turns the int into text; setText(int) would treat
                            // the number as a string resource id.
                            tvAge.setText("" + age);
                        } else {
                            // "-" stands in for an empty birthday, and the branch below handles a
                            // missing one.
                            tvAge.setText("-");
                        }
                    } else {
                        tvAge.setText("-");
                    }

                    if (personDetail.getPlace_of_birth() != null) {
                        if (!personDetail.getPlace_of_birth().isEmpty()) {
                            tvBirthPlace.setText(personDetail.getPlace_of_birth());
                        } else {
                            tvBirthPlace.setText("-");
                        }
                    } else {
                        tvBirthPlace.setText("-");
                    }

                    // The biography section is shown only when there is non-empty text; otherwise
                    // the whole block is hidden, not just the text view.
                    if (personDetail.getBiography() != null && !personDetail.getBiography().isEmpty()) {
                        llBiography.setVisibility(View.VISIBLE);
                        tvBiography.setText(personDetail.getBiography());
                        Functions.makeTextViewResizable(tvBiography, 7, "... Read More", true);
                    } else {
                        llBiography.setVisibility(View.GONE);
                    }

                    // The profile path is appended to a fixed w500 image base URL, and the
                    // placeholder shows until Glide finishes. Both listener methods return false,
                    // so Glide still puts the image or error into ivDp; the listener only hides
                    // the animation.
                    Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/w500" + personDetail.getProfile_path()).placeholder(R.drawable.place_holder)
                            .listener(new RequestListener<Drawable>() {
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
                            }).into(ivDp);
                }
            }

            @Override
            public void onFailure(@NotNull Call<PersonDetail> call, @NotNull Throwable t) {
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Show the name as title only when the toolbar is fully collapsed
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The offset reaches minus (collapsing height minus toolbar height) only when the bar
            // is fully collapsed; with heights of 600 and 150 that is -450. At any other offset
            // the title is set to a single space, so it is blank while expanded.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                // The person response may not have arrived yet; the title is then left as is until
                // a later offset change.
                if (personDetail != null) {
                    collapsingToolbar.setTitle(personDetail.getName());
                }
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });
    }

    private void getMovieCast(int id) {
        Call<MovieCast> call = apiInterface.getMovieCast(id + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<MovieCast>() {
            @Override
            public void onResponse(@NotNull Call<MovieCast> call, @NotNull Response<MovieCast> response) {
                MovieCast movieCast = response.body();
                // A missing body or cast list leaves the section untouched, at whatever visibility
                // the layout gave it.
                if (movieCast != null && movieCast.getCast() != null) {
                    movieCastList.clear();
                    for (int i = 0; i < movieCast.getCast().size(); i++) {
                        MovieCast.ResultsBean actor = movieCast.getCast().get(i);
                        movieCastList.add(actor);
                    }

                    // The section is shown only when at least one credit came back; an empty cast
                    // list hides it.
                    if (movieCastList.size() > 0) {
                        llMovieCast.setVisibility(View.VISIBLE);
                        setMovieCastAdapter(rvMovieCast, movieCastList);
                    } else {
                        llMovieCast.setVisibility(View.GONE);
                    }
                }
            }

            // Failure is ignored: the section keeps its layout visibility and the loading
            // animation is not touched here.
            @Override
            public void onFailure(@NotNull Call<MovieCast> call, @NotNull Throwable t) {

            }
        });
    }

    private void getTVCast(int id) {
        Call<TVCast> call = apiInterface.getTVCast(id + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVCast>() {
            @Override
            public void onResponse(@NotNull Call<TVCast> call, @NotNull Response<TVCast> response) {
                TVCast tvCast = response.body();
                // Same handling as the movie credits: a null body or cast list leaves the TV
                // section unchanged.
                if (tvCast != null && tvCast.getCast() != null) {
                    tvCastList.clear();
                    for (int i = 0; i < tvCast.getCast().size(); i++) {
                        TVCast.ResultsBean actor = tvCast.getCast().get(i);
                        tvCastList.add(actor);
                    }

                    // llCast wraps the TV credits; it is hidden when the list is empty.
                    if (tvCastList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setTVCastAdapter(rvTVCast, tvCastList);
                    } else {
                        llCast.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<TVCast> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * Each successful response builds a new adapter over the same shared list.
     */
    private void setMovieCastAdapter(RecyclerView rvMovieCast, ArrayList<MovieCast.ResultsBean> movieCastList) {
        movieCastAdapter = new MovieCastAdapter(context, movieCastList);
        rvMovieCast.setAdapter(movieCastAdapter);
    }

    private void setTVCastAdapter(RecyclerView rvTVCast, ArrayList<TVCast.ResultsBean> tvCastList) {
        tvCastAdapter = new TVCastAdapter(context, tvCastList);
        rvTVCast.setAdapter(tvCastAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }
}
