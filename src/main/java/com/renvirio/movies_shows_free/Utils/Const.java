/*
 * Central store for request parameters, image base URLs, intent extra keys, category names,
 * display titles and feature flags. Key and URL values come from the native library api_config
 * through the native getters. The URL getters return Base64 text that decode turns into the final
 * strings. All of this runs during static initialization, which Java performs top to bottom, so
 * the library load must stay above the first field that calls a native getter.
 */
package com.renvirio.movies_shows_free.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Const {

    public static native String getApKey();

    public static native String getTerms();

    public static native String getJonUr();

    public static native String getGuideUr();

    public static native String getMovie1();

    public static native String getMovie2();

    public static native String getMovie3();

    public static native String getMovie4();

    public static native String getShow1();

    public static native String getShow2();

    public static native String getShow3();

    public static native String getShow4();

    /**
     * Decodes standard Base64 text to bytes and reads them as UTF-8; malformed input makes
     * Base64.decode throw IllegalArgumentException, and since decode runs in field initializers,
     * that would abort loading the class.
     */
    public static String decode(String url) {
        byte[] data = Base64.decode(url, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    static {
        // Runs before the field initializers below because it comes first in the source; if the
        // library cannot be found, UnsatisfiedLinkError is thrown and Const cannot be initialized.
        System.loadLibrary("api_config");
    }

    /**
     * apkey, trms, jonur and guideur are not compile-time constants; each is fetched from native
     * code when the class loads.
     */
    public static String apkey = Const.getApKey();
    public static String trms = Const.getTerms();
    public static final String LANGUAGE = "en-US";
    public static String TERMS_URL;
    public static String jonur = Const.getJonUr();
    public static String guideur = Const.getGuideUr();

    /**
     * Both image bases expect a relative image path appended directly to them; they differ only in
     * the size segment.
     */
    public static final String SLIDER_IMAGE_REQUEST = "https://image.tmdb.org/t/p/original";
    public static final String IMAGE_REQUEST = "https://image.tmdb.org/t/p/w500";
    public static final String CATEGORY_POPULAR = "popular";
    public static final String CATEGORY_TOP_RATED = "top_rated";
    public static final String CATEGORY_NOW_PLAYING = "now_playing";
    public static final String SEND_SEASON_NO = "send_season_no";
    public static final String SEND_NAME = "send_name";
    /**
     * Final, but not a compile-time constant, since apkey is itself computed at class load; it
     * keeps the value apkey had when this line ran, and later changes to apkey do not reach it.
     */
    public static final String API_KEY = apkey;
    public static final String CATEGORYIMAGE = "popular";
    public static final String CATEGORY = "category";
    public static final String MOVIES = "movies";
    public static final String MOVIE_ID = "movieId";
    public static final String POSTER_PATH = "poster_path";
    public static final String BACKDROP_PATH = "backdrop_path";
    public static final String OVERVIEW = "overView";
    public static final String TITLE = "title";
    public static final String RELEASE_DATE = "release_date";
    public static final String ORIGINAL_LANGUAGE = "orignal_language";
    public static final String RATING = "rating";
    public static final int PAGE = 1;
    public static final String UPCOMING = "upcoming";

    public static String movie1 = Const.getMovie1();
    public static String movie2 = Const.getMovie2();
    public static String movie3 = Const.getMovie3();
    public static String movie4 = Const.getMovie4();

    public static String show1 = Const.getShow1();
    public static String show2 = Const.getShow2();
    public static String show3 = Const.getShow3();
    public static String show4 = Const.getShow4();

    /**
     * Each decoded URL reads the matching field above, so these lines must stay below the movie
     * and show fields they use.
     */
    public static final String MOVIE_URL_1 = decode(movie1);
    public static final String MOVIE_URL_2 = decode(movie2);
    public static final String MOVIE_URL_3 = decode(movie3);
    public static final String MOVIE_URL_4 = decode(movie4);

    public static final String SEASON_URL_1 = decode(show1);
    public static final String SEASON_URL_2 = decode(show2);
    public static final String SEASON_URL_3 = decode(show3);
    public static final String SEASON_URL_4 = decode(show4);

    public static final String JSON_URL = decode(jonur);
    /**
     * Joined from three parts: the decoded guideur, the literal "renvirio1", then the decoded
     * suffix.
     */
    public static final String GUIDE_URL = decode(guideur) + "renvirio1" + decode("Lmpzb24=");
    public static final String SEND_SERVER_NUMBER = "send_server_number";

    /**
     * These flags are final compile-time constants, so code guarded by them is fixed at compile
     * time; ENABLE_RTL and DEFAULT_DARK_THEME_ENABLE below are plain statics that can change at
     * runtime.
     */
    public static final boolean PAYPAL_ACCOUNT_LIVE = false;
    public static final boolean ENABLE_EXTERNAL_PLAYER = false;

    public static final boolean ENABLE_DOWNLOAD_TO_ALL = false;

    public static final String SEND_ARRAYLIST = "send_arraylist";
    public static final String SEND_TYPE = "send_type";

    public static final boolean ENABLE_FACEBOOK_LOGIN = false;
    public static final boolean ENABLE_GOOGLE_LOGIN = false;
    public static final boolean ENABLE_PHONE_LOGIN = false;

    public static boolean ENABLE_RTL = false;

    public static boolean DEFAULT_DARK_THEME_ENABLE = true;

    public static final String AIRING_TODAY_MOVIES = "airing_today";
    public static final String ON_THE_AIR_MOVIES = "on_the_air";

    /**
     * Human-readable section titles, separate from the lowercase category values used in request
     * paths.
     */
    public static final String POPULAR_MOVIES = "Popular Movies";
    public static final String TOP_RATED_MOVIES = "Top Rated Movies";
    public static final String UPCOMING_MOVIES = "Upcoming Movies";
    public static final String NOW_SHOWING = "Now Showing Movies";
    public static final String AMAZON_PRIME_MOVIES = "Amazon Prime Movies";
    public static final String NETFLIX_MOVIES = "Netflix Movies";

    public static final String POPULAR_TV_SHOWS = "Popular TV Shows";
    public static final String TOP_RATED_TV_SHOWS = "Top Rated TV Shows";
    public static final String AIRING_TODAY = "Airing Today TV Shows";
    public static final String ON_THE_AIR = "On The Air TV Shows";
    public static final String AMAZON_PRIME_TV_SHOWS = "Amazon Prime TV Shows";
    public static final String NETFLIX_TV_SHOWS = "Netflix TV Shows";

    public static final String FIRST_AIR_DATE = "first_air_date";
    public static final String SEASONS = "seasons";
    public static final String SEND_SERVER_URL = "send_server_url";
    public static final String SEND_EPISODE_NO = "send_episode_no";
    /**
     * SEND_ID uses the bare key "id", so any other extra named id in the same Intent would collide
     * with it.
     */
    public static final String SEND_ID = "id";
    public static final String TV_SHOW_ID = "tv_show_id";
    public static final String VOTE_AVERAGE = "vote_average";
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free";
}
