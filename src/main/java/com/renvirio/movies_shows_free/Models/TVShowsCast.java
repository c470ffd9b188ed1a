/*
 * Only ResultsBean implements Serializable, so a single cast entry can go into an Intent extra
 * while the outer holder cannot. Its fields are an int and Strings, which serialize with no
 * further code.
 */
package com.renvirio.movies_shows_free.Models;

import java.io.Serializable;
import java.util.List;

/**
 * The cast of a TV show. One entry travels to TheCastDetailActivity as a Serializable extra.
 */
public class TVShowsCast {

    private List<ResultsBean> cast;

    public List<ResultsBean> getCast() {
        return cast;
    }

    /**
     * A field of a non-Serializable type added here would make passing an entry fail at runtime.
     */
    public static class ResultsBean implements Serializable {

        private int id;
        private String name;
        private String original_name;
        private String character;
        private String profile_path;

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

        public String getProfile_path() {
            return profile_path;
        }
    }
}
