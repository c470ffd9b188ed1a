/*
 * Built through the constructor and then only read, since the private fields are never reassigned.
 * imageUrl is stored apart from backdropPath and posterPath, so the picture the slide shows can
 * differ from both paths it carries on.
 */
package com.renvirio.movies_shows_free.Models;

/**
 * One page of the Home slider.
 */
public class SliderModel {

    private String imageUrl;
    private String title;
    private String overView;
    private String language;
    private String releaseDate;
    private String backdropPath;
    private String posterPath;
    private int id;
    private double rating;

    /**
     * Nine arguments in field order. Six of them are String, so swapped strings compile silently,
     * and id must come before rating.
     */
    public SliderModel(String imageUrl, String title, String overView, String language, String releaseDate,
                       String backdropPath, String posterPath, int id, double rating) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.overView = overView;
        this.language = language;
        this.releaseDate = releaseDate;
        this.backdropPath = backdropPath;
        this.posterPath = posterPath;
        this.id = id;
        this.rating = rating;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public String getBackdropPath() {
        return backdropPath;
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
