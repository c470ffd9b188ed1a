/*
 * Shows the detail page for one movie opened from search results. It fills the header from Intent
 * extras, loads the backdrop and poster images, and starts four independent asynchronous API
 * requests (details, trailers, cast, similar movies), whose callbacks fill and show their own
 * sections. onCreate calls initUI, which binds views before reading extras, because
 * getIntentValues writes straight into those views. It reads extras before wiring listeners,
 * because the listeners use title, movieId and savedMovies. Favourite state lives in isAdded and
 * savedMoviesList and is persisted through PrefConfig; the watch button opens a dialog that
 * launches PlayMovieActivity with one of four server URLs and then shows an interstitial.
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
import android.view.ViewGroup;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMoviesDetailActivity extends BaseActivity2 {
    Toolbar toolbar;
    Context context;
    // API call variables
    ApiInterface apiInterface;
    TrailersAdapter trailersAdapter;
    CastAdapter castAdapter;
    MoviesAdapter1 moviesAdapter1;
    // list to store details
    ArrayList<Trailers.ResultsBean> trailersList = new ArrayList<>();
    ArrayList<Cast.ResultsBean> castList = new ArrayList<>();
    ArrayList<Movie.ResultsBean> moreMoviesList = new ArrayList<>();
    /**
     * Favourites as persisted by PrefConfig; it is reloaded and replaced, not merged, on start and
     * on every favourite click.
     */
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();
    /**
     * Snapshot of this movie built from the Intent extras; it is the object appended to the
     * favourites list when the user saves the movie.
     */
    SavedMovies savedMovies;
    /**
     * True when an entry with this movieId exists in the saved favourites; it picks the heart icon
     * and decides whether a click adds or removes.
     */
    boolean isAdded;
    String movieId;
    String title;
    String backDropPath;
    String posterPath;
    double voteAverage;
    String releaseDate;
    String overView;
    String originalLanguage;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    LottieAnimationView animationView;
    RecyclerView rvTrailers, rvCast, rvMoreLikeThis;
    TextView tvMovieName, tvYear, tvDuration, tvRating, tvOverView, tvOriginalTitle;
    TextView tvLanguage, tvReleaseDate, tvGenre, tvBudget, tvRevenue, tvHomePage;
    Button btnWatchNow;
    ImageView ivMovieImg, ivPosterImg, ivFav, ivShare;
    LinearLayout llTrailers, llCast, llMore, llOverView;
    LinearLayout llColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_movies_detail);
        initUI();
    }

    /**
     * Order matters: views must exist before getIntentValues sets text on them, and the listeners
     * rely on fields that getIntentValues fills.
     */
    private void initUI() {
        context = SearchMoviesDetailActivity.this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit();
        getIntentValues();
        clickListeners();
    }

    private void viewsInit() {
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //initializing the views using findViewById() method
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
     * Everything shown before the network replies comes from extras here, so the header appears at
     * once even if the detail requests fail.
     */
    private void getIntentValues() {
        movieId = getIntent().getStringExtra("movieId");
        title = getIntent().getStringExtra("title");
        backDropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        releaseDate = getIntent().getStringExtra("release_date");
        // The extra key is read exactly as spelled here and must match the key used by the sender.
        originalLanguage = getIntent().getStringExtra("orignal_language");
        // A missing rating defaults to 0 and is shown as "0.0".
        voteAverage = getIntent().getDoubleExtra("vote_average", 0);
        overView = getIntent().getStringExtra("overView");

        tvMovieName.setText(title);
        tvOriginalTitle.setText(title);

        //setting collapsing title
        toolbar.setTitle(title);

        // The overview section is hidden when the text is null or empty, so no blank block
        // appears.
        if (overView != null) {
            if (!overView.isEmpty()) {
                llOverView.setVisibility(View.VISIBLE);
                tvOverView.setText(overView);
            } else
                llOverView.setVisibility(View.GONE);
        } else
            llOverView.setVisibility(View.GONE);

        // Rounds to one decimal, e.g. 7.456 becomes "7.5"; String.format uses the default locale,
        // so the separator may be a comma.
        tvRating.setText(String.format("%.1f", voteAverage));

        if (originalLanguage != null) {
            tvLanguage.setText(originalLanguage.toUpperCase());
        }

        // Both the date and the year come from the same "yyyy-MM-dd" string, e.g. "2019-04-24"
        // shows as "Apr 24, 2019" and the year as "2019".
        if (releaseDate != null && !releaseDate.isEmpty()) {
            tvReleaseDate.setText(Functions.changeDateFormat(releaseDate,
                    "yyyy-MM-dd",
                    "MMM d, yyyy"));

            String year = releaseDate.split("-")[0];
            tvYear.setText(year);
        }

        //setting image in imageview using Glide
        String fullImagePath = "https://image.tmdb.org/t/p/original" + backDropPath;
        // The full-size backdrop goes into ivPosterImg, the header image. Both callbacks hide the
        // loading animation, so it disappears whether the load succeeds or fails. Returning false
        // lets Glide still apply the image or placeholder itself.
        Glide.with(getApplicationContext())
                .load(fullImagePath)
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

        //setting image in imageview using Glide
        fullImagePath = "https://image.tmdb.org/t/p/w500" + posterPath;
        // The poster at 500 px width goes into ivMovieImg. When it is ready, its bitmap feeds
        // paintTextBackground. A drawable that is not a BitmapDrawable throws on the cast; the
        // exception is caught and the background keeps its layout colour.
        Glide.with(getApplicationContext())
                .load(fullImagePath)
                .placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }
                })
                .into(ivMovieImg);

        // movieId must be a numeric string, since it is parsed here and again in several
        // listeners.
        savedMovies = new SavedMovies(title, overView, originalLanguage, releaseDate, backDropPath, posterPath, Integer.parseInt(movieId), voteAverage);

        // An id of 0 skips all four requests, so the trailers, cast and more sections keep their
        // layout defaults.
        if (Integer.parseInt(movieId) != 0) {
            //get movies details by id
            getMovieDetails();
            //get trailers
            getTrailers();
            //get cast
            getCasts();
            //get more movies
            getMoreMovies();
        }

        savedMoviesList.clear();
        // PrefConfig can return null when nothing has been saved; that case falls back to an empty
        // list. The loop stops at the first saved entry whose id matches.
        savedMoviesList = PrefConfig.getMoviesList(context);
        if (savedMoviesList != null) {
            for (int i = 0; i < savedMoviesList.size(); i++) {
                if (savedMoviesList.get(i).getId() == Integer.parseInt(movieId)) {
                    isAdded = true;
                    break;
                }
            }
        } else {
            savedMoviesList = new ArrayList<>();
        }

        // The icon is set once here from the loaded state; after this, only the favourite click
        // listener changes it.
        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Palette works asynchronously and calls back with the colours. The dark muted colour falls
     * back to black. The 0xFFFFFF mask drops alpha, e.g. 0xFF334455 becomes "#334455", which
     * parses back as opaque. Without a backdrop, the header image is hidden and the collapsing
     * toolbar takes that colour instead.
     */
    private void paintTextBackground(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {
            if (palette != null) {
                int bgColorDark = palette.getDarkMutedColor(0x000000);
                String darkColor = String.format("#%06X", (0xFFFFFF & bgColorDark));

                llColor.setBackgroundColor(Color.parseColor(darkColor));

                if (backDropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(darkColor));
                }
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        //appbar scroll listener
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // The bar counts as collapsed only when the offset equals minus (collapsing height
            // minus toolbar height), e.g. heights 600 and 150 give -450. The title shows only in
            // that state and is a single space while expanded, so no title overlays the image.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                //  Collapsed

                //setting collapsed title
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));

            } else {
                //Expanded
                collapsingToolbar.setTitle(" ");
            }
        });

        //handling click listener of favourite button
        ivFav.setOnClickListener(v -> {
            // Favourites are reloaded from storage on each click, so the toggle works on the
            // current persisted list. Removal drops the first entry with this id. Adding appends
            // savedMovies with no duplicate check; isAdded is what prevents a second add. The
            // whole list is then saved back.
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
                        if (savedMoviesList.get(i).getId() == Integer.parseInt(movieId)) {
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
            PrefConfig.saveMoviesList(context, savedMoviesList);
        });

        ivShare.setOnClickListener(v -> {
            String shareMessage = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies, & TV Shows. Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, shareMessage);
        });

        //if user want to watch movies then show dialog
        btnWatchNow.setOnClickListener(view -> selectServersDialog());
    }

    /**
     * The window animation style is set before the dialog shows so that it applies on open. The
     * transparent window background lets the dialog layout's own shape show, and the width is
     * widened to the full screen. The view lookups follow show().
     */
    private void selectServersDialog() {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView ivCancel = dialog.findViewById(R.id.iv_close);
        LinearLayout ll_server_1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout ll_server_2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout ll_server_3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout ll_server_4 = dialog.findViewById(R.id.ll_server_4);

        ivCancel.setOnClickListener(view -> dialog.dismiss());
        // All four server rows differ only in the Const URL they pass. Each one dismisses the
        // dialog, starts PlayMovieActivity with the numeric id, the server URL and type "movies",
        // then requests the interstitial.
        ll_server_1.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class).putExtra("id", Integer.parseInt(movieId)).putExtra("send_server_url", Const.MOVIE_URL_1).putExtra("send_type", "movies"));
            ShowInter();
        });

        ll_server_2.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class).putExtra("id", Integer.parseInt(movieId)).putExtra("send_server_url", Const.MOVIE_URL_2).putExtra("send_type", "movies"));
            ShowInter();
        });

        ll_server_3.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class).putExtra("id", Integer.parseInt(movieId)).putExtra("send_server_url", Const.MOVIE_URL_3).putExtra("send_type", "movies"));
            ShowInter();
        });

        ll_server_4.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class).putExtra("id", Integer.parseInt(movieId)).putExtra("send_server_url", Const.MOVIE_URL_4).putExtra("send_type", "movies"));
            ShowInter();
        });
    }

    /**
     * Fills the fields that only the detail response provides. onFailure does nothing, so on error
     * those views keep their layout text.
     */
    private void getMovieDetails() {
        Call<MovieDetail> call = apiInterface.getMovieDetail(movieId, Const.API_KEY);
        call.enqueue(new Callback<MovieDetail>() {
            @Override
            public void onResponse(@NotNull Call<MovieDetail> call, @NotNull Response<MovieDetail> response) {
                MovieDetail movieDetail = response.body();
                if (movieDetail != null) {
                    // Budget and revenue are shown only when both are non-zero, e.g. budget
                    // 5000000 with revenue 0 shows "N/A" for both.
                    if (movieDetail.getBudget() != 0 && movieDetail.getRevenue() != 0) {
                        tvBudget.setText("$" + movieDetail.getBudget());
                        tvRevenue.setText("$" + movieDetail.getRevenue());
                    } else {
                        tvBudget.setText("N/A");
                        tvRevenue.setText("N/A");
                    }

                    tvHomePage.setText(movieDetail.getHomepage());
                    // Runtime is in minutes, e.g. 135 gives 2 and 15, shown as "2 hr 15 mins".
                    int durationInMins = movieDetail.getRuntime();
                    int hr = durationInMins / 60;
                    int mins = durationInMins % 60;
                    tvDuration.setText(hr + " hr " + mins + " mins");

                    List<Genre> genreList = movieDetail.getGenres();
                    // Genres are joined with commas and the trailing comma is removed, e.g. Action
                    // and Drama give "Action,Drama". An empty list leaves the view unchanged.
                    if (genreList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (Genre genre: genreList) {
                            sb.append(genre.getName()).append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        tvGenre.setText(sb.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<MovieDetail> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Requests trailers in "en-US". The list is cleared before refilling, so a repeated response
     * does not duplicate items. The section is shown only when at least one result arrives.
     */
    private void getTrailers() {
        Call<Trailers> call = apiInterface.getTrailers(movieId, "en-US", Const.API_KEY);
        call.enqueue(new Callback<Trailers>() {
            @Override
            public void onResponse(@NotNull Call<Trailers> call, @NotNull Response<Trailers> response) {
                if (response.body() != null) {
                    Trailers trailers = response.body();
                    trailersList.clear();
                    for (int i = 0; i < trailers.getResults().size(); i++) {
                        Trailers.ResultsBean trailer = trailers.getResults().get(i);
                        trailersList.add(trailer);
                    }
                    if (trailersList.size() > 0) {
                        //show layout
                        llTrailers.setVisibility(View.VISIBLE);
                        //set adapter
                        setTrailersAdapter(rvTrailers, trailersList);
                    } else {
                        //hide layout
                        llTrailers.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<Trailers> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Mirrors getTrailers for cast members. The display order is set later in setCastAdapter, not
     * here.
     */
    private void getCasts() {
        Call<Cast> call = apiInterface.getCast(movieId, "en-US", Const.API_KEY);
        call.enqueue(new Callback<Cast>() {
            @Override
            public void onResponse(@NotNull Call<Cast> call, @NotNull Response<Cast> response) {
                if (response.body() != null) {
                    Cast cast = response.body();
                    castList.clear();
                    for (int i = 0; i < cast.getCast().size(); i++) {
                        Cast.ResultsBean castMember = cast.getCast().get(i);
                        castList.add(castMember);
                    }
                    if (castList.size() > 0) {
                        //show layout
                        llCast.setVisibility(View.VISIBLE);
                        //set adapter
                        setCastAdapter(rvCast, castList);
                    } else {
                        //hide layout
                        llCast.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<Cast> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Requests only the first page of similar movies. A response reporting zero total results is
     * ignored, leaving the section in its layout state.
     */
    private void getMoreMovies() {
        Call<Movie> call = apiInterface.getMoreMovies(movieId, "en-US", Const.API_KEY, 1);
        call.enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(@NotNull Call<Movie> call, @NotNull Response<Movie> response) {
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    Movie movie = response.body();
                    moreMoviesList.clear();
                    for (int i = 0; i < movie.getResults().size(); i++) {
                        Movie.ResultsBean similarMovie = movie.getResults().get(i);
                        moreMoviesList.add(similarMovie);
                    }
                    if (moreMoviesList.size() > 0) {
                        //show layout
                        llMore.setVisibility(View.VISIBLE);
                        //set adapter
                        setMoreLikeThisAdapter(rvMoreLikeThis, moreMoviesList);
                    } else {
                        //hide layout
                        llMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<Movie> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * A new adapter is built on each response rather than updating an existing one.
     */
    private void setMoreLikeThisAdapter(RecyclerView recyclerView, ArrayList<Movie.ResultsBean> moviesList) {
        moviesAdapter1 = new MoviesAdapter1(context, moviesList);
        recyclerView.setAdapter(moviesAdapter1);
    }

    private void setTrailersAdapter(RecyclerView rvTrailers, ArrayList<Trailers.ResultsBean> trailersList) {
        trailersAdapter = new TrailersAdapter(context, trailersList);
        rvTrailers.setAdapter(trailersAdapter);
    }

    private void setCastAdapter(RecyclerView rvCast, ArrayList<Cast.ResultsBean> castList) {
        // Sorts the shared castList in place, ascending by its order value, e.g. orders 3, 0, 1
        // become 0, 1, 3.
        Collections.sort(castList, Comparator.comparingInt(Cast.ResultsBean::getOrder));
        castAdapter = new CastAdapter(context, castList);
        rvCast.setAdapter(castAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }
    /**
     * Shows an interstitial ad through the FBAddUtility singleton, passing this activity; it is
     * called right after a player activity is started.
     */
    public void ShowInter() {
        FBAddUtility.INSTANCE.showFacebookInterstitial(this);
    }

}
