package com.renvirio.movies_shows_free;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Gives WorkManager its configuration on demand, so NotificationHelper's
 * WorkManager.getInstance(context) finds it initialised.
 */
public class App extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
