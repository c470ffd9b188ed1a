/*
 * Supplies two tabs for a pager: tab 0 shows MyMoviesFragment under the title "Movies", and tab 1
 * shows MyTVShowsFragment under "TV Shows". getCount, getItem and getPageTitle must agree on the
 * two positions.
 */
package com.renvirio.movies_shows_free.Adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvirio.movies_shows_free.Fragments.MyListFragments.MyMoviesFragment;
import com.renvirio.movies_shows_free.Fragments.MyListFragments.MyTVShowsFragment;

public class MyListTabsAccessorAdapter extends FragmentPagerAdapter {

    public MyListTabsAccessorAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when its manager has no fragment for that position yet,
     * so each call creates a new instance.
     */
    @Override
    public Fragment getItem(int position) {

        switch (position)
        {


            case 0:

                return new MyMoviesFragment();

            case 1:

                return new MyTVShowsFragment();

            default:
                // This branch is reached only for positions 2 and above, which getCount keeps the
                // pager from asking for.
                return null;

        }

    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem and getPageTitle. Raising it without adding a
        // case would hand the pager a null fragment.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        switch (position)
        {
            case 0:
                return "Movies";

            case 1:
                return "TV Shows";


            default:
                return null;

        }

    }
}
