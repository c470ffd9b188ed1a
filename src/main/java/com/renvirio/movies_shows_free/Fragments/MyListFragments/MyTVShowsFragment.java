/*
 * Shows the saved TV shows in a three-column grid, in reverse of their stored order. initUI reads
 * the SavedTVShows records through PrefConfig and converts each one into a TVShowBrief, because
 * TVShowsAdapter is given a list of briefs. setTvShowsAdapter then reverses that list, attaches
 * the adapter and shows the empty message only when no shows are saved. Both lists are fields that
 * are cleared and refilled each time onCreateView runs.
 */
package com.renvirio.movies_shows_free.Fragments.MyListFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.Adapters.TVShowsAdapter;
import com.renvirio.movies_shows_free.Models.SavedTVShows;
import com.renvirio.movies_shows_free.Models.TVShowBrief;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import java.util.ArrayList;
import java.util.Collections;

public class MyTVShowsFragment extends Fragment {

    LinearLayout llMsg;

    // - DECLARATIONS
    Context context;

    // TV Shows
    ArrayList<TVShowBrief> savedTVShowsList = new ArrayList<>();
    /**
     * Holds the raw records as loaded. savedTVShowsList holds their converted TVShowBrief form,
     * and that list is the one the adapter receives.
     */
    ArrayList<SavedTVShows> savedTVShows = new ArrayList<>();
    RecyclerView rvSavedTVShows;
    /**
     * Reused for each converted entry in the loop. After the loop it refers only to the last
     * record converted.
     */
    TVShowBrief tvShowBrief;

    TVShowsAdapter tvShowsAdapter;

    public MyTVShowsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_t_v_shows, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // - INITIALIZATION
        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.greyExtraDark);
        viewsInit(view);

        savedTVShows.clear();
        savedTVShows = PrefConfig.getTVShowsList(context);
        // A null load is treated as zero saved shows. The brief list is emptied so the grid stays
        // blank and the empty message appears.
        if (savedTVShows == null) {
            savedTVShows = new ArrayList<>();
            savedTVShowsList.clear();
        } else {

            savedTVShowsList.clear();

            for (int i = 0; i < savedTVShows.size(); i++) {
                SavedTVShows savedTVShowsDetails = savedTVShows.get(i);

                // Saved fields are mapped into the brief's constructor by position. The title
                // fills two argument slots, and fields with no stored counterpart get 0, 0.0 or
                // null.
                tvShowBrief = new TVShowBrief(savedTVShowsDetails.getTitle(), savedTVShowsDetails.getId(), savedTVShowsDetails.getTitle(),
                        0, savedTVShowsDetails.getRating(), savedTVShowsDetails.getPosterPath(), savedTVShowsDetails.getFirstAirDate()
                        , 0.0, null, savedTVShowsDetails.getLanguage(), savedTVShowsDetails.getBackDropPath(), savedTVShowsDetails.getOverView(), null);

                savedTVShowsList.add(tvShowBrief);
            }
        }

        setTvShowsAdapter();
    }

    private void viewsInit(View view) {
        rvSavedTVShows = view.findViewById(R.id.rv_my_tv_shows);
        llMsg = view.findViewById(R.id.ll_msg);
    }

    private void setTvShowsAdapter() {
        // The list is reversed in place, so records [A, B, C] appear in the grid as C, B, A.
        Collections.reverse(savedTVShowsList);
        rvSavedTVShows.setLayoutManager(new GridLayoutManager(context, 3));
        tvShowsAdapter = new TVShowsAdapter(context, savedTVShowsList);
        rvSavedTVShows.setAdapter(tvShowsAdapter);
        if (savedTVShowsList.size() > 0) {
            llMsg.setVisibility(View.GONE);
        } else {
            llMsg.setVisibility(View.VISIBLE);
        }
    }

}
