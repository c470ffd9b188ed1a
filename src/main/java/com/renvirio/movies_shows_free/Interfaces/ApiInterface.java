/*
 * Declares the Retrofit description of a REST movie and TV database: each method maps one GET
 * endpoint and its path and query parameters to a model type that the converter fills from the
 * response body. A caller gets an implementation from a Retrofit instance and calls a method to
 * get a Call. No request is sent until that Call is executed or enqueued. Every method takes the
 * API key as a query parameter, so callers pass the key on each request.
 */
package com.renvirio.movies_shows_free.Interfaces;

import com.renvirio.movies_shows_free.Models.Cast;
import com.renvirio.movies_shows_free.Models.Genre;
import com.renvirio.movies_shows_free.Models.GenreList;
import com.renvirio.movies_shows_free.Models.ModelTV;
import com.renvirio.movies_shows_free.Models.Movie;
import com.renvirio.movies_shows_free.Models.MovieCast;
import com.renvirio.movies_shows_free.Models.MovieDetail;
import com.renvirio.movies_shows_free.Models.OnTheAirTVShowsResponse;
import com.renvirio.movies_shows_free.Models.PersonDetail;
import com.renvirio.movies_shows_free.Models.Search;
import com.renvirio.movies_shows_free.Models.Seasons;
import com.renvirio.movies_shows_free.Models.TVCast;
import com.renvirio.movies_shows_free.Models.TVDetails;
import com.renvirio.movies_shows_free.Models.TVShowsCast;
import com.renvirio.movies_shows_free.Models.Trailers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * A leading slash makes each path absolute, so it resolves against the host of the base URL
     * and does not append to any path the base URL carries; category fills the path segment, e.g.
     * "popular" gives /3/movie/popular.
     */
    @GET("/3/movie/{category}")
    Call<Movie> getMovies(
            @Path("category") String category,
            @Query("api_key") String apikey,
            @Query("language") String language,
            @Query("page") int page
    );

    /**
     * page is a boxed Integer here, so passing null makes Retrofit leave the page parameter out of
     * the query string instead of failing.
     */
    @GET("/3/tv/{category}")
    Call<OnTheAirTVShowsResponse> getOnTheAirTVShows(
            @Path("category") String category,
            @Query("api_key") String apikey,
            @Query("page") Integer page
    );

    /**
     * Returns results of several kinds at once in one Search model; include_adult is sent as the
     * text true or false.
     */
    @GET("/3/search/multi")
    Call<Search> searchMovie(
            @Query("query") String query,
            @Query("api_key") String apikey,
            @Query("language") String language,
            @Query("page") int page,
            @Query("include_adult") boolean adult
    );

    /**
     * Reads the same endpoint as getMoviesGenre but maps the body to Genre and also sends a
     * language parameter.
     */
    @GET("/3/genre/movie/list")
    Call<Genre> getGenres(
            @Query("api_key") String apikey,
            @Query("language") String language
    );

    @GET("/3/movie/{id}/similar")
    Call<Movie> getMoreMovies(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey,
            @Query("page") Integer page
    );

    /**
     * Unlike getMoreMovies, this takes no page parameter, so no page is ever requested explicitly.
     */
    @GET("/3/tv/{id}/similar")
    Call<ModelTV> getMoreTVShows(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    /**
     * No language parameter is sent here, unlike the other detail calls.
     */
    @GET("/3/movie/{id}")
    Call<MovieDetail> getMovieDetail(
            @Path("id") String id,
            @Query("api_key") String apikey
    );

    @GET("/3/tv/{id}")
    Call<TVDetails> getTVDetail(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    @GET("/3/movie/{id}/credits")
    Call<Cast> getCast(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    @GET("/3/tv/{id}/credits")
    Call<TVShowsCast> getTVShowsCast(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    @GET("/3/movie/{id}/videos")
    Call<Trailers> getTrailers(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );


    @GET("/3/person/{id}")
    Call<PersonDetail> getPerson(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    @GET("/3/person/{id}/movie_credits")
    Call<MovieCast> getMovieCast(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    @GET("/3/person/{id}/tv_credits")
    Call<TVCast> getTVCast(
            @Path("id") String id,
            @Query("language") String language,
            @Query("api_key") String apikey
    );

    /**
     * Both the show id and the season number go into the path as strings, e.g. id "1399" and
     * season "2" give /3/tv/1399/season/2.
     */
    @GET("/3/tv/{tv_id}/season/{season_number}")
    Call<Seasons> getSeasons(
            @Path("tv_id") String id,
            @Path("season_number") String season_no,
            @Query("api_key") String apikey,
            @Query("language") String language
    );

    /**
     * with_genres carries the genre id as text; discoverTV below takes the same arguments for TV
     * results.
     */
    @GET("/3/discover/movie")
    Call<Movie> discoverMovies(
            @Query("with_genres") String id,
            @Query("api_key") String apikey,
            @Query("language") String language,
            @Query("page") int page,
            @Query("include_adult") boolean adult
    );

    @GET("/3/discover/tv")
    Call<OnTheAirTVShowsResponse> discoverTV(
            @Query("with_genres") String id,
            @Query("api_key") String apikey,
            @Query("language") String language,
            @Query("page") int page,
            @Query("include_adult") boolean adult
    );

    /**
     * Filters discover results by network id; page is a String here, so the caller formats the
     * page number itself.
     */
    @GET("/3/discover/tv")
    Call<OnTheAirTVShowsResponse> getAmazonPrimeTVShow(
            @Query("api_key") String apikey,
            @Query("with_networks") String id,
            @Query("page") String page
    );

    @GET("/3/discover/movie")
    Call<Movie> getAmazonMovies(
            @Query("api_key") String apikey,
            @Query("language") String language,
            @Query("with_companies") String id,
            @Query("page") String page
    );

    /**
     * Returns GenreList, whose nested Genre items are what GenreListeners.sort receives.
     */
    @GET("/3/genre/movie/list")
    Call<GenreList> getMoviesGenre(
            @Query("api_key") String apikey
    );

    @GET("/3/genre/tv/list")
    Call<GenreList> getTVGenre(
            @Query("api_key") String apikey
    );

}
