/*
 * Gson fills cast from a person's TV credits, one ResultsBean per show, matching the snake_case
 * field names to the JSON keys. Missing keys leave null strings and zero numbers, and a missing
 * cast key leaves the list null.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * The TV credits of a person.
 */
public class TVCast {

    private List<ResultsBean> cast;

    public List<ResultsBean> getCast() {
        return cast;
    }

    public static class ResultsBean {

        private int id;
        private String name;
        /**
         * original_name sits beside name, and both are read separately, so a show can be displayed
         * under either. Each stays null when its key is missing.
         */
        private String original_name;
        private String character;
        private String overview;
        private double vote_average;
        private String original_language;
        private String first_air_date;
        private String backdrop_path;
        private String poster_path;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOriginal_name() {
            return original_name;
        }

        public String getCharacter() {
            return character;
        }

        public String getOverview() {
            return overview;
        }

        public double getVote_average() {
            return vote_average;
        }

        public String getOriginal_language() {
            return original_language;
        }

        public String getFirst_air_date() {
            return first_air_date;
        }

        public String getBackdrop_path() {
            return backdrop_path;
        }

        public String getPoster_path() {
            return poster_path;
        }
    }
}
