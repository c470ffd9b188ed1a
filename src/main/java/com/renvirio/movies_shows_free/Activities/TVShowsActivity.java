/*
 * Shows the detail screen for one TV show: the title, overview, rating, year and images come from
 * the launching Intent, and three Retrofit requests keyed by the show id fill in cast, similar
 * shows and full details as they return. onCreate inflates the layout, then initUI looks up views,
 * reads the Intent, wires listeners and sends the requests, in that order, because each step
 * writes into views or reads the id and saved-show object that the earlier steps set. Once the
 * poster image loads, Palette tints the info section with a colour taken from it. Favourites are a
 * list stored through PrefConfig, and the heart icon, the isAdded flag and that stored list are
 * updated together on every tap. Each request callback refills its own list, builds its adapter
 * and shows or hides its section.
 */
package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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

public class TVShowsActivity extends BaseActivity2 {

    TextView tvMovieName;
    TextView tvOverView;
    TextView tvYear;
    TextView tvDuration;
    TextView tvRating;
    TextView tvOriginalTitle;
    TextView tvLanguage;
    ImageView ivFav;
    ImageView ivPosterImg;
    ImageView ivMovieImg;
    LinearLayout llCast;
    LinearLayout llMore;
    LinearLayout llSeasons;
    RecyclerView rvTVCast;
    RecyclerView rvMoreLikeThis;
    RecyclerView rvSeasons;
    LinearLayout llOverView;

