/*
 * Shows one movie's detail screen. Values from the launching intent fill the header, images and
 * text at once. When a non-zero id arrives, four asynchronous Retrofit calls fill the details,
 * trailers, cast and similar-movies sections as each response lands. A palette taken from the
 * poster bitmap colours the info block. The heart button toggles the movie in a saved list stored
 * through PrefConfig, and the startup lookup and the click handler share the isAdded flag and the
 * prebuilt savedMovies object. Watch Now shows an ad and then a server picker that opens the
 * player with the chosen server URL.
 */
package com.renvirio.movies_shows_free.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvirio.movies_shows_free.Adapters.CastAdapter;
import com.renvirio.movies_shows_free.Adapters.MoviesAdapter1;
import com.renvirio.movies_shows_free.Adapters.TrailersAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.Cast;
import com.renvirio.movies_shows_free.Models.Genre;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Models.MovieDetail;
import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.Models.Trailers;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.Network.FBAddUtility;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.renvirio.movies_shows_free.Utils.PrefConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesDetailActivity extends BaseActivity2 {

    Context context;
    CollapsingToolbarLayout collapsingToolbar;
    ArrayList<Trailers.ResultsBean> trailersList = new ArrayList<>();
    ArrayList<Cast.ResultsBean> castList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moreMoviesList = new ArrayList<>();
    RecyclerView rvMoreLikeThis, rvTrailers, rvCast;
    /**
     * Movie id read from the intent; it stays 0 when the extra is absent, and then none of the
     * four network calls is made.
     */
    int id;
    String title, overView, language, releaseDate, backdropPath, posterPath;
    ApiInterface apiInterface;
    double rating;
    TextView tvMovieName, tvYear, tvDuration, tvRating, tvOverView, tvOriginalTitle, tvReleaseDate,
            tvLanguage, tvGenre, tvHomePage, tvRevenue, tvBudget;
    ImageView ivMovieImg, ivPosterImg, ivFav, ivShare;
    Button btnWatchNow;
    LinearLayout llOverView, llColor, llTrailers, llCast, llMore;
    CastAdapter castAdapter;
    TrailersAdapter trailersAdapter;
    MoviesAdapter1 moviesAdapter1;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    LottieAnimationView animationView;
    /**
     * Built from the intent values at the end of getIntentValues; the favourite click adds this
     * same object to the saved list, so it must exist before clickListeners can fire.
     */
    SavedMovies savedMovies;
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();
    /**
     * True while this id is in the stored saved list; set by the startup scan and flipped on every
     * favourite click.
     */
    boolean isAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_detail);
        initUI();
    }

    /**
     * The order matters: views must be found before getIntentValues writes into them, and
     * listeners are attached last because they read title, id and savedMovies, which
     * getIntentValues sets.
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
        setSupportActionBar(toolbar);

        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        rvMoreLikeThis = findViewById(R.id.rv_more);
        rvTrailers = findViewById(R.id.rv_trailers);
        rvCast = findViewById(R.id.rv_cast);
        tvMovieName = findViewById(R.id.tv_movie_name);
        tvYear = findViewById(R.id.tv_year);
        tvDuration = findViewById(R.id.tv_duration);
        tvRating = findViewById(R.id.tv_rating);
        tvOverView = findViewById(R.id.tv_desc);
        btnWatchNow = findViewById(R.id.btn_watch_now);
        ivMovieImg = findViewById(R.id.iv_movie_img);
        ivPosterImg = findViewById(R.id.iv_poster_img);
        tvOriginalTitle = findViewById(R.id.tv_original_title);
        tvLanguage = findViewById(R.id.tv_language);
        tvReleaseDate = findViewById(R.id.tv_release_date);
        tvGenre = findViewById(R.id.tv_genre);
        tvBudget = findViewById(R.id.tv_budget);
        tvRevenue = findViewById(R.id.tv_revenue);
        tvHomePage = findViewById(R.id.tv_home_page);
        llTrailers = findViewById(R.id.ll_trailers);
        llCast = findViewById(R.id.ll_cast);
        llMore = findViewById(R.id.ll_more);
        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        llColor = findViewById(R.id.ll_color);

        // Watch Now stays visible only when the splash screen's check flag equals "1", ignoring
        // case; any other value, such as "0", hides the button.
        if (!SplashScreenActivity.check.equalsIgnoreCase("1")) {
            btnWatchNow.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void getIntentValues() {
        // Each extra is read under exactly the key shown, including the id under "tv_show_id", the
        // language under "en-US" and the date under "first_air_date"; a missing key gives 0 for
        // numbers and null for strings.
        id = getIntent().getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        language = getIntent().getStringExtra("en-US");
        releaseDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0);

        tvMovieName.setText(title);
        tvOriginalTitle.setText(title);
        toolbar.setTitle(title);

        // The overview block is hidden both when the extra is null and when it is an empty string,
        // so an empty label is never shown.
        if (overView != null) {
            if (!overView.isEmpty()) {
                llOverView.setVisibility(View.VISIBLE);
                tvOverView.setText(overView);
            } else {
                llOverView.setVisibility(View.GONE);
            }
        } else {
            llOverView.setVisibility(View.GONE);
        }

        // One decimal in the default locale, for example 7.456 becomes "7.5"; a missing rating
        // shows "0.0".
        tvRating.setText(String.format("%.1f", rating));
        if (language != null)
            tvLanguage.setText(language.toUpperCase());

        // Both labels come from a "yyyy-MM-dd" string: "2019-05-24" shows as "May 24, 2019", and
        // the text before the first dash, "2019", becomes the year.
        if (releaseDate != null && !releaseDate.isEmpty()) {
            tvReleaseDate.setText(Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy"));
            String year = releaseDate.split("-")[0];
            tvYear.setText(year);
        }

        // The backdrop path loads into ivPosterImg and the poster path into ivMovieImg. The
        // listener hides the loading animation on success and on failure, and returning false lets
        // Glide still set the image or error state itself.
        Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                animationView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                animationView.setVisibility(View.GONE);
                return false;
            }
        }).into(ivPosterImg);
        // On success the drawable is cast to BitmapDrawable to get a bitmap for the palette. Any
        // other drawable type throws, the exception is caught, and the info block simply keeps its
        // layout colour.
        Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/w500" + posterPath).
                placeholder(R.drawable.place_holder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    Bitmap immutableBitmap = ((BitmapDrawable) resource).getBitmap();
                    paintTextBackground(immutableBitmap);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(ivMovieImg);

        // The four requests run in parallel and may finish in any order. Each one fills only its
        // own section, so no one depends on another.
        if (id != 0) {
            getMovieDetails();
            getTrailers();
            getCasts();
            getMoreMovies();
        }

        // The saved list is reloaded from preferences. A null result means nothing is stored yet
        // and is replaced by an empty list, so later add and remove calls never work on null.
        savedMoviesList.clear();
        savedMoviesList = PrefConfig.getMoviesList(context);
        if (savedMoviesList != null) {
            for (int i = 0; i < savedMoviesList.size(); i++) {
                if (savedMoviesList.get(i).getId() == id) {
                    isAdded = true;
                    break;
                }
            }
        } else {
            savedMoviesList = new ArrayList<>();
        }
        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }

        // The snapshot uses the raw intent values (a null overview or path stays null), not the
        // formatted text shown on screen.
        savedMovies = new SavedMovies(title, overView, language, releaseDate, backdropPath, posterPath,
                id, rating);

    }

    /**
     * Palette.generate works asynchronously and calls the lambda later with the result, which may
     * be null; in that case nothing is coloured.
     */
    private void paintTextBackground(Bitmap immutableBitmap) {
        Palette.from(immutableBitmap).generate(palette -> {
            if (palette == null) return;

            int defaultValue = 0x000000;
            int color = palette.getDarkMutedColor(defaultValue);
            // drop the alpha channel, keep only the RGB bits
            String hex = String.format("#%06X", (0xFFFFFF & color));
            // Because the alpha bits are masked off and the hex has six digits, parseColor returns
            // an opaque colour: 0xFF334455 becomes "#334455", and the zero default becomes opaque
            // "#000000" rather than transparent.
            llColor.setBackgroundColor(Color.parseColor(hex));
            // With no backdrop path, the backdrop view is hidden and the collapsing toolbar takes
            // the same palette colour, so the header still has a matching background.
            if (backdropPath == null) {
                ivPosterImg.setVisibility(View.GONE);
                collapsingToolbar.setBackgroundColor(Color.parseColor(hex));
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        appBarLayout.addOnOffsetChangedListener((appBar, verticalOffset) -> {
            // The offset reaches minus (collapsing height minus toolbar height) only when the bar
            // is fully collapsed. For example, with heights 600 and 150 the title shows at -450,
            // and at any other offset a single space blanks it.
            if (verticalOffset == (-collapsingToolbar.getHeight() + toolbar.getHeight())) {
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });
        ivFav.setOnClickListener(v -> {
            // Each click reloads the stored list, so changes made on other screens are kept.
            // Removal deletes the first entry whose id matches, and adding appends the savedMovies
            // snapshot; the icon and isAdded change together.
            savedMoviesList.clear();
            savedMoviesList = PrefConfig.getMoviesList(context);
            if (savedMoviesList == null) {
                savedMoviesList = new ArrayList<>();
            }
            if (isAdded) {
                ivFav.setBackgroundResource(R.drawable.ic_favorite);
                isAdded = false;
                if (savedMoviesList != null) {
                    for (int i = 0; i < savedMoviesList.size(); i++) {
                        if (savedMoviesList.get(i).getId() == id) {
                            savedMoviesList.remove(i);
                            break;
                        }
                    }
                } else {
                    savedMoviesList = new ArrayList<>();
                }
            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);
                savedMoviesList.add(savedMovies);
                isAdded = true;
            }
            // The whole list is written back after every toggle, so preferences always match the
            // icon state.
            PrefConfig.saveMoviesList(context, savedMoviesList);
        });

        ivShare.setOnClickListener(v -> {
            // The movie title is put into the fixed share text, which Functions.shareApp then
            // sends.
            String shareTxt = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies, " +
                    "& TV Shows. Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, shareTxt);
        });

        btnWatchNow.setOnClickListener(v -> {
            selectServersDialog();
        });
    }

    private void selectServersDialog() {
        // The interstitial ad is requested before the dialog is built, so it appears as the picker
        // opens.
        ShowInter();
        Dialog dialog = new Dialog(context);
        // The animation style is set on the window before the content view and show; the
        // transparent background and full-width layout let the dialog's own layout draw its shape.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llServer1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = dialog.findViewById(R.id.ll_server_4);


        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Each of the four rows does the same thing with a different server URL constant: it
        // dismisses the dialog, then starts PlayMovieActivity with the id, that URL and the type
        // "movies".
        llServer1.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_1)
                    .putExtra("send_type", "movies"));
        });

        llServer2.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_2)
                    .putExtra("send_type", "movies"));

        });

        llServer3.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_3)
                    .putExtra("send_type", "movies"));

        });

        llServer4.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_4)
                    .putExtra("send_type", "movies"));

        });
    }

    @SuppressLint("SetTextI18n")
    private void getMovieDetails() {
        // Calls the details endpoint with the id as a string. A null body or a failure leaves
        // budget, revenue, homepage, duration and genre at their layout defaults.
        apiInterface.getMovieDetail(id + "", Const.API_KEY).enqueue(new Callback<MovieDetail>() {
            @Override
            public void onResponse(@NotNull Call<MovieDetail> call, @NotNull Response<MovieDetail> response) {
                if (response.body() != null) {
                    MovieDetail movieDetail = response.body();
                    // Both values are shown only when both are non-zero. If either is 0, both
                    // labels read "N/A"; otherwise the raw number follows a dollar sign, for
                    // example "$150000000".
                    if (movieDetail.getBudget() == 0 || movieDetail.getRevenue() == 0) {
                        tvBudget.setText("N/A");
                        tvRevenue.setText("N/A");
                    } else {
                        tvBudget.setText("$" + movieDetail.getBudget());
                        tvRevenue.setText("$" + movieDetail.getRevenue());
                    }

                    tvHomePage.setText(movieDetail.getHomepage());
                    // Minutes are split with integer division and remainder, so 135 shows as "2 hr
                    // 15 mins" and 0 as "0 hr 0 mins".
                    int runTime = movieDetail.getRuntime();
                    int hours = runTime / 60;
                    int minutes = runTime % 60;
                    tvDuration.setText(hours + " hr " + minutes + " mins");

                    List<Genre> genres = movieDetail.getGenres();
                    // Names are joined with commas and the trailing comma is removed, so Action
                    // and Drama give "Action,Drama". The size check avoids calling
                    // deleteCharAt(-1) on an empty builder.
                    if (genres.size() > 0) {
                        StringBuilder genreNames = new StringBuilder();
                        for (Genre g : genres) {
                            genreNames.append(g.getName()).append(",");
                        }
                        genreNames.deleteCharAt(genreNames.length() - 1);
                        tvGenre.setText(genreNames.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<MovieDetail> call, @NotNull Throwable t) {

            }
        });
    }

    private void getTrailers() {
        // The list is cleared before refilling, so a second response replaces the items rather
        // than adding to them. An empty result hides the trailers section.
        apiInterface.getTrailers(id + "", "en-US", Const.API_KEY).enqueue(new Callback<Trailers>() {
            @Override
            public void onResponse(@NotNull Call<Trailers> call, @NotNull Response<Trailers> response) {
                if (response.body() != null) {
                    Trailers trailers = response.body();
                    trailersList.clear();
                    for (int i = 0; i < trailers.getResults().size(); i++) {
                        Trailers.ResultsBean resultsBean = trailers.getResults().get(i);
                        trailersList.add(resultsBean);
                    }
                    if (trailersList.size() > 0) {
                        llTrailers.setVisibility(View.VISIBLE);
                        setTrailersAdapter(rvTrailers, trailersList);
                    } else {
                        llTrailers.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<Trailers> call, @NotNull Throwable t) {

            }
        });
    }

    private void getCasts() {
        // Works like the trailers call, but reads the cast array; an empty cast hides the section.
        apiInterface.getCast(id + "", "en-US", Const.API_KEY).enqueue(new Callback<Cast>() {
            @Override
            public void onResponse(@NotNull Call<Cast> call, @NotNull Response<Cast> response) {
                if (response.body() != null) {
                    Cast cast = response.body();
                    castList.clear();
                    for (int i = 0; i < cast.getCast().size(); i++) {
                        Cast.ResultsBean resultsBean = cast.getCast().get(i);
                        castList.add(resultsBean);
                    }
                    if (castList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setCastAdapter(rvCast, castList);
                    } else {
                        llCast.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<Cast> call, @NotNull Throwable t) {

            }
        });
    }

    private void getMoreMovies() {
        // Asks for page 1 only. When total_results is 0, the callback returns early and the
        // section keeps its layout visibility instead of being set to GONE.
        apiInterface.getMoreMovies(id + "", "en-US", Const.API_KEY, 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NotNull Call<Movie> call, @NotNull Response<Movie> response) {
                if (response.body() != null) {
                    if (response.body().getTotal_results() != 0) {
                        Movie movie = response.body();
                        moreMoviesList.clear();
                        for (int i = 0; i < movie.getResults().size(); i++) {
                            Movie.ResultsBean resultsBean = movie.getResults().get(i);
                            moreMoviesList.add(resultsBean);
                        }
                        if (moreMoviesList.size() > 0) {
                            llMore.setVisibility(View.VISIBLE);
                            setMoreLikeThisAdapter(rvMoreLikeThis, moreMoviesList);
                        } else {
                            llMore.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<Movie> call, @NotNull Throwable t) {

            }
        });
    }

    private void setMoreLikeThisAdapter(RecyclerView recyclerView, ArrayList<Movie.ResultsBean> list) {
        moviesAdapter1 = new MoviesAdapter1(context, list);
        recyclerView.setAdapter(moviesAdapter1);
    }

    private void setTrailersAdapter(RecyclerView recyclerView, ArrayList<Trailers.ResultsBean> list) {
        trailersAdapter = new TrailersAdapter(context, list);
        recyclerView.setAdapter(trailersAdapter);
    }

    private void setCastAdapter(RecyclerView recyclerView, ArrayList<Cast.ResultsBean> list) {
        // Sorts the passed list in place by billing order in ascending order, which is castList
        // itself, so the adapter shows the lowest order first.
        Collections.sort(list, Comparator.comparingInt(Cast.ResultsBean::getOrder));
        castAdapter = new CastAdapter(context, list);
        recyclerView.setAdapter(castAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses any image requests still pending through Glide for this context when the screen
        // closes.
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }
    /**
     * Delegates to the ad utility's shared instance to show an interstitial ad on this activity.
     */
    public void ShowInter() {
        FBAddUtility.INSTANCE.showFacebookInterstitial(this);

    }
}
