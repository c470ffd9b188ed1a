/*
 * Gson reads one page of results into a list of ResultsBean, one per movie, and reads
 * total_results beside it. Field names match the JSON keys directly, so any key absent from the
 * response leaves a null string or a zero number. A missing results key leaves the list null.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * A page of movie results (movie lists, similar movies, discover).
 */
public class Movie {

    private int total_results;
    private List<ResultsBean> results;

    public int getTotal_results() {
        return total_results;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private int id;
        private String title;
        private String overview;
        private double vote_average;
        private String original_language;
        /**
         * release_date is kept as text. Turning it into another form, for example with
         * Functions.changeDateFormat, is left to whoever displays it.
         */
        private String release_date;
        private String backdrop_path;
        private String poster_path;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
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

        public String getBackdrop_path() {
            return backdrop_path;
        }

        public String getPoster_path() {
            return poster_path;
        }
    }
}
