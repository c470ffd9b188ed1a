package com.renvirio.movies_shows_free.Activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvirio.movies_shows_free.R;

/**
 * Plays a movie or an episode from the chosen server in a full-screen WebView. The address is the
 * server URL followed by the id, and for "seasons" by id/season/episode.
 */
public class PlayMovieActivity extends BaseActivity2 {

    WebView webView;

    int id, seasonNo, episodeNo;
    String serverUrl, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_movie);
        initUI();
    }

    private void initUI() {
        viewsInit();
        getIntentValues();
        loadMovie();
    }

    private void viewsInit() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages the server opens stay in this WebView instead of going to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Every caller puts "id" as an int. Only the episode callers put "send_season_no" and
     * "send_episode_no", with "send_type" "seasons".
     */
    private void getIntentValues() {
        id = getIntent().getIntExtra("id", 0);
        serverUrl = getIntent().getStringExtra("send_server_url");
        type = getIntent().getStringExtra("send_type");
        if ("seasons".equals(type)) {
            seasonNo = getIntent().getIntExtra("send_season_no", 0);
            episodeNo = getIntent().getIntExtra("send_episode_no", 0);
        }
    }

    private void loadMovie() {
        if ("seasons".equals(type)) {
            webView.loadUrl(serverUrl + id + "/" + seasonNo + "/" + episodeNo);
        } else {
            webView.loadUrl(serverUrl + id);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the player; it does not step back through the pages the server opened.
        finish();
    }
}
