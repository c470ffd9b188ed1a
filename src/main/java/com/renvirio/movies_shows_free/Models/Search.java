/*
 * One ResultsBean can hold a movie, a TV show or a person. It carries both title and name, and
 * both release_date and first_air_date, and Gson fills only the keys a given entry has. The rest
 * stay null, so a reader picks which pair to show by checking media_type first.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * A page of multi-search results: movies, TV shows and people, told apart by media_type.
 */
public class Search {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private int id;
        /**
         * media_type is the only field that says which kind of entry this is. It stays null if the
         * key is absent.
         */
        private String media_type;
        private String title;
        private String name;
        private String overview;
        private double vote_average;
        private String original_language;
        /**
         * release_date and first_air_date are both plain text fields, and which one is set follows
         * from the JSON of that entry.
         */
        private String release_date;
        private String first_air_date;
        private String backdrop_path;
        private String poster_path;

        public int getId() {
            return id;
        }

        public String getMedia_type() {
            return media_type;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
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

        public String getRelease_date() {
            return release_date;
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
