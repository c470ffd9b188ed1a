/*
 * Broadcast receiver that shows a snackbar through Functions when a broadcast arrives and the
 * system reports no active network; when a network is present it does nothing.
 */
package com.renvirio.movies_shows_free.NetworkStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvirio.movies_shows_free.Utils.Functions;

public class NetworkStateListener2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Availability is only tested for null here, the same test NetworkStateListener uses.
        boolean isConnAvailable = activeNetwork != null;

        if (!isConnAvailable) {
            Functions.showSnackBar(context, "Something went wrong! Please check your internet connection.");
        }
    }
}
