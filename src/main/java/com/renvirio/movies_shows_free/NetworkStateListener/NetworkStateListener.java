/*
 * Broadcast receiver that, on each broadcast it gets, checks whether the system reports an active
 * network and passes the result to HomeFragment's static showNetworkMessage.
 */
package com.renvirio.movies_shows_free.NetworkStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvirio.movies_shows_free.Fragments.HomeFragment;

public class NetworkStateListener extends BroadcastReceiver {

    boolean isConnAvailable;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any non-null active network counts as available.
        isConnAvailable = activeNetwork != null;

        HomeFragment.showNetworkMessage(isConnAvailable);
    }
}
