package com.renvirio.movies_shows_free.Network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit instance for ApiInterface. Callbacks are posted to the main looper, since
 * the screens touch their views in them.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * System property movies.api.base.url, else environment variable MOVIES_API_BASE_URL, else the
     * public movie database API.
     */
    private static String baseUrl() {
        String url = System.getProperty("movies.api.base.url");
        if (url == null || url.isEmpty()) {
            url = System.getenv("MOVIES_API_BASE_URL");
        }
        if (url == null || url.isEmpty()) {
            url = "https://api.themoviedb.org/";
        }
        return url;
    }
}
