package com.renvirio.movies_shows_free.Data;

/**
 * Callback for DataDownloader. Both methods run on the thread whose looper the downloader captured.
 */
public interface DataDownloadListener {
    void onDataDownloaded(String data);
    void onError(Exception e);
}
