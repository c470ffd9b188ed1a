/*
 * Home screen that hosts one fragment at a time in frame_layout and swaps it from the bottom
 * navigation bar. It opens on HomeFragment with a transparent status bar. Selecting any other tab
 * shows the system UI and calls RateUsDialog.showRateUsDialog on each selection. Back opens an
 * exit confirmation instead of closing straight away.
 */
package com.renvirio.movies_shows_free.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.renvirio.movies_shows_free.Fragments.DiscoverFragment;
import com.renvirio.movies_shows_free.Fragments.HomeFragment;
import com.renvirio.movies_shows_free.Fragments.MoviesFragment;
import com.renvirio.movies_shows_free.Fragments.SettingsFragment;
import com.renvirio.movies_shows_free.Fragments.TVShowsFragment;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.renvirio.movies_shows_free.Utils.RateUsDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivity extends BaseActivity {
    BottomNavigationView bottomNavigationView;
    FrameLayout frameLayout;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initUI();
    }

    private void initUI() {
        context = this;
        Functions.setStatusBarTransparent(this);
        // The first fragment is committed before viewsInit, which is fine because setFragment uses
        // the fragment manager rather than these fields, and the content view is already set in
        // onCreate.
        setFragment(new HomeFragment());
        viewsInit();
        clickListeners();
    }

    private void viewsInit() {
        frameLayout = findViewById(R.id.frame_layout);
        bottomNavigationView = findViewById(R.id.bottom_navigation_view_id);
    }

    private void clickListeners() {
        // Each tap builds a new fragment instance that replaces whatever is in the frame, so a
        // tab's earlier state is not kept when the user returns to it.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.menu_home) {
                setFragment(new HomeFragment());
                Functions.setStatusBarTransparent(context);
                bottomNavigationView.getMenu().findItem(R.id.menu_home).setChecked(true);
            } else if (item.getItemId() == R.id.menu_discover) {
                setFragment(new DiscoverFragment());
                bottomNavigationView.getMenu().findItem(R.id.menu_discover).setChecked(true);
                Functions.showSystemUI(context);
                RateUsDialog.showRateUsDialog(this);
            } else if (item.getItemId() == R.id.menu_movies) {
                bottomNavigationView.getMenu().findItem(R.id.menu_movies).setChecked(true);
                Functions.showSystemUI(context);
                setFragment(new MoviesFragment());
                RateUsDialog.showRateUsDialog(this);
            } else if (item.getItemId() == R.id.menu_tv_shows) {
                setFragment(new TVShowsFragment());
                Functions.showSystemUI(context);
                bottomNavigationView.getMenu().findItem(R.id.menu_tv_shows).setChecked(true);
                RateUsDialog.showRateUsDialog(this);
            } else {
                setFragment(new SettingsFragment());
                Functions.showSystemUI(context);
                bottomNavigationView.getMenu().findItem(R.id.menu_settings).setChecked(true);
                RateUsDialog.showRateUsDialog(this);
            }
            // Returning false tells the view not to mark the item selected itself; the setChecked
            // calls in each branch do that instead.
            return false;
        });
    }


    private void setFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transaction is not added to the back stack, so Back never steps through earlier tabs
        // and always reaches onBackPressed.
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialog.setMessage("Do you want to exit?");
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.setPositiveButton("Yes", (dialog, which) -> finish());
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }
}
