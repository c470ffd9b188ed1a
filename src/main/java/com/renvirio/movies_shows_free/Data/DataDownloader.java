/*
 * Fetches a URL's response body as text on a new thread per call. The result, or any exception,
 * goes back through a Handler bound to the looper of the thread that built the downloader.
 */
package com.renvirio.movies_shows_free.Data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataDownloader {
    Context context;
    Handler guiLooper;

    public DataDownloader(Context context) {
        this.context = context;
        // Looper.myLooper() is read at construction, so that thread needs a looper; callbacks then
        // run on it.
        this.guiLooper = new Handler(Looper.myLooper());
    }

    public void downloadData(final String url, final DataDownloadListener listener) {
        new Thread(() -> {
            try {
                URL requestUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                connection.setInstanceFollowRedirects(true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a body "a\nb" arrives as "ab".
                    builder.append(line);
                }
                reader.close();
                Log.d("SplashScreen", "downloadData:error " + connection.getResponseCode());
                // Follow a permanent redirect by downloading from the new location
                if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                    // The recursive call starts another thread with the same listener, which then
                    // gets its result from the new location.
                    downloadData(connection.getHeaderField("Location"), listener);
                    return;
                }
                connection.disconnect();
                this.guiLooper.post(() -> listener.onDataDownloaded(builder.toString()));
            } catch (Exception ex) {
                // Any failure, including a malformed URL or an I/O error, reaches onError on the
                // looper thread.
                this.guiLooper.post(() -> listener.onError(ex));
            }
        }).start();
    }
}
