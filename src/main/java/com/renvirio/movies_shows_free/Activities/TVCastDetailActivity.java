/*
 * Shows the detail screen for one TV show. Fields passed in the launching intent are drawn at
 * once, and three Retrofit requests keyed by the show id then fill the seasons, cast and
 * similar-shows sections as their responses arrive, in any order. Glide loads the two header
 * images, and the poster's palette tints the header. A favourite toggle keeps a list of
 * SavedTVShows in PrefConfig, matched by show id. The intent values live in fields that the click
 * listeners read later, so they must be set before any click is handled.
 */
package com.renvirio.movies_shows_free.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.renvirio.movies_shows_free.Adapters.MoreTVShowsAdapter;
import com.renvirio.movies_shows_free.Adapters.SeasonsAdapter;
import com.renvirio.movies_shows_free.Adapters.TVShowsCastAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.Genre;
import com.renvirio.movies_shows_free.Models.ModelTV;
import com.renvirio.movies_shows_free.Models.SavedTVShows;
import com.renvirio.movies_shows_free.Models.Season;
import com.renvirio.movies_shows_free.Models.TVDetails;
import com.renvirio.movies_shows_free.Models.TVShowsCast;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.renvirio.movies_shows_free.Utils.PrefConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views, adapters and backing lists for the screen; every network callback and listener
 * writes into these fields on the main thread.
 */
public class TVCastDetailActivity extends BaseActivity2 {

    Context context;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    RecyclerView rvMoreLikeThis, rvSeasons, rvTVCast;
    TVShowsCastAdapter tvShowsCastAdapter;

    /**
     * Backing list for the cast adapter; it is cleared and refilled on each cast response rather
     * than replaced.
     */
    ArrayList<TVShowsCast.ResultsBean> tvCastList = new ArrayList<>();
    ApiInterface apiInterface;
    MoreTVShowsAdapter moreTVShowsAdapter;
    ArrayList<ModelTV.ResultsBean> moreTVShowsList = new ArrayList<>();

    TextView tvMovieName, tvYear, tvDuration, tvRating, tvOverView,
            tvOriginalTitle, tvLanguage, tvStatus, tvGenre,
            tvFirstEpDate, tvLastEpDate, tvHomePage;

    ImageView ivMovieImg, ivPosterImg, ivFav, ivShare;
    LinearLayout llColor, llCast, llMore, llSeasons, llOverView;
    LottieAnimationView animationView;
    /**
     * Intent values kept as fields because the favourite snapshot, the palette callback and the
     * share and toolbar listeners read them after getIntentValues returns.
     */
    String title, overView, language, firstAirDate, backdropPath, posterPath;
    int id;
    double rating;
    /**
     * Copy of the persisted favourites; each favourite click reloads it from PrefConfig before
     * changing it.
     */
    ArrayList<SavedTVShows> savedTVShowsList = new ArrayList<>();
    /**
     * Snapshot of this show built from the intent values; it is the object added to the
     * favourites, and its id is the key used to find or remove it.
     */
    SavedTVShows savedTVShows;
    /**
     * True while this show's id is in the saved list; it picks the favourite icon and which way
     * the next click toggles.
     */
    boolean isAdded;

