package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * One season of a TV show with its episodes.
 */
public class Seasons {

    private List<Episode> episodes;

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
