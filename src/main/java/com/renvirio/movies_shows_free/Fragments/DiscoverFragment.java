package com.renvirio.movies_shows_free.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.Adapters.SearchAdapter;
import com.renvirio.movies_shows_free.Adapters.TrendingsAdapter;
import com.renvirio.movies_shows_free.Interfaces.ApiInterface;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Models.Search;
import com.renvirio.movies_shows_free.Network.ApiClient;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens on popular movies. Typing in the search field lists the multi-search results (movies, TV
 * shows and people) instead; clearing it shows the popular list again.
 */
public class DiscoverFragment extends Fragment {

    /**
     * The query being shown. SearchAdapter reads it to highlight the query in each row; it is
     * empty while the popular list shows.
     */
    public static String SEARCHED_TEXT = "";

    // - DECLARATIONS
    Context context;
    EditText etSearch;
    RecyclerView rvDiscover;
    // - API INTERFACE
    ApiInterface apiInterface;
    // - ADAPTER DECLARATIONS
    TrendingsAdapter trendingsAdapter;
    SearchAdapter searchAdapter;
    ArrayList<Movie.ResultsBean> popularMoviesList = new ArrayList<>();
    ArrayList<Search.ResultsBean> searchList = new ArrayList<>();

    public DiscoverFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // - INITIALIZATION
        context = getActivity();
        SEARCHED_TEXT = "";

        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        viewsInit(view);
        clickListeners();

        getPopularMovies();
    }

    private void viewsInit(View view) {
        etSearch = view.findViewById(R.id.et_search);
        rvDiscover = view.findViewById(R.id.rv_discover);
        rvDiscover.setLayoutManager(new LinearLayoutManager(context));
    }

    private void clickListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                if (query.length() > 0) {
                    SEARCHED_TEXT = query;
                    searchMovies(query);
                } else {
                    // The popular list is kept, so it is shown again with no new request.
                    SEARCHED_TEXT = "";
                    setTrendingsAdapter();
                }
            }
        });
    }

    private void getPopularMovies() {
        apiInterface.getMovies(Const.CATEGORY_POPULAR, Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                if (response.body() != null && response.body().getTotal_results() != 0) {
                    popularMoviesList.clear();
                    popularMoviesList.addAll(response.body().getResults());
                    // A search typed before this answer came keeps its results on screen.
                    if (SEARCHED_TEXT.isEmpty()) {
                        setTrendingsAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
            }
        });
    }

    private void searchMovies(String query) {
        apiInterface.searchMovie(query, Const.API_KEY, "en-US", 1, false).enqueue(new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                // An answer for an older query, or one that arrives after the field was cleared,
                // is dropped so it cannot replace what the field now asks for.
                if (response.body() != null && query.equals(SEARCHED_TEXT)) {
                    searchList.clear();
                    searchList.addAll(response.body().getResults());
                    searchAdapter = new SearchAdapter(context, searchList);
                    rvDiscover.setAdapter(searchAdapter);
                }
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
            }
        });
    }

    private void setTrendingsAdapter() {
        trendingsAdapter = new TrendingsAdapter(context, popularMoviesList);
        rvDiscover.setAdapter(trendingsAdapter);
    }

}
