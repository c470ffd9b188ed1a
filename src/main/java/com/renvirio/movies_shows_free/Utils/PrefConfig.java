/*
 * Persists the saved movie and TV show lists as JSON strings in the app's default
 * SharedPreferences, one key per list. Each save serializes the whole list with Gson and replaces
 * the previous value. Callers therefore load, change and save the full list.
 */
package com.renvirio.movies_shows_free.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvirio.movies_shows_free.Models.SavedMovies;
import com.renvirio.movies_shows_free.Models.SavedTVShows;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PrefConfig {

    public final static String moviesList = "movies_list";
    public final static String tvShowsList = "tv_shows_list";

    public PrefConfig() {
    }

    public static void saveMoviesList(Context context, ArrayList<SavedMovies> moviesArrayList) {
        String json = new Gson().toJson(moviesArrayList);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(moviesList, json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this already sees the new list.
        editor.apply();
    }

    public static ArrayList<SavedMovies> getMoviesList(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(moviesList, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SavedMovies objects rather than plain maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<SavedMovies>>() {
        }.getType());
    }

    public static void saveTVShowsList(Context context, ArrayList<SavedTVShows> tvShowsArrayList) {
        String json = new Gson().toJson(tvShowsArrayList);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(tvShowsList, json);
        editor.apply();
    }

    public static ArrayList<SavedTVShows> getTVShowsList(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(tvShowsList, "");
        return new Gson().fromJson(json, new TypeToken<ArrayList<SavedTVShows>>() {
        }.getType());
    }
}
