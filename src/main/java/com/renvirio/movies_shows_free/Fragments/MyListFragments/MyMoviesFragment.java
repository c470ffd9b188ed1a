/*
 * Shows the saved movies read through PrefConfig in a three-column grid, in reverse of their
 * stored order. onCreateView inflates the layout and calls initUI, which tints the status bar,
 * binds the views, loads the list into savedMoviesList and hands it to setMoviesAdapter. That
 * method reverses the list, attaches the adapter and shows the message layout only when the list
 * has no entries.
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

import com.renvirio.movies_shows_free.Adapters.MySavedMoviesAdapter;
import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Functions;
import com.renvirio.movies_shows_free.Utils.PrefConfig;

import java.util.ArrayList;
import java.util.Collections;

public class MyMoviesFragment extends Fragment {

    RecyclerView rvSavedMovies;
    // - DECLARATIONS
    Context context;
    // Movies
    ArrayList<SavedMovies> savedMoviesList = new ArrayList<>();
    LinearLayout llMsg;
    MySavedMoviesAdapter mySavedMoviesAdapter;

    public MyMoviesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_movies, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // - INITIALIZATION
        context = getActivity();
        Functions.changeStatusBarColor(context, R.color.greyExtraDark);
        viewsInit(view);

        savedMoviesList.clear();
        // The loaded list replaces the field. A null result becomes an empty list, so
        // setMoviesAdapter can read its size without a null check.
        savedMoviesList = PrefConfig.getMoviesList(context);
        if (savedMoviesList == null) {
            savedMoviesList = new ArrayList<>();
        }

        setMoviesAdapter();
    }

    private void viewsInit(View view) {
        rvSavedMovies = view.findViewById(R.id.rv_my_movies);
        llMsg = view.findViewById(R.id.ll_msg);
    }

    private void setMoviesAdapter() {
        // The list is reversed in place before the adapter gets it, so the last stored entry comes
        // first: stored [A, B, C] shows as C, B, A.
        Collections.reverse(savedMoviesList);
        rvSavedMovies.setLayoutManager(new GridLayoutManager(context, 3));
        mySavedMoviesAdapter = new MySavedMoviesAdapter(context, savedMoviesList);
        rvSavedMovies.setAdapter(mySavedMoviesAdapter);
        // The grid and the message layout both stay attached. Only llMsg's visibility changes,
        // depending on whether any saved movie exists.
        if (savedMoviesList.size() > 0) {
            llMsg.setVisibility(View.GONE);
        } else {
            llMsg.setVisibility(View.VISIBLE);
        }
    }

}
