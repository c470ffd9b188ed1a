/*
 * Stand-in for the movie database's web API (the /3/... paths of Interfaces/ApiInterface) and for the
 * app's own settings file (Apps_list/data.php) and guide file (any path under /guide/), used because the
 * tests and the start command run without network access or a real API key. It answers from the small
 * invented catalogue in stubs/server/data/catalogue.json (that file and settings.json and guide.json
 * there are stand-in data too; JSON files cannot carry this note themselves).
 *
 * Settings: STUB_SERVER_PORT (default 8089), STUB_DATA_DIR (default stubs/server/data) and
 * STUB_API_KEY (default "stub-key"), each read as a system property first, then as an environment
 * variable. Images are not served: the app asks the database's image host for them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final int PAGE_SIZE = 20;
    private static final String NOT_FOUND =
            "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\",\"success\":false}";
    private static final String BAD_KEY =
            "{\"status_code\":7,\"status_message\":\"Invalid API key: You must be granted a valid key.\",\"success\":false}";

    private static final Set<String> MOVIE_CATEGORIES = Set.of("popular", "top_rated", "now_playing", "upcoming");
    private static final Set<String> TV_CATEGORIES = Set.of("popular", "top_rated", "on_the_air", "airing_today");
    /** Keys of a movie in lists (category, discover, similar, search). */
    private static final String[] MOVIE_BRIEF = {"backdrop_path", "genre_ids", "id", "original_language",
            "original_title", "overview", "popularity", "poster_path", "release_date", "title", "vote_average"};
    /** Keys of a show in lists. */
    private static final String[] TV_BRIEF = {"backdrop_path", "genre_ids", "id", "original_language",
            "original_name", "overview", "popularity", "poster_path", "first_air_date", "name", "vote_average"};
    /** Keys of a person in cast lists and search results. */
    private static final String[] PERSON_BRIEF = {"id", "name", "popularity", "profile_path"};
    /** Catalogue keys that only the server uses; they never go out as they are. */
    private static final Set<String> INTERNAL = Set.of("categories", "companies", "networks", "cast", "videos",
            "genre_ids", "seasons", "episodes");

    private static final Pattern MOVIE = Pattern.compile("/3/movie/([^/]+)(?:/(similar|credits|videos))?");
    private static final Pattern TV = Pattern.compile("/3/tv/([^/]+)(?:/(similar|credits)|/season/([^/]+))?");
    private static final Pattern PERSON = Pattern.compile("/3/person/([^/]+)(?:/(movie_credits|tv_credits))?");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final String apiKey;
    private final JsonObject catalogue;
    private final Map<Integer, JsonObject> movies = new HashMap<>();
    private final Map<Integer, JsonObject> shows = new HashMap<>();
    private final Map<Integer, JsonObject> people = new HashMap<>();
    /** Each request's path and query, in order of arrival. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.apiKey = setting("STUB_API_KEY", "stub-key");
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "catalogue.json").toPath())) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        index("movies", movies);
        index("tv", shows);
        index("people", people);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port and data folder named by STUB_SERVER_PORT and STUB_DATA_DIR. */
    public static StubServer start() {
        int port = Integer.parseInt(setting("STUB_SERVER_PORT", "8089"));
        return start(port, new File(setting("STUB_DATA_DIR", "stubs/server/data")));
    }

    /** Starts on 127.0.0.1:port (0 picks a free port, see {@link #port()}) serving the files in dataDir. */
    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port + " with " + dataDir, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static String setting(String name, String fallback) {
        String v = System.getProperty(name);
        if (v == null || v.isEmpty()) v = System.getenv(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private void index(String list, Map<Integer, JsonObject> into) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- HTTP

    /** An answer: status code and JSON text. */
    private record Reply(int status, String body) {
    }

    private Reply ok(JsonElement json) {
        return new Reply(200, gson.toJson(json));
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().toString());
        Reply reply;
        try {
            reply = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            // Any runtime failure while building a reply becomes a 500 whose status_message is
            // only the exception's class name, not the real service's error text.
            reply = new Reply(500, "{\"status_code\":11,\"status_message\":\"" + e.getClass().getSimpleName() + "\",\"success\":false}");
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private Reply route(String path, Map<String, String> q) throws IOException {
        if (path.equals("/Apps_list/data.php")) return file("settings.json");
        if (path.startsWith("/guide/")) return file("guide.json");
        if (!path.startsWith("/3/")) return new Reply(404, NOT_FOUND);
        // The key is taken only from the api_key query parameter, whereas the real service also
        // accepts a bearer token in the Authorization header; a request authorised that way gets
        // 401 here.
        if (!apiKey.equals(q.get("api_key"))) return new Reply(401, BAD_KEY);

        int page = page(q.get("page"));
        Matcher m;
        switch (path) {
            case "/3/search/multi":
                return ok(search(q.getOrDefault("query", ""), page));
            case "/3/genre/movie/list":
                return ok(genres("movie_genres"));
            case "/3/genre/tv/list":
                return ok(genres("tv_genres"));
            case "/3/discover/movie":
                return ok(paged(filter(list("movies"), ids(q.get("with_genres"), "genre_ids"),
                        ids(q.get("with_companies"), "companies")), page, MOVIE_BRIEF));
            case "/3/discover/tv":
                return ok(paged(filter(list("tv"), ids(q.get("with_genres"), "genre_ids"),
                        ids(q.get("with_networks"), "networks")), page, TV_BRIEF));
            default:
        }
        if ((m = MOVIE.matcher(path)).matches()) return movie(m.group(1), m.group(2), page);
        if ((m = TV.matcher(path)).matches()) return tv(m.group(1), m.group(2), m.group(3), page);
        if ((m = PERSON.matcher(path)).matches()) return person(m.group(1), m.group(2));
        return new Reply(404, NOT_FOUND);
    }

    private Reply file(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) return new Reply(404, NOT_FOUND);
        return new Reply(200, Files.readString(f.toPath()));
    }

    /** The page asked for; 1 when absent or not a number. */
    private static int page(String p) {
        try {
            // A page below 1 is clamped to 1, and text that is not a number is treated as page 1,
            // whereas the real service rejects an invalid page with an error reply.
            return p == null ? 1 : Math.max(1, Integer.parseInt(p.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---------------------------------------------------------------- movies, shows, people

    private Reply movie(String idOrCategory, String sub, int page) {
        if (sub == null && MOVIE_CATEGORIES.contains(idOrCategory)) {
            List<JsonObject> in = inCategory(list("movies"), idOrCategory);
            return ok(paged(in, page, MOVIE_BRIEF));
        }
        JsonObject movie = movies.get(id(idOrCategory));
        if (movie == null) return new Reply(404, NOT_FOUND);
        if (sub == null) return ok(movieDetail(movie));
        switch (sub) {
            case "similar":
                return ok(paged(similar(list("movies"), movie), page, MOVIE_BRIEF));
            case "credits":
                return ok(credits(movie));
            default: { // videos
                JsonObject o = new JsonObject();
                o.add("id", movie.get("id"));
                o.add("results", movie.getAsJsonArray("videos").deepCopy());
                return ok(o);
            }
        }
    }

    private Reply tv(String idOrCategory, String sub, String season, int page) {
        if (sub == null && season == null && TV_CATEGORIES.contains(idOrCategory)) {
            return ok(paged(inCategory(list("tv"), idOrCategory), page, TV_BRIEF));
        }
        JsonObject show = shows.get(id(idOrCategory));
        if (show == null) return new Reply(404, NOT_FOUND);
        if (season != null) {
            for (JsonElement e : show.getAsJsonArray("seasons")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("season_number").getAsInt() == id(season)) return ok(s);
            }
            return new Reply(404, NOT_FOUND);
        }
        if (sub == null) return ok(tvDetail(show));
        if (sub.equals("similar")) return ok(paged(similar(list("tv"), show), page, TV_BRIEF));
        return ok(credits(show));
    }

    private Reply person(String idText, String sub) {
        JsonObject person = people.get(id(idText));
        if (person == null) return new Reply(404, NOT_FOUND);
        if (sub == null) return ok(person);
        boolean film = sub.equals("movie_credits");
        JsonArray cast = new JsonArray();
        for (JsonObject title : list(film ? "movies" : "tv")) {
            for (JsonElement c : title.getAsJsonArray("cast")) {
                if (c.getAsJsonObject().get("id").getAsInt() != person.get("id").getAsInt()) continue;
                JsonObject entry = brief(title, film ? MOVIE_BRIEF : TV_BRIEF);
                entry.add("character", c.getAsJsonObject().get("character"));
                cast.add(entry);
            }
        }
        JsonObject o = new JsonObject();
        o.add("id", person.get("id"));
        o.add("cast", cast);
        // As in credits, the crew list is always empty, unlike the real person credits answers.
        o.add("crew", new JsonArray());
        return ok(o);
    }

    private JsonObject movieDetail(JsonObject movie) {
        JsonObject o = copyWithout(movie, INTERNAL);
        o.add("genres", genreObjects(movie, "movie_genres"));
        return o;
    }

    private JsonObject tvDetail(JsonObject show) {
        JsonObject o = copyWithout(show, INTERNAL);
        o.add("genres", genreObjects(show, "tv_genres"));
        JsonArray seasons = new JsonArray();
        int regular = 0;
        for (JsonElement e : show.getAsJsonArray("seasons")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject brief = copyWithout(s, INTERNAL);
            brief.addProperty("episode_count", s.getAsJsonArray("episodes").size());
            seasons.add(brief);
            if (s.get("season_number").getAsInt() > 0) regular++;
        }
        o.add("seasons", seasons);
        o.addProperty("number_of_seasons", regular);
        return o;
    }

    /** {"id", "cast": [...], "crew": []} for a movie or a show; order follows the catalogue. */
    private JsonObject credits(JsonObject title) {
        JsonArray cast = new JsonArray();
        int order = 0;
        for (JsonElement e : title.getAsJsonArray("cast")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject p = people.get(c.get("id").getAsInt());
            JsonObject entry = brief(p, PERSON_BRIEF);
            entry.add("original_name", p.get("name"));
            entry.add("character", c.get("character"));
            entry.addProperty("order", order++);
            cast.add(entry);
        }
        JsonObject o = new JsonObject();
        o.add("id", title.get("id"));
        o.add("cast", cast);
        // Crew is always an empty array here, whereas the real credits answers list crew members
        // alongside the cast.
        o.add("crew", new JsonArray());
        return o;
    }

    /** search/multi: titles (movies), names (shows, people) containing the query, ignoring case, most popular first. */
    private JsonObject search(String query, int page) {
        String needle = query.trim().toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        if (!needle.isEmpty()) {
            addHits(hits, list("movies"), needle, "movie", MOVIE_BRIEF, "title", "original_title");
            addHits(hits, list("tv"), needle, "tv", TV_BRIEF, "name", "original_name");
            addHits(hits, list("people"), needle, "person", PERSON_BRIEF, "name", "name");
        }
        // Search hits are ordered only by popularity, highest first, and every hit comes out in
        // the same shape; the real service's ordering and fields may differ.
        hits.sort(Comparator.comparingDouble((JsonObject h) -> h.get("popularity").getAsDouble()).reversed());
        return page(hits, page);
    }

    private void addHits(List<JsonObject> hits, List<JsonObject> from, String needle, String type, String[] keys,
                         String nameKey, String originalKey) {
        for (JsonObject item : from) {
            if (item.get(nameKey).getAsString().toLowerCase().contains(needle)
                    || item.get(originalKey).getAsString().toLowerCase().contains(needle)) {
                JsonObject hit = brief(item, keys);
                hit.addProperty("media_type", type);
                hits.add(hit);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** A category's titles; top_rated by rating, the others in catalogue order (most popular first). */
    private static List<JsonObject> inCategory(List<JsonObject> all, String category) {
        List<JsonObject> out = new ArrayList<>(all);
        out.removeIf(t -> !contains(t.getAsJsonArray("categories"), category));
        if (category.equals("top_rated")) {
            out.sort(Comparator.comparingDouble((JsonObject t) -> t.get("vote_average").getAsDouble()).reversed());
        }
        return out;
    }

    /** Titles sharing at least one genre with the given one, itself left out. */
    private static List<JsonObject> similar(List<JsonObject> all, JsonObject title) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all) {
            if (t == title) continue;
            for (JsonElement g : t.getAsJsonArray("genre_ids")) {
                if (contains(title.getAsJsonArray("genre_ids"), g.getAsString())) {
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * A discover filter on the catalogue list key: the title must have the one id the app sends; an
     * absent value lets everything through.
     */
    private static Predicate<JsonObject> ids(String value, String key) {
        if (value == null) return t -> true;
        // The whole trimmed value must equal one id in the list, so "28,12" or "28|12" matches no
        // title, whereas the real service reads a comma-separated value as "all of these" and a
        // pipe-separated value as "any of these".
        return t -> contains(t.getAsJsonArray(key), value.trim());
    }

    @SafeVarargs
    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject>... tests) {
        List<JsonObject> out = new ArrayList<>(all);
        for (Predicate<JsonObject> test : tests) out.removeIf(test.negate());
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** One page of list entries cut down to the given keys. */
    private JsonObject paged(List<JsonObject> items, int page, String[] keys) {
        List<JsonObject> briefs = new ArrayList<>();
        for (JsonObject item : items) briefs.add(brief(item, keys));
        return page(briefs, page);
    }

    /** {"results" (20 at most), "total_results"}. */
    private static JsonObject page(List<JsonObject> items, int page) {
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) results.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("total_results", items.size());
        return o;
    }

    private static JsonObject brief(JsonObject item, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (item.has(k)) o.add(k, item.get(k).deepCopy());
        return o;
    }

    private static JsonObject copyWithout(JsonObject item, Set<String> left) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!left.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    private JsonObject genres(String list) {
        JsonObject o = new JsonObject();
        o.add("genres", catalogue.getAsJsonArray(list).deepCopy());
        return o;
    }

    /** [{id, name}] for a title's genre_ids, looked up in the movie or TV genre list, in genre_ids order. */
    private JsonArray genreObjects(JsonObject title, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement id : title.getAsJsonArray("genre_ids")) {
            for (JsonElement e : catalogue.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** The numeric id in a path segment, or -1 (found nowhere) when it is not a number. */
    private static int id(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
