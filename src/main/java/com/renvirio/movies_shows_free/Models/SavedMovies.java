/*
 * Unlike the API models, entries here are built by the app through the constructor and written out
 * by Gson. The field names therefore become the stored JSON keys, and renaming one would leave
 * that value unread in entries saved earlier.
 */
package com.renvirio.movies_shows_free.Models;

/**
 * A movie in the saved list. PrefConfig stores the list as Gson JSON.
 */
public class SavedMovies {

    private String title;
    private String overView;
    private String language;
    private String releaseDate;
    private String backDropPath;
    private String posterPath;
    private int id;
    private double rating;

    /**
     * Arguments follow the field declaration order. The first six are all String, so swapping two
     * of them compiles without complaint.
     */
    public SavedMovies(String title, String overView, String language, String releaseDate, String backDropPath,
                       String posterPath, int id, double rating) {
        this.title = title;
        this.overView = overView;
        this.language = language;
        this.releaseDate = releaseDate;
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

    public String getReleaseDate() {
        return releaseDate;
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
