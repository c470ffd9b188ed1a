package com.renvirio.movies_shows_free.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of TV show results (TV lists and discover).
 */
public class OnTheAirTVShowsResponse {

    @SerializedName("total_results")
    private int totalResults;
    @SerializedName("results")
    private List<TVShowBrief> results;

    public int getTotalResults() {
        return totalResults;
    }

    public List<TVShowBrief> getResults() {
        return results;
    }
}
