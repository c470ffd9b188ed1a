package com.renvirio.movies_shows_free.Activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renvirio.movies_shows_free.NetworkStateListener.NetworkStateListener;

/**
 * Base of HomeActivity. While the screen is started, connectivity changes reach
 * NetworkStateListener, which shows or hides Home's offline banner.
 */
public class BaseActivity extends AppCompatActivity {

    private final NetworkStateListener networkStateListener = new NetworkStateListener();

    @Override
    protected void onStart() {
        // Registered after super.onStart(), so the fragments, and HomeFragment's banner view,
        // exist before the first broadcast arrives.
        super.onStart();
        registerReceiver(networkStateListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkStateListener);
        super.onStop();
    }
}
