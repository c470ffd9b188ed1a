/*
 * Wraps a genre list response. The nested Genre carries an id beside the name, unlike the
 * top-level Genre, and can also be built directly through its constructor.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * The genre list of movies or TV shows.
 */
public class GenreList {

    private List<Genre> genres;

    public List<Genre> getGenres() {
        return genres;
    }

    public static class Genre {

        private int id;
        private String name;

        public Genre(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
