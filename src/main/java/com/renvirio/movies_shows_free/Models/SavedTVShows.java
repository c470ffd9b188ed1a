/*
 * Entries are made by the app through the constructor, not read from the API, and Gson turns the
 * field names into the stored JSON keys. Renaming a field would therefore lose that value from
 * shows saved before the change. firstAirDate takes the place SavedMovies gives releaseDate.
 */
package com.renvirio.movies_shows_free.Models;

/**
 * A TV show in the saved list. PrefConfig stores the list as Gson JSON.
 */
public class SavedTVShows {

    private String title;
    private String overView;
    private String language;
    private String firstAirDate;
    private String backDropPath;
    private String posterPath;
    private int id;
    private double rating;

    /**
     * Six String parameters come first, in field order, then id and rating. A swapped pair of
     * strings still compiles, so the argument order has to match the declaration.
     */
    public SavedTVShows(String title, String overView, String language, String firstAirDate, String backDropPath,
                        String posterPath, int id, double rating) {
        this.title = title;
        this.overView = overView;
        this.language = language;
        this.firstAirDate = firstAirDate;
        this.backDropPath = backDropPath;
        this.posterPath = posterPath;
        this.id = id;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getOverView() {
        return overView;
    }

    public String getLanguage() {
        return language;
    }

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public String getBackDropPath() {
        return backDropPath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public int getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }
}
