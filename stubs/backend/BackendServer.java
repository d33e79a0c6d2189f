// Stand-in for the SDK's backend (a game's server): a plain HTTP server on 127.0.0.1:18765 (JDK
// com.sun.net.httpserver) speaking the SDK's envelope. A POST body is the request JSON
// {"client": {...}, "data": {...}}, AES/CBC/PKCS5 encrypted with key = IV = the SDK config's
// AesKey and Base64 encoded (or plain JSON, for log uploads sent plain). The reply is
// {"code", "tips", "description", "data"}: encrypted the same way on success ("00000"), plain JSON
// for errors. Each module's endpoints class adds its POST paths in registerAll(); a GET is a file
// (MiscEndpoints.serveFile) or else a web page (BaseEndpoints.page). Every POST's data is kept per
// path so tests can see what was sent.
package backend;

import com.aq.sdk.base.utils.AesEncryptUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int PORT = 18765;
    public static final String HOST = "http://127.0.0.1:" + PORT;
    static final String CONFIG_FILE = "src/main/assets/sdk_config.properties";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One request as an endpoint sees it. */
    public static final class Call {
        /** Path segments after the registered path, e.g. {appId, playCode}. */
        public final String[] rest;
        public final Map<String, String> headers;
        public final JsonObject client;
        public final JsonObject data;

        Call(String[] rest, Map<String, String> headers, JsonObject client, JsonObject data) {
            this.rest = rest;
            this.headers = headers;
            this.client = client;
            this.data = data;
        }

        public String data(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public String header(String key) {
            String value = headers.get(key.toLowerCase());
            return value == null ? "" : value;
        }
    }

    /** Answers a call with the reply's data (code "00000"), or throws Fail for a business error. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A business error: the reply carries this code and tips. */
    public static class Fail extends Exception {
        public final String code;
        public final String tips;

        public Fail(String code, String tips) {
            super(tips);
            this.code = code;
            this.tips = tips;
        }
    }

    private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> RECEIVED = new ConcurrentHashMap<>();
    private static final Map<String, Fail> FAIL_NEXT = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String key;

    /** One line per module with POST endpoints; GET files and pages are served in serve(). */
    private static void registerAll() {
        BaseEndpoints.register();
        AccountEndpoints.register();
        PayEndpoints.register();
    }

    public static void register(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** Starts the server once per JVM; later calls do nothing while it runs. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            key = readKey();
            if (ENDPOINTS.isEmpty()) {
                registerAll();
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", BackendServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on " + HOST, e);
        }
    }

    /** Takes the server down (requests then fail to connect); start() brings it back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The next request to path is answered with this business error. */
    public static void failNext(String path, String code, String tips) {
        FAIL_NEXT.put(path, new Fail(code, tips));
    }

    /** The data of every request received on path, oldest first. */
    public static List<JsonObject> received(String path) {
        List<JsonObject> list = RECEIVED.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static String readKey() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(CONFIG_FILE)) {
            p.load(in);
        }
        return p.getProperty("AesKey").trim();
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                if (MiscEndpoints.serveFile(ex)) return;
                send(ex, "text/html; charset=utf-8", BaseEndpoints.page(path, ex.getRequestURI().getRawQuery()));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            boolean plain = body.startsWith("{");
            String json = plain ? body : AesEncryptUtil.aesDecrypt(body, key);
            if (json == null) {
                send(ex, "application/json", envelope("A0400", "bad request", "decrypt failed", null));
                return;
            }
            JsonObject request = JsonParser.parseString(json).getAsJsonObject();
            JsonObject data = request.has("data") && request.get("data").isJsonObject()
                    ? request.getAsJsonObject("data") : new JsonObject();
            JsonObject client = request.has("client") && request.get("client").isJsonObject()
                    ? request.getAsJsonObject("client") : new JsonObject();
            RECEIVED.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(data);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));

            String match = null;
            for (String p : ENDPOINTS.keySet()) {
                if ((path.equals(p) || path.startsWith(p + "/")) && (match == null || p.length() > match.length())) {
                    match = p;
                }
            }
            if (match == null) {
                send(ex, "application/json", envelope("A0404", "not found", "no endpoint " + path, null));
                return;
            }
            String restPath = path.substring(match.length());
            String[] rest = restPath.isEmpty() ? new String[0] : restPath.substring(1).split("/");
            Fail fail = FAIL_NEXT.remove(match);
            if (fail != null) {
                throw fail;
            }
            Object result = ENDPOINTS.get(match).handle(new Call(rest, headers, client, data));
            String reply = envelope("00000", "", "", result);
            send(ex, "text/plain", plain ? reply : AesEncryptUtil.aesEncrypt(reply, key));
        } catch (Fail f) {
            send(ex, "application/json", envelope(f.code, f.tips, "fail: " + f.code, null));
        } catch (Exception e) {
            send(ex, "application/json", envelope("B0001", "server error", String.valueOf(e), null));
        }
    }

    private static String envelope(String code, String tips, String description, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("tips", tips);
        map.put("description", description);
        map.put("data", data);
        return GSON.toJson(map);
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
