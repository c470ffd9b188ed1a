package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renvirio.movies_shows_free.NetworkStateListener.NetworkStateListener2;

/**
 * Base of the list, detail, cast and player screens. While the screen is started, connectivity
 * changes reach NetworkStateListener2, which shows a snackbar when the connection is lost. The
 * listener is handed this screen as its context, since the host may deliver the context the
 * receiver was registered on.
 */
public class BaseActivity2 extends AppCompatActivity {

    private final NetworkStateListener2 networkStateListener2 = new NetworkStateListener2() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(BaseActivity2.this, intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkStateListener2, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkStateListener2);
        super.onStop();
    }
}
