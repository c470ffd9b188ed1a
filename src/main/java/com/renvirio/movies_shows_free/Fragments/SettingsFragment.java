/*
 * Shows the saved-list tabs and three action rows. onCreateView inflates the layout, viewsInit
 * binds the views and connects the ViewPager to the tab strip, and clickListeners gives each row
 * its action. The rate and privacy-policy rows open a link from Constgui with ACTION_VIEW, and the
 * share row passes a fixed message to Functions.shareApp.
 */
package com.renvirio.movies_shows_free.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvirio.movies_shows_free.Adapters.MyListTabsAccessorAdapter;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Constgui;
import com.renvirio.movies_shows_free.Utils.Functions;

/**
 * The saved movies and TV shows in two tabs, plus rows to rate the app, share it and open the
 * privacy policy.
 */
public class SettingsFragment extends Fragment {

    // - DECLARATIONS
    Context context;
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout llRate, llShare, llPrivacyPolicy;
    // - ADAPTER DECLARATIONS
    MyListTabsAccessorAdapter myListTabsAccessorAdapter;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // - INITIALIZATION
        context = getActivity();
        // context is set before the listeners are attached, because the share row's listener
        // passes it to Functions.shareApp.
        viewsInit(view);
        clickListeners();
    }

    private void viewsInit(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        llRate = view.findViewById(R.id.ll_rate);
        llShare = view.findViewById(R.id.ll_share);
        llPrivacyPolicy = view.findViewById(R.id.ll_privacy_policy);

        // The tabs live inside this fragment, so their pages belong to the child fragment manager.
        myListTabsAccessorAdapter = new MyListTabsAccessorAdapter(getChildFragmentManager());
        viewPager.setAdapter(myListTabsAccessorAdapter);
        // setupWithViewPager takes the tab titles from the pager's adapter and keeps the selected
        // tab and the swiped page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void clickListeners() {
        // ACTION_VIEW lets the system choose an app that can open the link; the intent is only
        // started when the row is tapped.
        llRate.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constgui.APP_LINK))));

        llShare.setOnClickListener(v -> {
            String shareMessage = "Hey, watch FREE HD Movies & TV Shows on Movies App. Download it now from https://play.google.com/store/apps/details?id=";
            Functions.shareApp(context, shareMessage);
        });

        llPrivacyPolicy.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constgui.PRIVACY_POLICY_URL))));
    }

}
