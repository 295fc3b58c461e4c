/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on this machine
 * that answers the paths the app calls, with data from stubs/data. Point the app at it with the
 * system property callflash.server (see url()). Bodies use the app's own codec.
 */
package call.flash.server;

import com.obviro.common.util.XorEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubServer {

    /** The key of every request body (the app's DeviceInfo.sign). */
    static final String API_KEY = "YOUR_ENCODING_KEY";
    /** The key of the theme server's bodies, both ways (the app's RequestParams and tasks). */
    static final String THEME_KEY = "<encryption-key>";
    /** The key of the ad server's answers (the app's AdConfigFetcher). */
    static final String AD_ANSWER_KEY = "YOUR_DECRYPT_KEY";

    private final HttpServer server;
    private final List<JSONArray> statisticBatches = Collections.synchronizedList(new ArrayList<JSONArray>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the given port; 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer stub = new StubServer(http);
        http.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (Exception e) {
                stub.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets what was received so far. */
    public void clear() {
        statisticBatches.clear();
        requests.clear();
    }

    /** The paths asked for so far, with the theme page ("getThemes?page=2") where there is one. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The statistic batches received so far, decoded. */
    public List<JSONArray> statisticBatches() {
        synchronized (statisticBatches) {
            return new ArrayList<>(statisticBatches);
        }
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (!"getThemes".equals(name)) {
            requests.add(path);
        }
        if (path.endsWith(".png") || path.endsWith(".zip")) {
            byte[] file = file(path.substring(1));
            if (file == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/zip", file);
            }
            return;
        }
        switch (name) {
            case "getThemes":
                int page = new JSONObject(XorEncoder.decode(body, THEME_KEY)).optInt("currentPage", 1);
                requests.add(name + "?page=" + page);
                sendTheme(exchange, themePage(page));
                break;
            case "getThemeDetails":
                JSONObject detail = themeDetail(new JSONObject(XorEncoder.decode(body, THEME_KEY)).optInt("resourceId"));
                if (detail == null) {
                    sendTheme(exchange, new JSONObject().put("status", "no such theme").put("errorCode", 404));
                } else {
                    sendTheme(exchange, new JSONObject().put("status", "ok").put("errorCode", 0).put("result", detail));
                }
                break;
            case "statistic":
                statisticBatches.add(new JSONArray(XorEncoder.decode(body, API_KEY)));
                sendJson(exchange, new JSONObject().put("success", true).put("result", 0));
                break;
            case "fixUserType":
                String userId = new JSONObject(XorEncoder.decode(body, API_KEY)).optString("user_id");
                JSONObject users = new JSONObject(data("user_types.json")).getJSONObject("users");
                sendJson(exchange, new JSONObject().put("result", 0).put("user_type", users.optInt(userId, 800)));
                break;
            case "simplifyAdControl":
                String app = new JSONObject(XorEncoder.decode(body, API_KEY)).optString("aa");
                JSONObject config = new JSONObject(data("ad_control.json")).optJSONObject(app);
                if (config == null) {
                    send(exchange, 404, "text/plain", ("no ad positions for " + app).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/plain",
                            XorEncoder.encode(config.toString(), AD_ANSWER_KEY).getBytes(StandardCharsets.UTF_8));
                }
                break;
            default:
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One page of the theme list of stubs/data/themes.json, its pictures and archives served here. */
    private JSONObject themePage(int page) throws Exception {
        JSONObject data = new JSONObject(data("themes.json"));
        int pageSize = data.getInt("pageSize");
        JSONArray all = data.getJSONArray("themes");
        JSONArray themes = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.length(), page * pageSize); i++) {
            themes.put(withUrls(all.getJSONObject(i)));
        }
        JSONArray banners = data.getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            banner.put("previewSmall", url() + banner.getString("previewSmall"));
        }
        JSONObject result = new JSONObject().put("banners", banners).put("themes", themes)
                .put("pageSize", pageSize).put("interval", data.getInt("interval")).put("totalSize", all.length());
        return new JSONObject().put("status", "ok").put("errorCode", 0).put("result", result);
    }

    private JSONObject themeDetail(int resourceId) throws Exception {
        JSONArray all = new JSONObject(data("themes.json")).getJSONArray("themes");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("resourceId") == resourceId) {
                return withUrls(all.getJSONObject(i));
            }
        }
        return null;
    }

    private JSONObject withUrls(JSONObject theme) throws Exception {
        int id = theme.getInt("resourceId");
        return new JSONObject(theme.toString())
                .put("previewSmall", url() + "/images/theme_" + id + ".png")
                .put("previewLarge", url() + "/images/large_" + id + ".png")
                .put("resourceUrl", url() + "/themes/" + id + ".zip");
    }

    private void sendTheme(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, 200, "text/plain", XorEncoder.encode(answer.toString(), THEME_KEY).getBytes(StandardCharsets.UTF_8));
    }

    /** A file of stubs/data, or null. */
    public static byte[] file(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return in == null ? null : readAll(in);
        }
    }

    static String data(String fileName) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + fileName)) {
            if (in == null) {
                throw new IOException("no data file " + fileName);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
