package com.renvirio.movies_shows_free.Models;

import java.util.List;

/**
 * A movie's details. Budget and revenue are long, as revenues can pass the int range.
 */
public class MovieDetail {

    private long budget;
    private long revenue;
    private String homepage;
    private int runtime;
    private List<Genre> genres;

    public long getBudget() {
        return budget;
    }

    public long getRevenue() {
        return revenue;
    }

    public String getHomepage() {
        return homepage;
    }

    public int getRuntime() {
        return runtime;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
