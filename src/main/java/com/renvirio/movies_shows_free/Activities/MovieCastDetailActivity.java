/*
 * Shows the detail screen for one movie. It reads the fields passed in the launching intent, fills
 * the header and text views, and loads the backdrop and poster images. It then fires four
 * independent Retrofit requests (details, trailers, cast, similar movies), and their callbacks
 * fill views and reveal sections. Favourite state is a list persisted through PrefConfig and
 * matched by id, and isAdded mirrors whether the current id is in it. The watch button opens a
 * server picker that starts PlayMovieActivity and then shows an interstitial ad.
 */
package com.renvirio.movies_shows_free.Activities;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields hold the views found in viewsInit, the values taken from the intent, and the lists
 * that back the three RecyclerView adapters.
 */
public class MovieCastDetailActivity extends BaseActivity2 {
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    RecyclerView rvMoreLikeThis, rvTrailers, rvCast;
    TextView tvMovieName, tvYear, tvDuration, tvRating, tvOverView, tvOriginalTitle, tvLanguage, tvReleaseDate,
            tvGenre, tvBudget, tvRevenue, tvHomePage;
    Button btnWatchNow;
    ImageView ivMovieImg, ivPosterImg, ivFav, ivShare;
    LinearLayout llTrailers, llCast, llMore;
    LottieAnimationView animationView;
    LinearLayout llOverView, llColor;

    /**
     * Movie id taken from the intent, 0 when the extra is absent. A zero id skips getMovieDetails,
     * but the trailer, cast and similar-movie requests still go out with "0".
     */
    int id;
    String title, overView, language, releaseDate, backdropPath, posterPath;
    double rating;
    ApiInterface apiInterface;
    Context context;

    MoviesAdapter1 moviesAdapter1;
    TrailersAdapter trailersAdapter;
    CastAdapter castAdapter;
    /**
     * Each of these lists is cleared before being refilled in its callback, so a repeated response
     * replaces rows instead of appending duplicates.
     */
    ArrayList<Trailers.ResultsBean> trailersList = new ArrayList<>();
    ArrayList<Cast.ResultsBean> castList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moreMoviesList = new ArrayList<>();
    /**
     * In-memory copy of the persisted favourites, replaced by PrefConfig's result on load and
     * again on each favourite click.
     */
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();

