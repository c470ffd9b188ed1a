/*
 * Shows a detail screen for one TV show, built entirely from Intent extras, and lets the user pick
 * one of four playback servers. onCreate inflates the layout and runs initUI, which binds views
 * first, then fills them from the extras, then attaches listeners. The fill step and the listeners
 * both use view fields, so binding must come first. Two Glide loads run side by side: the backdrop
 * load hides the loading animation when it ends, and the poster load feeds a Palette that tints
 * the info panel. The chosen server opens PlayMovieActivity with the show id parsed as an int.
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
import android.widget.Toast;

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
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SearchTVShowsActivity extends BaseActivity2 {

    RecyclerView rvMoreLikeThis, rvTrailers, rvCast;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    TextView tvMovieName, tvDuration, tvOriginalTitle, tvLanguage, tvReleaseDate, tvYear;
    ImageView ivMovieImg, ivPosterImg;
    TextView tvRating, tvOverView;
    Button btnWatchNow;
    LottieAnimationView animationView;
    LinearLayout llTrailers, llCast, llMore, llOverView, llColor;

    /**
     * Copied from the launching Intent in getIntentValues. name is read again by the
     * collapsing-toolbar listener, and backDropPath by the palette callback.
     */
    String name, backDropPath, posterPath, tvShowId, overView, releaseDate, originalLanguage;
    /**
     * Becomes 0 when the extra is absent.
     */
    double voteAverage;
    /**
     * Set to this activity in initUI. The dialog and the Intents built later use it.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_t_v_shows);
        initUI();
    }

    private void initUI() {
        context = this;
        // Views must be bound before getIntentValues writes into them and before clickListeners
        // attaches to them.
        viewsInit();
        getIntentValues();
        clickListeners();
        Toast.makeText(context, "ok", Toast.LENGTH_SHORT).show();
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

        llTrailers = findViewById(R.id.ll_trailers);

        llCast = findViewById(R.id.ll_cast);

        llMore = findViewById(R.id.ll_more);

        animationView = findViewById(R.id.animationView);

        llOverView = findViewById(R.id.ll_overview);

        llColor = findViewById(R.id.ll_color);

    }

    private void getIntentValues() {
        // Each String extra is null when the caller did not put it. Keys must match the sender's
        // keys exactly, including orignal_language as written.
        tvShowId = getIntent().getStringExtra("tv_show_id");
        name = getIntent().getStringExtra("title");
        backDropPath = getIntent().getStringExtra("backdrop_path");
        posterPath = getIntent().getStringExtra("poster_path");
        overView = getIntent().getStringExtra("overView");
        releaseDate = getIntent().getStringExtra("first_air_date");
        originalLanguage = getIntent().getStringExtra("orignal_language");
        voteAverage = getIntent().getDoubleExtra("vote_average", 0);

        // The same name fills the title, the original-title row and the toolbar. A null name shows
        // as empty text.
        tvMovieName.setText(name);
        tvOriginalTitle.setText(name);
        toolbar.setTitle(name);

        // A null overview and an empty overview both hide the whole overview section.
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

        // %.1f rounds half-up to one decimal in the default locale, so 7.25 shows as 7.3 and a
        // missing rating shows as 0.0.
        tvRating.setText(String.format("%.1f", voteAverage));

        // A missing language leaves the label with whatever text the layout gave it.
        if (originalLanguage != null) {
            tvLanguage.setText(originalLanguage.toUpperCase());
        }

        // The date is passed to Functions.changeDateFormat with the yyyy-MM-dd to MMM d, yyyy
        // pattern pair. The year is the text before the first hyphen, so 2019-04-07 puts 2019 in
        // tvYear, and a date with no hyphen puts the whole string there.
        if (releaseDate != null) {
            if (!releaseDate.isEmpty()) {
                tvReleaseDate.setText(Functions.changeDateFormat(releaseDate, "yyyy-MM-dd", "MMM d, yyyy"));
                String[] split = releaseDate.split("-");
                String year = split[0];
                tvYear.setText(year);
            }
        }

        // The original-size backdrop goes into ivPosterImg. The loading animation is hidden
        // whether the load succeeds or fails.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/original" + backDropPath)
                .placeholder(R.drawable.place_holder_black)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its own handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        animationView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivPosterImg);

        // The w500 poster goes into ivMovieImg. Its listener pulls a Bitmap out of the result for
        // colour sampling.
        Glide.with(getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + posterPath)
                .placeholder(R.drawable.place_holder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // The cast works only when Glide delivers a BitmapDrawable. Any other
                            // drawable type throws ClassCastException, which the catch absorbs, so
                            // no tint is applied.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            paintTextBackground(bitmap);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivMovieImg);
    }

    /**
     * Palette generates asynchronously and delivers the result on the main thread, which is why
     * the lambda can change views directly.
     */
    private void paintTextBackground(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> {

            if (palette != null) {
                // getDarkMutedColor(0) returns 0 when there is no dark muted swatch. Masking with
                // 0xFFFFFF drops the alpha byte and %06X zero-pads the rest, so 0 becomes #000000
                // and 0xFF3A2B1C becomes #3A2B1C. parseColor then reads the six-digit form as
                // opaque.
                String colorToHex = String.format("#%06X", 0xFFFFFF & palette.getDarkMutedColor(0));
                llColor.setBackgroundColor(Color.parseColor(colorToHex));

                // With no backdrop, the backdrop view is hidden and the collapsing toolbar takes
                // the sampled colour instead.
                if (backDropPath == null) {
                    ivPosterImg.setVisibility(View.GONE);
                    collapsingToolbar.setBackgroundColor(Color.parseColor(colorToHex));
                }

            }

        });
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        // The title appears only at the exact offset where the collapsing height minus the toolbar
        // height has scrolled away; for heights of 600 and 150 px, that offset is -450.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {

                collapsingToolbar.setTitle(name);
                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.white));

            } else {
                // Any other offset, including partly collapsed states, shows a blank title.
                collapsingToolbar.setTitle(" ");
            }

        });

        btnWatchNow.setOnClickListener(v -> {
            selectServersDialog();
        });
    }

    private void selectServersDialog() {
        final Dialog dialog = new Dialog(context);
        // The dialog window uses the dialogScale animation style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScale;
        dialog.setContentView(R.layout.movies_servers_dialog);
        // A transparent window background lets the layout's own shape show. The window spans the
        // full width and wraps its content in height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llServer1 = dialog.findViewById(R.id.ll_server_1);
        LinearLayout llServer2 = dialog.findViewById(R.id.ll_server_2);
        LinearLayout llServer3 = dialog.findViewById(R.id.ll_server_3);
        LinearLayout llServer4 = dialog.findViewById(R.id.ll_server_4);

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Each option opens its own server URL. tvShowId must hold a decimal integer, or parseInt
        // throws.
        llServer1.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before PlayMovieActivity starts. The four options pass
            // identical extras except send_server_url.
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_server_url", Const.MOVIE_URL_1)
                    .putExtra("send_type", "movies"));

        });

        llServer2.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_server_url", Const.MOVIE_URL_2)
                    .putExtra("send_type", "movies"));
        });

        llServer3.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_server_url", Const.MOVIE_URL_3)
                    .putExtra("send_type", "movies"));
        });

        llServer4.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, PlayMovieActivity.class)
                    .putExtra("id", Integer.parseInt(tvShowId))
                    .putExtra("send_server_url", Const.MOVIE_URL_4)
                    .putExtra("send_type", "movies"));
        });

    }
}
