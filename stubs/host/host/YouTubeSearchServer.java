/*
 * Stand-in for the YouTube Data API server, which can't be reached here. A small HTTP server on
 * 127.0.0.1 and a free port answers the v3 search resource (q, part, type, maxResults, key) from
 * a catalogue file, in the JSON that the API client parses: an entry matches when each word of q
 * is in its title or description, any case. The start and the tests point YoutubeConnector's
 * setting "youtube.root.url" at rootUrl().
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class YouTubeSearchServer {

    private final HttpServer server;
    private final JsonArray catalogue;

    private YouTubeSearchServer(File catalogueFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", this::search);
    }

    public static YouTubeSearchServer start(File catalogueFile) throws IOException {
        YouTubeSearchServer searchServer = new YouTubeSearchServer(catalogueFile);
        searchServer.server.start();
        return searchServer;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The real search endpoint rejects requests without a valid API key; here key, part and type
     * are read but never checked.
     */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = parameters(exchange.getRequestURI().getRawQuery());
        // The real service ranks results by relevance; here an entry matches only when every
        // lowercased word appears as a substring, and results keep catalogue order. An empty q
        // splits to one empty word, which every entry contains.
        String[] words = parameters.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        long maxResults = Long.parseLong(parameters.getOrDefault("maxResults", "5"));
        JsonArray items = new JsonArray();
        for (JsonElement element : catalogue) {
            JsonObject entry = element.getAsJsonObject();
            String text = (entry.get("title").getAsString() + " " + entry.get("description").getAsString()).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (matches && items.size() < maxResults) {
                items.add(result(entry));
            }
        }
        // The real response also carries fields such as pageInfo, etag and nextPageToken; this one
        // holds only kind and items, so there is never a next page.
        JsonObject response = new JsonObject();
        response.addProperty("kind", "youtube#searchListResponse");
        response.add("items", items);
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject result(JsonObject entry) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", "youtube#video");
        id.addProperty("videoId", entry.get("videoId").getAsString());
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", rootUrl() + "vi/" + entry.get("videoId").getAsString() + "/default.jpg");
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", entry.get("title").getAsString());
        snippet.addProperty("description", entry.get("description").getAsString());
        snippet.add("thumbnails", thumbnails);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "youtube#searchResult");
        result.add("id", id);
        result.add("snippet", snippet);
        return result;
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }
}
