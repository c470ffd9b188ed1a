/*
 * Holds a movie's cast as a list of ResultsBean entries, each carrying an id, name, character,
 * profile path and order. Both classes expose getters only, with no setters or constructors that
 * fill the fields.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * The cast of a movie.
 */
public class Cast {

    private List<ResultsBean> cast;

    public List<ResultsBean> getCast() {
        return cast;
    }

    public static class ResultsBean {

        private int id;
        private String name;
        private String character;
        private String profile_path;
        private int order;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCharacter() {
            return character;
        }

        public String getProfile_path() {
            return profile_path;
        }

        public int getOrder() {
            return order;
        }
    }
}