    /**
     * True when the current id was found in the saved list; drives both the heart icon and which
     * way the toggle goes.
     */
    boolean isAdded;
    /**
     * Snapshot built from the intent values in getIntentValues; this exact object is what gets
     * appended when the movie is favourited.
     */
    SavedMovies savedMovies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_cast_detail);
        initUI();
    }

    /**
     * Initialization of Layout items
     */
    private void initUI() {
        // Assigned first because the listeners, adapters and PrefConfig calls all use it.
        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        // Order matters: views must exist before getIntentValues writes into them and
        // clickListeners attaches to them, and getIntentValues must set id before the three
        // requests build their parameters from it.
        viewsInit();
        getIntentValues();
        clickListeners();
        getTrailers();
        getCasts();
        getMoreMovies();
    }

    /**
     * Layout Views Init Here
     */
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
        animationView = findViewById(R.id.animationView);
        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);
        llOverView = findViewById(R.id.ll_overview);
        llColor = findViewById(R.id.ll_color);

    }

    /**
     * get Values from intent
     */
    private void getIntentValues() {
        id = getIntent().getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        // The language value is read from an extra whose key is "en-US"; when that extra is absent
        // the language view keeps its layout text.
        language = getIntent().getStringExtra("en-US");
        releaseDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0);

        // set values here
        tvMovieName.setText(title);
        tvOriginalTitle.setText(title);
        toolbar.setTitle(title);

        // The overview section is shown only for a non-null, non-empty overview and is hidden
        // otherwise.
        if (overView != null) {
            if (!overView.isEmpty()) {
                llOverView.setVisibility(View.VISIBLE);
                tvOverView.setText(overView);
            } else {
                llOverView.setVisibility(View.GONE);
            }
        } else
            llOverView.setVisibility(View.GONE);
        // Rounds to one decimal using the default locale, e.g. 7.46 shows "7.5", and some locales
        // use a comma separator.
        tvRating.setText(String.format("%.1f", rating));
        if (language != null) {
            tvLanguage.setText(language.toUpperCase());
        }
        // Release date is expected as yyyy-MM-dd and is reformatted to the MMM d, yyyy pattern;
        // the year is the text before the first dash, so "2019-04-24" gives "2019".
        if (releaseDate != null && !releaseDate.isEmpty()) {
            String releaseFullDate = Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy");
            tvReleaseDate.setText(releaseFullDate);
            String year = releaseDate.split("-")[0];
            tvYear.setText(year);
        }

        // The backdrop is loaded at original size into the wide header image. Both listener paths
        // hide the loading animation, and returning false lets Glide still set the image or error
        // drawable itself.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black)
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
                })
                .into(ivPosterImg);

        // The poster is loaded at w500 size; once ready, its bitmap feeds paintTextBackground to
        // tint the details panel.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + posterPath)
                .placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // The cast only succeeds for bitmap-backed drawables; any exception is
                            // caught so the callback returns normally and the panel keeps its
                            // default background.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }
                })
                .into(ivMovieImg);

        // Built here, after every intent field is read, so the favourite entry carries the same
        // values the screen displays.
        savedMovies = new SavedMovies(title, overView, language, releaseDate, backdropPath, posterPath, id, rating);

        if (id != 0) {
            getMovieDetails();
        }

        savedMoviesList.clear();
        // Scans the stored favourites for this id and stops at the first match; a null result from
        // PrefConfig becomes an empty list so later clicks can add to it.
        if ((savedMoviesList = PrefConfig.getMoviesList(context)) != null) {
            for (int i = 0; i < savedMoviesList.size(); i++) {
                if (savedMoviesList.get(i).getId() == id) {
                    isAdded = true;
                    break;
                }
            }
        } else
            savedMoviesList = new ArrayList<>();

        // ic_like marks a saved movie and ic_favorite an unsaved one; the click listener swaps
        // them the same way.
        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Painting Background with the dark muted color of the bitmap
     *
     * @param bitmap - take the bitmap
     */
    private void paintTextBackground(Bitmap bitmap) {
        // Palette builds its swatches asynchronously and delivers them to this listener, so the
        // colour appears after the poster is already shown.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {

            public void onGenerated(Palette palette) {
                if (palette != null) {
                    // getDarkMutedColor(0) returns 0 when no such swatch exists. Masking with
                    // 0xFFFFFF drops alpha, and "%06X" pads to six hex digits, so parseColor
                    // always gets an opaque colour; a result of 0 becomes "#000000", black.
                    String darkMutedColorHex = String.format("#%06X", (0xFFFFFF & palette.getDarkMutedColor(0)));

                    llColor.setBackgroundColor(Color.parseColor(darkMutedColorHex));

                    // With no backdrop path, the empty header image is hidden and the collapsing
                    // toolbar is painted with the same colour instead.
                    if (backdropPath == null) {
                        ivPosterImg.setVisibility(View.GONE);
                        collapsingToolbar.setBackgroundColor(Color.parseColor(darkMutedColorHex));
                    }
                }
            }
        });
    }

    /**
     * Click Listeners Here
     */
    private void clickListeners() {

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and grows more negative while scrolling up.
            // It equals the negated difference of the two heights only when fully collapsed; e.g.
            // heights 600 and 150 give -450. The title shows only then, and a single space blanks
            // it otherwise.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                collapsingToolbar.setTitle(" ");
            }
        });

        // Each click reloads the persisted list, so entries saved from other screens are kept. It
        // then flips isAdded, removes or appends this movie, and writes the whole list back.
        ivFav.setOnClickListener(v -> {

            savedMoviesList.clear();
            if ((savedMoviesList = PrefConfig.getMoviesList(context)) == null)
                savedMoviesList = new ArrayList<>();

            if (isAdded) {
                ivFav.setBackgroundResource(R.drawable.ic_favorite);
                isAdded = false;
                if (savedMoviesList != null) {
                    for (int i = 0; i < savedMoviesList.size(); i++) {
                        if (savedMoviesList.get(i).getId() == id) {
                            // Removes by index and stops, so only the first entry with this id is
                            // removed.
                            savedMoviesList.remove(i);
                            break;
                        }
                    }
                } else
                    savedMoviesList = new ArrayList<>();
            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);
                // No duplicate check is made here; isAdded keeps this screen from appending the
                // same snapshot twice in a row.
                savedMoviesList.add(savedMovies);
                isAdded = true;
            }
            // Runs after either branch, so the stored list always matches the icon just set.
            PrefConfig.saveMoviesList(context, savedMoviesList);
        });

        ivShare.setOnClickListener(v -> {
            // The message embeds the title; Functions.shareApp handles sending it.
            String message = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies, & TV Shows. Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, message);
        });

        btnWatchNow.setOnClickListener(v -> {
            selectServersDialog();
        });
    }

    /**
     * Select Servers Dialog
     */
    private void selectServersDialog() {
        Dialog dialog = new Dialog(context);
        // The window animation is set before show so the opening transition uses it. The
        // transparent background lets the layout's own shape show, and the width matches the
        // screen.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView ivClose = dialog.findViewById(R.id.iv_close);

        LinearLayout llServer1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = dialog.findViewById(R.id.ll_server_4);

        ivClose.setOnClickListener(v -> dialog.dismiss());

        // All four server rows behave alike: they dismiss the dialog, start PlayMovieActivity with
        // the id, a server URL constant from Const and the type "movies", then show the ad. Only
        // the URL constant differs.
        llServer1.setOnClickListener(v -> {

            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_1)
                    .putExtra("send_type", "movies"));
            ShowInter();

        });

        llServer2.setOnClickListener(v -> {

            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_2)
                    .putExtra("send_type", "movies"));
            ShowInter();

        });

        llServer3.setOnClickListener(v -> {

            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_3)
                    .putExtra("send_type", "movies"));
            ShowInter();

        });

        llServer4.setOnClickListener(v -> {

            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", id)
                    .putExtra("send_server_url", Const.MOVIE_URL_4)
                    .putExtra("send_type", "movies"));
            ShowInter();
        });
    }

    /**
     * get Movie Details
     */
    private void getMovieDetails() {
        // The id is sent as a string. A null body leaves every detail view untouched, and a failed
        // call is ignored, so those views keep their layout defaults.
        apiInterface.getMovieDetail(id + "", Const.API_KEY).enqueue(new Callback<MovieDetail>() {
            @Override
            public void onResponse(Call<MovieDetail> call, Response<MovieDetail> response) {
                MovieDetail movieDetail = response.body();
                if (movieDetail != null) {

                    // Both amounts must be nonzero to be shown; if either is 0 both read "N/A",
                    // e.g. budget 0 with revenue 5000 gives "N/A" twice.
                    if (movieDetail.getBudget() != 0 && movieDetail.getRevenue() != 0) {
                        tvBudget.setText("$" + movieDetail.getBudget());
                        tvRevenue.setText("$" + movieDetail.getRevenue());
                    } else {
                        tvBudget.setText("N/A");
                        tvRevenue.setText("N/A");
                    }

                    tvHomePage.setText(movieDetail.getHomepage());

                    // Runtime is in minutes and split into hours and remainder: 135 gives "2 hr 15
                    // mins", and 0 gives "0 hr 0 mins".
                    int runtime = movieDetail.getRuntime();
                    int minutes = runtime % 60;
                    int hours = runtime / 60;
                    tvDuration.setText(hours + " hr " + minutes + " mins");

                    List<Genre> genres = movieDetail.getGenres();
                    // Names are joined with a trailing comma after each one, and the last comma is
                    // then deleted: Action and Drama give "Action,Drama". The size check keeps
                    // deleteCharAt from running on an empty builder.
                    if (genres.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Genre genre : genres) {
                            stringBuilder.append(genre.getName()).append(",");
                        }
                        tvGenre.setText(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
                    }

                }
            }

            @Override
            public void onFailure(Call<MovieDetail> call, Throwable t) {
            }
        });

    }

    /**
     * get Trailers
     */
    private void getTrailers() {
        // Trailers are requested with language "en-US". The section becomes visible only when at
        // least one result arrives and stays at its layout default when the body is null or the
        // call fails.
        apiInterface.getTrailers(id + "", "en-US", Const.API_KEY).enqueue(new Callback<Trailers>() {
            @Override
            public void onResponse(Call<Trailers> call, Response<Trailers> response) {
                if (response.body() != null) {
                    Trailers responseBody = response.body();
                    trailersList.clear();
                    for (int i = 0; i < responseBody.getResults().size(); i++) {
                        Trailers.ResultsBean model = responseBody.getResults().get(i);

                        trailersList.add(model);
                    }

                    if (trailersList.size() > 0) {
                        llTrailers.setVisibility(View.VISIBLE);
                        // A new adapter is created on each successful response rather than
                        // notifying an existing one.
                        setTrailersAdapter(rvTrailers, trailersList);
                    } else
                        llTrailers.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<Trailers> call, Throwable t) {
            }
        });
    }

    /**
     * get Casts
     */
    private void getCasts() {
        // Cast entries are copied the same way as trailers; the section is shown only when the
        // cast list is non-empty.
        apiInterface.getCast(id + "", "en-US", Const.API_KEY).enqueue(new Callback<Cast>() {
            @Override
            public void onResponse(Call<Cast> call, Response<Cast> response) {
                if (response.body() != null) {
                    Cast responseBody = response.body();
                    castList.clear();
                    for (int i = 0; i < responseBody.getCast().size(); i++) {
                        Cast.ResultsBean model = responseBody.getCast().get(i);
                        castList.add(model);
                    }

                    if (castList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setCastAdapter(rvCast, castList);
                    } else
                        llCast.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<Cast> call, Throwable t) {
            }
        });
    }

    /**
     * get More Movies
     */
    private void getMoreMovies() {
        // Only page 1 of similar movies is fetched. A response reporting zero total results skips
        // the whole block, leaving the section at its layout visibility.
        apiInterface.getMoreMovies(id + "", "en-US", Const.API_KEY, 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    Movie responseBody = response.body();
                    moreMoviesList.clear();
                    for (int i = 0; i < responseBody.getResults().size(); i++) {
                        Movie.ResultsBean model = responseBody.getResults().get(i);
                        moreMoviesList.add(model);
                    }

                    if (moreMoviesList.size() > 0) {
                        llMore.setVisibility(View.VISIBLE);
                        setMoreLikeThisAdapter(rvMoreLikeThis, moreMoviesList);
                    } else
                        llMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
            }
        });
    }

    /**
     * Set Adapter more like this
     */
    private void setMoreLikeThisAdapter(RecyclerView recyclerView, ArrayList<Movie.ResultsBean> moreMoviesList) {
        moviesAdapter1 = new MoviesAdapter1(context, moreMoviesList);
        recyclerView.setAdapter(moviesAdapter1);
    }

    /**
     * Set Adapter for Trailers
     */
    private void setTrailersAdapter(RecyclerView rvTrailers, ArrayList<Trailers.ResultsBean> trailersList) {
        trailersAdapter = new TrailersAdapter(context, trailersList);
        rvTrailers.setAdapter(trailersAdapter);
    }

    /**
     * Set Cast Adapter
     */
    private void setCastAdapter(RecyclerView rvCast, ArrayList<Cast.ResultsBean> castList) {
        // Sorts castList in place by ascending order value before the adapter sees it, so orders
        // 2, 0, 1 display as 0, 1, 2; the field list is the same object, so its order changes too.
        Collections.sort(castList, Comparator.comparingInt(Cast.ResultsBean::getOrder));
        castAdapter = new CastAdapter(context, castList);
        rvCast.setAdapter(castAdapter);
    }

    /**
     * On Destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * Shows the Facebook interstitial ad
     */
    public void ShowInter() {
        // Hands this activity to the FBAddUtility singleton, which is called right after each
        // player launch in the server dialog.
        FBAddUtility.INSTANCE.showFacebookInterstitial(MovieCastDetailActivity.this);
    }

}
