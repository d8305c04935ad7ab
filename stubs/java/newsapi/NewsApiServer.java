// Stand-in for the news API server (http://news-api.example/api/v2/...), which can't be had here:
// serves the channel types, each channel's news page by page, the articles and their thumbnails
// from stubs/newsapi/news.json on 127.0.0.1. start() points the JVM's http.proxyHost and
// http.proxyPort at it, so the app's requests to the API's host reach it with the URLs unchanged.
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApiServer {
    public static final int PAGE_SIZE = 8;

    private final HttpServer server;
    private final File dataDir;
    private final JSONObject data;

    private NewsApiServer(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "news.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the data in dataDir (stubs/newsapi) until stop(). */
    public static NewsApiServer start(File dataDir) throws IOException, JSONException {
        NewsApiServer newsApi = new NewsApiServer(dataDir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(newsApi.server.getAddress().getPort()));
        return newsApi;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/api/v2/getType")) {
                answer(exchange, 200, "application/json", ok(data.getJSONArray("types")));
            } else if (path.equals("/api/v2/getList")) {
                answer(exchange, 200, "application/json", ok(newsPage(query.get("type_id"), query.get("page"))));
            } else if (path.matches("/thumb/\\w+\\.png")) {
                File thumb = new File(dataDir, "thumb_" + path.substring(7));
                answer(exchange, thumb.isFile() ? 200 : 404, "image/png", thumb.isFile() ? Files.readAllBytes(thumb.toPath()) : new byte[0]);
            } else if (path.matches("/news/\\w+\\.html")) {
                answer(exchange, 200, "text/html; charset=utf-8", article(path.substring(6, path.length() - 5)));
            } else {
                answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | NumberFormatException e) {
            answer(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The news of one type, page 1 first; a page past the end is empty. */
    private JSONArray newsPage(String typeId, String page) throws JSONException {
        int first = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        JSONArray all = data.getJSONArray("news");
        JSONArray result = new JSONArray();
        for (int i = 0, found = 0; i < all.length() && result.length() < PAGE_SIZE; i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getString("type_id").equals(typeId) && found++ >= first) {
                result.put(item);
            }
        }
        return result;
    }

    private byte[] article(String id) throws JSONException {
        JSONArray all = data.getJSONArray("news");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                String title = all.getJSONObject(i).getString("title");
                return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new JSONException("no news " + id);
    }

    private static byte[] ok(JSONArray items) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", items).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
