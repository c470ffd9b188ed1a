package com.renvirio.movies_shows_free.Models;

/**
 * A genre of a movie's or show's details.
 */
public class Genre {

    private String name;

    public String getName() {
        return name;
    }
}
