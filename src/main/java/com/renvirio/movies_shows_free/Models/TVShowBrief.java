/*
 * Gson reads these from a results page using the @SerializedName keys, while MyTVShowsFragment
 * builds them through the constructor; either way they are then read through the getters. The
 * numbers are boxed, so a key missing from the JSON leaves null. Unboxing getId() or
 * getVoteAverage() into an int or double would then throw NullPointerException.
 */
package com.renvirio.movies_shows_free.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One TV show of a result page. MyTVShowsFragment also builds these from saved shows.
 */
public class TVShowBrief {

    /**
     * Each annotation gives the snake_case JSON key for the camelCase field under it. A field can
     * be renamed safely only while its annotation keeps the key.
     */
    @SerializedName("original_name")
    private String originalName;
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("vote_count")
    private Integer voteCount;
    @SerializedName("vote_average")
    private Double voteAverage;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("first_air_date")
    private String firstAirDate;
    @SerializedName("popularity")
    private Double popularity;
    @SerializedName("genre_ids")
    private List<Integer> genreIds;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("overview")
    private String overview;
    @SerializedName("origin_country")
    private List<String> originCountry;

    /**
     * Thirteen arguments in declaration order. Several share a type (String, Integer, Double, two
     * Lists), so a swap compiles silently. The boxed parameters accept null.
     */
    public TVShowBrief(String originalName, Integer id, String name, Integer voteCount, Double voteAverage,
                       String posterPath, String firstAirDate, Double popularity, List<Integer> genreIds,
                       String originalLanguage, String backdropPath, String overview, List<String> originCountry) {
        this.originalName = originalName;
        this.id = id;
        this.name = name;
        this.voteCount = voteCount;
        this.voteAverage = voteAverage;
        this.posterPath = posterPath;
        this.firstAirDate = firstAirDate;
        this.popularity = popularity;
        this.genreIds = genreIds;
        this.originalLanguage = originalLanguage;
        this.backdropPath = backdropPath;
        this.overview = overview;
        this.originCountry = originCountry;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getOverview() {
        return overview;
    }
}