    SeasonsAdapter seasonsAdapter;
    /**
     * Filled from the details response and passed with the show id to SeasonsAdapter.
     */
    ArrayList<Season> seasonsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvcast_detail);

        // All setup runs here, so nothing on the screen depends on a restored instance state.
        initUI();
    }

    private void initUI() {

        context = this;
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);

        // Views must be looked up first because getIntentValues writes into them at once.
        viewsInit();

        getIntentValues();

        // Listeners are attached last because the favourite click reads savedTVShows and isAdded,
        // which getIntentValues sets.
        clickListeners();

    }

    private void viewsInit() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        rvMoreLikeThis = findViewById(R.id.rv_more);
        rvSeasons = findViewById(R.id.rv_trailers);
        rvTVCast = findViewById(R.id.rv_tv_cast);

        tvMovieName = findViewById(R.id.tv_movie_name);
        tvYear = findViewById(R.id.tv_year);
        tvDuration = findViewById(R.id.tv_duration);
        tvRating = findViewById(R.id.tv_rating);
        tvOverView = findViewById(R.id.tv_desc);
        ivMovieImg = findViewById(R.id.iv_movie_img);
        ivPosterImg = findViewById(R.id.iv_poster_img);
        tvOriginalTitle = findViewById(R.id.tv_original_title);
        tvLanguage = findViewById(R.id.tv_language);
        tvStatus = findViewById(R.id.tv_status);
        tvGenre = findViewById(R.id.tv_genre);
        tvFirstEpDate = findViewById(R.id.tv_first_ep_date);
        tvLastEpDate = findViewById(R.id.tv_last_ep_date);
        tvHomePage = findViewById(R.id.tv_home_page);

        llCast = findViewById(R.id.ll_cast);
        llSeasons = findViewById(R.id.ll_seasons);
        llMore = findViewById(R.id.ll_more);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        ivFav = findViewById(R.id.iv_favourite);
        ivShare = findViewById(R.id.iv_share);
        llColor = findViewById(R.id.ll_color);
    }

    private void getIntentValues() {

        // A missing id becomes 0, which later skips all three network requests.
        id = getIntent().getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        language = getIntent().getStringExtra("en-US");
        firstAirDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0);

        if (title != null) {

            tvMovieName.setText(title);
            tvOriginalTitle.setText(title);
            toolbar.setTitle(title);
        }

        // The overview section is shown only for a non-empty text and hidden otherwise.
        if (!overView.isEmpty()) {
            llOverView.setVisibility(View.VISIBLE);
            tvOverView.setText(overView);
        } else {
            llOverView.setVisibility(View.GONE);
        }
        // Rating is shown with one decimal in the default locale, so 7.85 becomes "7.9" or "7,9"
        // depending on that locale.
        tvRating.setText(String.format("%.1f", rating));
        tvLanguage.setText(language.toUpperCase());

        if (firstAirDate != null) {
            if (!firstAirDate.isEmpty()) {
                // Keeps the text before the first hyphen, so a year-month-day value shows only its
                // year; a null or empty value shows "-".
                String year = firstAirDate.split("-")[0];
                tvYear.setText(year);
            } else {
                tvYear.setText("-");
            }
        } else {
            tvYear.setText("-");
        }

        // The backdrop goes into ivPosterImg; the loading animation is hidden on success and on
        // failure, so it never stays on screen after the request ends.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own handling, so the
                        // placeholder or loaded image is still set on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivPosterImg);

        // The poster, at w500 size, goes into ivMovieImg, and once it loads its bitmap feeds the
        // palette tint.
        Glide.with(getApplicationContext()).load("https://image.tmdb.org/t/p/w500" + posterPath).placeholder(R.drawable.place_holder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // The cast works only when Glide returns a BitmapDrawable; any exception is
                // caught, so the header simply stays untinted and the image still shows.
                try {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    paintTextBackground(bitmap);
                } catch (Exception e) {
                    e.getStackTrace();
                }

                return false;
            }

        }).into(ivMovieImg);

        // Details, cast and similar shows are requested separately; each callback shows or hides
        // only its own section, so one failing does not affect the others.
        if (id != 0) {

            getTVDetails(id);

            getTVShowsCast(id);

            getTVShowsMoreLikeThis(id);
        }

        // Built after the images so it captures all intent values, including a 0 id and null
        // strings when extras are absent.
        savedTVShows = new SavedTVShows(title, overView, language, firstAirDate, backdropPath, posterPath, id, rating);

        savedTVShowsList.clear();

        // PrefConfig may return null when nothing is saved, which the else branch turns into an
        // empty list.
        savedTVShowsList = PrefConfig.getTVShowsList(context);

        if (savedTVShowsList != null) {

            for (int i = 0; i < savedTVShowsList.size(); i++) {
                // Matching is by id only, so an entry saved with other titles or paths still
                // counts as this show.
                if (savedTVShowsList.get(i).getId() == savedTVShows.getId()) {
                    isAdded = true;
                    break;
                }
            }
        } else {
            savedTVShowsList = new ArrayList<>();
        }

        if (isAdded) {
            ivFav.setBackgroundResource(R.drawable.ic_like);
        } else {
            ivFav.setBackgroundResource(R.drawable.ic_favorite);
        }

    }

    // Tints the header with the poster's dark muted colour.
    private void paintTextBackground(Bitmap bitmap) {

        // Palette generation runs asynchronously; the lambda runs later, after onResourceReady has
        // returned.
        Palette.from(bitmap).generate(palette -> {

            if (palette != null) {
                // The fallback is used when no dark muted swatch exists.
                int color = palette.getDarkMutedColor(0x000000);
                // Masking drops the alpha byte and "%06X" pads to six hex digits, so 0xFF2A3B4C
                // becomes "#2A3B4C", which parseColor reads as an opaque colour.
                String hex = String.format("#%06X", (0xFFFFFF & color));
                llColor.setBackgroundColor(Color.parseColor(hex));

                // With no backdrop the backdrop view is hidden and the collapsing toolbar takes
                // the palette colour instead.
                if (backdropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(hex));
                }
            }

        });

    }

    private void getTVDetails(int tvId) {

        // The id is sent as a string with a fixed "en-US" language and the key from Const.
        Call<TVDetails> call = apiInterface.getTVDetail(String.valueOf(tvId), "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVDetails>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<TVDetails> call, @NonNull Response<TVDetails> response) {

                TVDetails tvDetails = response.body();

                // A non-successful HTTP response has a null body and leaves every section as it
                // was.
                if (tvDetails != null) {

                    // Cleared before refilling so a repeated response cannot duplicate seasons.
                    seasonsList.clear();

                    for (int i = 0; i < tvDetails.getSeasons().size(); i++) {

                        Season season = tvDetails.getSeasons().get(i);
                        seasonsList.add(season);

                    }

                    // The seasons section stays hidden when the list is empty, and a new adapter
                    // is built each time it is filled.
                    if (seasonsList.size() > 0) {
                        llSeasons.setVisibility(View.VISIBLE);

                        setSeasonsAdapter();

                    } else {
                        llSeasons.setVisibility(View.GONE);
                    }

                    tvFirstEpDate.setText(tvDetails.getFirst_air_date());
                    tvLastEpDate.setText(tvDetails.getLast_air_date());
                    tvHomePage.setText(tvDetails.getHomepage());
                    tvStatus.setText(tvDetails.getStatus());
                    // Picks the plural for more than one season, so 3 gives "3 Seasons" while 1 or
                    // 0 give the singular form.
                    if (tvDetails.number_of_seasons > 1) {
                        tvDuration.setText(tvDetails.number_of_seasons + " Seasons");
                    } else {
                        tvDuration.setText(tvDetails.number_of_seasons + " Season");
                    }

                    List<Genre> genreList = tvDetails.getGenres();

                    // The size check keeps deleteCharAt from running on an empty builder; for
                    // names Drama and Crime the builder holds "Drama,Crime," and the last comma is
                    // removed.
                    if (genreList.size() > 0) {
                        StringBuilder genres = new StringBuilder();
                        for (Genre genre : genreList) {
                            genres.append(genre.getName()).append(",");
                        }

                        String genreString = genres.deleteCharAt(genres.length() - 1).toString();
                        tvGenre.setText(genreString);
                    }

                }

            }

            // Network failures are ignored, leaving the details fields as the layout defines them.
            @Override
            public void onFailure(@NonNull Call<TVDetails> call, @NonNull Throwable t) {
            }
        });


    }

    private void getTVShowsCast(int tvShowId) {

        // The id is turned into a string by concatenation, which gives the same text as
        // String.valueOf.
        Call<TVShowsCast> call = apiInterface.getTVShowsCast(tvShowId + "", "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVShowsCast>() {
            @Override
            public void onResponse(@NonNull Call<TVShowsCast> call, @NonNull Response<TVShowsCast> response) {

                TVShowsCast tvShowsCast = response.body();

                if (tvShowsCast != null) {

                    // A body without a cast list leaves the cast section untouched, while an empty
                    // list hides it.
                    if (tvShowsCast.getCast() != null) {

                        tvCastList.clear();

                        for (int i = 0; i < tvShowsCast.getCast().size(); i++) {

                            TVShowsCast.ResultsBean castMember = tvShowsCast.getCast().get(i);
                            tvCastList.add(castMember);

                        }

                        if (tvCastList.size() > 0) {
                            llCast.setVisibility(View.VISIBLE);
                            setTVShowsCastAdapter(rvTVCast, tvCastList);
                        } else {
                            llCast.setVisibility(View.GONE);
                        }

                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<TVShowsCast> call, @NonNull Throwable t) {
            }
        });


    }

    private void getTVShowsMoreLikeThis(int showId) {

        // Same request pattern as the cast call; the results feed the "more like this" section.
        Call<ModelTV> call = apiInterface.getMoreTVShows(showId + "", "en-US", Const.API_KEY);

        call.enqueue(new Callback<ModelTV>() {
            @Override
            public void onResponse(@NonNull Call<ModelTV> call, @NonNull Response<ModelTV> response) {

                ModelTV moreTVShows = response.body();

                if (moreTVShows != null) {

                    // Old results are cleared only when a new results list exists, so a null list
                    // keeps what was shown before.
                    if (moreTVShows.getResults() != null) {

                        moreTVShowsList.clear();

                        for (int i = 0; i < moreTVShows.getResults().size(); i++) {

                            ModelTV.ResultsBean resultsBean = moreTVShows.getResults().get(i);
                            moreTVShowsList.add(resultsBean);

                        }

                        // A new MoreTVShowsAdapter is created for each non-empty response instead
                        // of notifying the existing one.
                        if (moreTVShowsList.size() > 0) {
                            llMore.setVisibility(View.VISIBLE);
                            setMoreTVShowsAdapter(rvMoreLikeThis, moreTVShowsList);
                        } else {
                            llMore.setVisibility(View.GONE);
                        }

                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<ModelTV> call, @NonNull Throwable t) {
            }
        });


    }

    private void clickListeners() {

        // The navigation icon acts like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Show the title only once the toolbar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            // The offset equals minus the collapsible distance only when fully collapsed; with a
            // collapsing height of 600 and toolbar height of 150, the title appears only at offset
            // -450.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {

                if (title != null)
                    collapsingToolbar.setTitle(title);

                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                // At any other offset the title is set to a single space, so the expanded header
                // shows no title text.
                collapsingToolbar.setTitle(" ");
            }

        });

        ivFav.setOnClickListener(v -> {

            savedTVShowsList.clear();

            // Reloading on each click picks up changes saved elsewhere since the screen opened.
            savedTVShowsList = PrefConfig.getTVShowsList(context);

            if (savedTVShowsList == null) {
                savedTVShowsList = new ArrayList<>();
            }

            // Removing a show deletes only the first entry with a matching id; adding appends the
            // snapshot without checking for duplicates, relying on isAdded for that.
            if (isAdded) {
                ivFav.setBackgroundResource(R.drawable.ic_favorite);
                isAdded = false;

                if (savedTVShowsList != null) {

                    for (int i = 0; i < savedTVShowsList.size(); i++) {
                        if (savedTVShowsList.get(i).getId() == savedTVShows.getId()) {
                            savedTVShowsList.remove(i);
                            break;
                        }

                    }
                } else {
                    savedTVShowsList = new ArrayList<>();
                }

            } else {
                ivFav.setBackgroundResource(R.drawable.ic_like);
                isAdded = true;

                savedTVShowsList.add(savedTVShows);

            }

            // The whole list is written back on every click, in either direction, so the stored
            // favourites always match the icon.
            PrefConfig.saveTVShowsList(context, savedTVShowsList);

        });

        ivShare.setOnClickListener(v -> {

            // The share text embeds the show title, which reads "null" if no title extra was
            // passed.
            String message = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies," +
                    " & TV Shows. Download it now from https://play.google.com/store/apps/details?id=";

            // Functions.shareApp receives the composed message and does the sharing.
            Functions.shareApp(context, message);
        });

    }

    private void setTVShowsCastAdapter(RecyclerView rvCast, ArrayList<TVShowsCast.ResultsBean> tvShowsCastArrayList) {
        // Wraps the given list directly, so later changes to tvCastList show up only after the
        // adapter is notified or replaced.
        tvShowsCastAdapter = new TVShowsCastAdapter(context, tvShowsCastArrayList);
        rvCast.setAdapter(tvShowsCastAdapter);
    }

    private void setMoreTVShowsAdapter(RecyclerView rvMore, ArrayList<ModelTV.ResultsBean> tvShowsList) {
        // Same as the cast adapter: the adapter wraps the list passed in, here moreTVShowsList.
        moreTVShowsAdapter = new MoreTVShowsAdapter(context, tvShowsList);
        rvMore.setAdapter(moreTVShowsAdapter);
    }

    /**
     * The seasons list is shown in rvSeasons, and the adapter also gets the show id.
     */
    private void setSeasonsAdapter() {
        // Reads the id field set in getIntentValues, so it must run after that method, which the
        // details callback ensures.
        seasonsAdapter = new SeasonsAdapter(context, seasonsList, id);
        rvSeasons.setAdapter(seasonsAdapter);
    }

}
