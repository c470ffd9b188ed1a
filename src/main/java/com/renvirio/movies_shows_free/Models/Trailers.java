/*
 * Gson fills results with one ResultsBean per video entry. Only key and name are kept, and either
 * stays null when its JSON key is absent.
 */
package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * The videos of a movie.
 */
public class Trailers {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
