/*
 * Gson fills genres with the top-level Genre, which holds only a name, and seasons with Season
 * entries. Missing lists stay null rather than empty.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * A TV show's details.
 */
public class TVDetails {

    /**
     * number_of_seasons is public and read directly, as it has no getter.
     */
    public int number_of_seasons;
    private String first_air_date;
    private String last_air_date;
    private String homepage;
    private String status;
    private List<Genre> genres;
    private List<Season> seasons;

    public String getFirst_air_date() {
        return first_air_date;
    }

    public String getLast_air_date() {
        return last_air_date;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getStatus() {
        return status;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Season> getSeasons() {
        return seasons;
    }
}
