/*
 * Holds one episode as read from JSON: Gson fills the private fields by reflection, matching their
 * snake_case names to the keys. There are no setters, so a missing key leaves its String null and
 * its int 0.
 */
package com.renvirio.movies_shows_free.Models;

/**
 * One episode of a season.
 */
public class Episode {

    private String name;
    private String overview;
    private String air_date;
    private int episode_number;
    private int season_number;
    private String still_path;

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getAir_date() {
        return air_date;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getStill_path() {
        return still_path;
    }
}