    Button btnWatchNow;
    TVShowsCastAdapter tvShowsCastAdapter;
    ApiInterface apiInterface;
    /**
     * Backing list handed to the cast adapter; each cast response clears and refills it.
     */
    ArrayList<TVShowsCast.ResultsBean> tvCastList = new ArrayList<>();
    ArrayList<ModelTV.ResultsBean> moreTVShowsList = new ArrayList<>();
    ArrayList<Season> seasonsList = new ArrayList<>();
    /**
     * In-memory copy of the stored favourites, reloaded from PrefConfig before each check or
     * change so it matches what is saved.
     */
    ArrayList<SavedTVShows> savedTVShowsList = new ArrayList<>();
    MoreTVShowsAdapter moreTVShowsAdapter;
    SeasonsAdapter seasonsAdapter;
    Context context;
    int id;
    String title;
    String overView;
    String posterPath;
    String backdropPath;
    String language;
    String firstAirDate;
    double rating;
    LottieAnimationView animationView;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * True while this show's id is present in the stored favourites; it picks the heart icon and
     * decides whether a tap adds or removes the show.
     */
    boolean isAdded = false;
    TextView tvFirstEpDate, tvLastEpDate, tvHomePage, tvStatus;
    TextView tvGenre;
    ImageView ivShare;
    LinearLayout llColor;
    /**
     * Snapshot of this show built from the Intent extras; it is what gets stored when the show is
     * added to favourites, and its id is the match key.
     */
    SavedTVShows savedTVShows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvshows);
        initUI();
    }

    private void initUI() {
        context = this;
        // The API interface must exist before the three get* calls at the end of initUI, which all
        // go through it.
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Views must be found before getIntentValues writes into them, and the id must be read
        // before it is passed to the requests.
        viewsInit();
        getIntentValues();
        clickListeners();
        // The three requests run independently and may finish in any order, because each callback
        // touches only its own list, adapter and section.
        getTVShowsCast(id);
        getTVShowsMoreLikeThis(id);
        getTVDetails(id);
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        rvMoreLikeThis = findViewById(R.id.rv_more);
        rvTVCast = findViewById(R.id.rv_tv_cast);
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
        llCast = findViewById(R.id.ll_cast);
        llMore = findViewById(R.id.ll_more);
        llSeasons = findViewById(R.id.ll_seasons);
        rvSeasons = findViewById(R.id.rv_seasons);
        tvStatus = findViewById(R.id.tv_status);
        tvFirstEpDate = findViewById(R.id.tv_first_ep_date);
        tvLastEpDate = findViewById(R.id.tv_last_ep_date);
        tvHomePage = findViewById(R.id.tv_home_page);
        tvGenre = findViewById(R.id.tv_genre);
        ivFav = findViewById(R.id.iv_favourite);
        animationView = findViewById(R.id.animationView);
        llOverView = findViewById(R.id.ll_overview);
        ivShare = findViewById(R.id.iv_share);
        llColor = findViewById(R.id.ll_color);

        // Watch button and seasons are only shown when the splash screen flag enables them
        if (!SplashScreenActivity.check.equalsIgnoreCase("1")) {
            btnWatchNow.setVisibility(View.GONE);
            rvSeasons.setVisibility(View.GONE);
        }

    }

    private void getIntentValues() {
        Intent intent = getIntent();
        // A missing id falls back to 0, and the requests in initUI are still sent with it.
        id = intent.getIntExtra("tv_show_id", 0);
        title = getIntent().getStringExtra("title");
        overView = getIntent().getStringExtra("overView");
        // Language is read from the extra keyed "en-US"; when that extra is absent, the language
        // view keeps its layout text.
        language = getIntent().getStringExtra("en-US");
        firstAirDate = getIntent().getStringExtra("first_air_date");
        backdropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        rating = getIntent().getDoubleExtra("rating", 0.0D);

        // With no title, only the name view gets a dash, while the original-title view and the
        // toolbar keep their defaults.
        if (title != null) {
            tvMovieName.setText(title);
            tvOriginalTitle.setText(title);
            toolbar.setTitle(title);
        } else {
            tvMovieName.setText("-");
        }
        if (overView != null) {
            llOverView.setVisibility(View.VISIBLE);
            tvOverView.setText(overView);
        } else {
            llOverView.setVisibility(View.GONE);
        }
        // Rating is shown with one decimal place in the default locale, so 7.46 becomes "7.5", and
        // a missing extra shows "0.0".
        tvRating.setText(String.format("%.1f", rating));
        if (language != null) {
            tvLanguage.setText(language.toUpperCase());
        }

        // Null and empty dates both show a dash; otherwise the text before the first hyphen is
        // taken as the year.
        if (firstAirDate != null) {
            if (!firstAirDate.isEmpty()) {
                String year = firstAirDate.split("-")[0];
                tvYear.setText(year);
            } else {
                tvYear.setText("-");
            }
        } else {
            tvYear.setText("-");
        }

        // The backdrop goes into ivPosterImg, and the loading animation is hidden whether that
        // load succeeds or fails.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backdropPath)
                .placeholder(R.drawable.place_holder_black)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal handling, such as
                        // showing the placeholder or the loaded image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivPosterImg);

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
                            // Only a BitmapDrawable can feed Palette; any other drawable type
                            // throws here, the exception is caught, and no tint is applied.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }
                }).into(ivMovieImg);

        // Built after all extras are read, so the saved entry holds the same values that are shown
        // on screen.
        savedTVShows = new SavedTVShows(title, overView, language, firstAirDate, backdropPath, posterPath, id, rating);
        savedTVShowsList.clear();
        // PrefConfig may return null when nothing is stored yet, and the else branch below
        // replaces that with an empty list so later taps can add to it.
        savedTVShowsList = PrefConfig.getTVShowsList(context);
        if (savedTVShowsList != null) {
            for (int i = 0; i < savedTVShowsList.size(); i++) {
                // Favourites are matched by id alone, so the other stored fields do not matter for
                // deciding whether the show is saved.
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

    // Tints the info section (and the toolbar when there is no backdrop) with the poster's dark muted color
    private void paintTextBackground(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {
            if (palette != null) {
                // Palette runs asynchronously and falls back to black when no dark muted swatch
                // exists; the mask drops alpha, so 0xFF2A3B4C becomes "#2A3B4C", and parseColor
                // turns that back into an opaque colour.
                int color = palette.getDarkMutedColor(0x000000) & 0x00ffffff;
                String hexColor = String.format("#%06X", color);
                llColor.setBackgroundColor(Color.parseColor(hexColor));
                // Without a backdrop there is no header image to show, so the backdrop view is
                // hidden and the collapsing area takes the poster colour instead.
                if (backdropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(hexColor));
                }
            }
        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Show the title only when the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The app bar is fully collapsed when the offset equals the toolbar height minus the
            // collapsing height; for example, 150 minus 600 gives -450.
            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                collapsingToolbar.setTitle(title);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                // A single space, rather than the title, is set at every other offset, so the
                // title appears only in the collapsed bar.
                collapsingToolbar.setTitle(" ");
            }
        });

        ivFav.setOnClickListener(view -> {
            savedTVShowsList.clear();
            // Reloading before changing the list keeps any favourites that were changed elsewhere
            // since this screen opened.
            savedTVShowsList = PrefConfig.getTVShowsList(context);
            if (savedTVShowsList == null) {
                savedTVShowsList = new ArrayList<>();
            }
            // Removing takes out only the first entry whose id matches, then stops.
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
                // Adding appends the snapshot built from the Intent without checking for
                // duplicates; isAdded is what keeps a second copy from being added from this
                // screen.
                savedTVShowsList.add(savedTVShows);
                isAdded = true;
            }
            // The whole list is written back after each tap, whether the show was added or
            // removed.
            PrefConfig.saveTVShowsList(context, savedTVShowsList);
        });

        ivShare.setOnClickListener(view -> {
            // The share text includes the show title and is passed to Functions.shareApp, which
            // presents it.
            String shareBody = "Hey, watch " + title + " on Movies App. Movies App let's you watch FREE HD Movies, & TV Shows. Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, shareBody);
        });
    }

    private void getTVShowsCast(int id) {
        // The id is sent as a string, and the language is fixed to en-US for all three requests.
        Call<TVShowsCast> call = apiInterface.getTVShowsCast("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVShowsCast>() {
            @Override
            public void onResponse(Call<TVShowsCast> call, Response<TVShowsCast> response) {
                TVShowsCast tvCast = response.body();
                if (tvCast != null && tvCast.getCast() != null) {
                    // The list is cleared first so results replace, rather than add to, anything
                    // shown before.
                    tvCastList.clear();
                    for (int i = 0; i < tvCast.getCast().size(); i++) {
                        TVShowsCast.ResultsBean model = tvCast.getCast().get(i);
                        tvCastList.add(model);
                    }
                    // An empty cast hides the section; a null body or null cast, or a failed call,
                    // leaves the section as the layout set it.
                    if (tvCastList.size() > 0) {
                        llCast.setVisibility(View.VISIBLE);
                        setTVShowsCastAdapter(rvTVCast, tvCastList);
                    } else {
                        llCast.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TVShowsCast> call, Throwable t) {

            }
        });
    }

    private void setTVShowsCastAdapter(RecyclerView rvTVCast, ArrayList<TVShowsCast.ResultsBean> tvCastList) {
        // A new adapter is built for each response instead of being updated in place.
        tvShowsCastAdapter = new TVShowsCastAdapter(context, tvCastList);
        rvTVCast.setAdapter(tvShowsCastAdapter);
    }

    private void getTVShowsMoreLikeThis(int id) {
        Call<ModelTV> call = apiInterface.getMoreTVShows("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<ModelTV>() {
            @Override
            public void onResponse(Call<ModelTV> call, Response<ModelTV> response) {
                ModelTV model = response.body();
                if (model != null && model.getResults() != null) {
                    // Same flow as the cast request: clear, copy the results, then show the
                    // section with a new adapter or hide it when empty.
                    moreTVShowsList.clear();
                    for (int i = 0; i < model.getResults().size(); i++) {
                        ModelTV.ResultsBean resultsBean = model.getResults().get(i);
                        moreTVShowsList.add(resultsBean);
                    }
                    if (moreTVShowsList.size() > 0) {
                        llMore.setVisibility(View.VISIBLE);
                        setMoreTVShowsAdapter(rvMoreLikeThis, moreTVShowsList);
                    } else {
                        llMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelTV> call, Throwable t) {

            }
        });
    }

    private void setMoreTVShowsAdapter(RecyclerView rvMoreLikeThis, ArrayList<ModelTV.ResultsBean> moreTVShowsList) {
        moreTVShowsAdapter = new MoreTVShowsAdapter(context, moreTVShowsList);
        rvMoreLikeThis.setAdapter(moreTVShowsAdapter);
    }

    private void getTVDetails(int id) {
        Call<TVDetails> call = apiInterface.getTVDetail("" + id, "en-US", Const.API_KEY);
        call.enqueue(new Callback<TVDetails>() {
            @Override
            public void onResponse(Call<TVDetails> call, Response<TVDetails> response) {
                TVDetails model = response.body();
                if (model != null) {
                    // Season rows come from the details response, so the seasons section is filled
                    // only when this call succeeds.
                    seasonsList.clear();
                    for (int i = 0; i < model.getSeasons().size(); i++) {
                        Season season = model.getSeasons().get(i);
                        seasonsList.add(season);
                    }
                    if (seasonsList.size() > 0) {
                        llSeasons.setVisibility(View.VISIBLE);
                        setSeasonsAdapter();
                    } else {
                        llSeasons.setVisibility(View.GONE);
                    }

                    // These values are set directly from the response, so null values from the
                    // server reach the views as they are.
                    tvFirstEpDate.setText(model.getFirst_air_date());
                    tvLastEpDate.setText(model.getLast_air_date());
                    tvHomePage.setText(model.getHomepage());
                    tvStatus.setText(model.getStatus());
                    // Only counts above one are pluralised, so both 1 and 0 are shown with
                    // "Season".
                    if (model.number_of_seasons > 1) {
                        tvDuration.setText(model.number_of_seasons + " Seasons");
                    } else {
                        tvDuration.setText(model.number_of_seasons + " Season");
                    }
                    List<Genre> genreList = model.getGenres();
                    // The size check makes sure at least one genre was appended, so removing the
                    // last character always strips the trailing comma: "Drama,Comedy," becomes
                    // "Drama,Comedy".
                    if (genreList.size() > 0) {
                        StringBuilder genres = new StringBuilder();
                        for (Genre g : genreList) {
                            genres.append(g.getName()).append(",");
                        }
                        genres.deleteCharAt(genres.length() - 1);
                        tvGenre.setText(genres.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<TVDetails> call, Throwable t) {

            }
        });
    }

    private void setSeasonsAdapter() {
        // The show id is passed along with the seasons list so the adapter knows which show the
        // seasons belong to.
        seasonsAdapter = new SeasonsAdapter(context, seasonsList, id);
        rvSeasons.setAdapter(seasonsAdapter);
    }


}
