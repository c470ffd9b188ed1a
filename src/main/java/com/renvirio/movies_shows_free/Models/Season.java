/*
 * Gson reads one entry of TVDetails.seasons into these fields. episode_count is only a number; the
 * episodes themselves come in a separate Seasons object.
 */
package com.renvirio.movies_shows_free.Models;

/**
 * One season in a TV show's details.
 */
public class Season {

    private String name;
    private String air_date;
    private int episode_count;
    private int season_number;
    private String poster_path;

    public String getName() {
        return name;
    }

    public String getAir_date() {
        return air_date;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getPoster_path() {
        return poster_path;
    }
}
