/*
 * Loads the episodes of one season and shows them in a vertical list. onCreate finds the views,
 * reads the show id, season number and title from the starting intent, and then sends one
 * asynchronous request for that season. The callback copies the returned episodes into
 * allEpisodesList. It then either builds EpisodesAdapter over that list or shows the message
 * layout when the list is empty, and the loading animation is hidden in both cases. A network
 * failure only hides the animation.
 */
package com.renvirio.movies_shows_free.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvirio.movies_shows_free.Adapters.EpisodesAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.Episode;
import com.renvirio.movies_shows_free.Models.Seasons;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class AllEpisodesActivity extends BaseActivity2
{
    Toolbar toolbar;
    RecyclerView rvEpisodes;
    LottieAnimationView animationView;

    Context context;
    LinearLayout llMsg;

    /**
     * Filled only in the response callback, and handed to the adapter as the list it shows.
     */
    ArrayList<Episode> allEpisodesList = new ArrayList<>();
    ApiInterface apiInterface;
    EpisodesAdapter adapter;

    /**
     * Both default to 0 when the intent lacks the extra, and that 0 is then sent in the request.
     */
    int id;
    int seasonNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_episodes);

        initUI();
    }

    private void initUI()
    {
        context = AllEpisodesActivity.this;
        Functions.changeStatusBarColor(this, R.color.cardTrending);

        apiInterface =
                ApiClient.getApiClient().create(ApiInterface.class);

        // viewsInit must run first: getIntentValues sets the toolbar title and starts the request,
        // which shows animationView, so both views must already be found.
        viewsInit();
        getIntentValues();
        clickListeners();
    }

    private void getIntentValues()
    {
        id = getIntent().getIntExtra("id", 0);
        seasonNo = getIntent().getIntExtra("send_season_no", 0);

        String mTitle = getIntent().getStringExtra("send_name");
        toolbar.setTitle(mTitle);

        getSeasonEpisodes(id, seasonNo);
    }

    private void viewsInit()
    {
        toolbar = findViewById(R.id.toolbar);
        rvEpisodes = findViewById(R.id.rv_episodes);
        animationView = findViewById(R.id.animationView);
        llMsg = findViewById(R.id.ll_msg);
    }

    private void clickListeners()
    {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void getSeasonEpisodes(int id, int season_number)
    {
        animationView.setVisibility(View.VISIBLE);

        // The ids are sent as strings built by concatenation; for example, id 1399 and season 2
        // become "1399" and "2".
        Call<Seasons> call = apiInterface.getSeasons("" + id,  "" + season_number
                ,Const.API_KEY, "en-US");
        call.enqueue(new Callback<Seasons>()
        {

            @Override
            public void onResponse(Call<Seasons> call, retrofit2.Response<Seasons> response)
            {
                Seasons mRes = response.body();
                if (mRes != null)
                {
                    // Clearing first keeps a second response from adding the same episodes twice.
                    allEpisodesList.clear();

                    for (int i = 0; i < mRes.getEpisodes().size(); i++)
                    {
                        Episode ep = mRes.getEpisodes().get(i);
                        allEpisodesList.add(ep);
                    }

                    if (allEpisodesList.size() > 0)
                    {
                        setEpisodesAdapter();
                    }
                    else
                    {
                        // An empty episode list shows the message view in place of the list.
                        llMsg.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // An error status brings no body: the message view shows as for an empty
                    // season.
                    llMsg.setVisibility(View.VISIBLE);
                    animationView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Seasons> call, Throwable t)
            {
                // Only the animation is hidden here; the message view keeps its current
                // visibility.
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void setEpisodesAdapter()
    {
        rvEpisodes.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same show id the request used, along with the list filled above.
        adapter = new EpisodesAdapter(context, allEpisodesList, id);
        rvEpisodes.setAdapter(adapter);

        animationView.setVisibility(View.GONE);
    }
}
