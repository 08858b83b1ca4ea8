// Stand-in for the app's server (not served anywhere): HTTP JSON API + WebSocket chat channel on loopback, state in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the paths that common/ApiUrls builds (V1 = /v/1.0.4/t/3/) on 127.0.0.1:port and the chat
 * channel (/app.do?uid=&sid=) on port+1. Every reply is the app's envelope: ret (0 = ok),
 * errinfo, errcode, authorization, data... Codes for phones and mails are written to the log
 * instead of being sent. Third-party sign-in tokens (Google, Facebook) are taken as given.
 * Point the app at it with -Dmeow.server.scheme=http:// -Dmeow.server.host=127.0.0.1:port
 * -Dmeow.ws.scheme=ws:// -Dmeow.ws.host=127.0.0.1:port+1 -Dmeow.media.url=http://127.0.0.1:port/media/
 */
public class StubServer {

    static final String V1 = "/v/1.0.4/t/3/";

    private final int port;
    private HttpServer http;
    private ChatRelay relay;
    final Api api = new Api(this);
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> media = Collections.synchronizedMap(new HashMap<String, byte[]>());

    public StubServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer(port).start();
    }

    public int getPort() {
        return port;
    }

    public int getChatPort() {
        return port + 1;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        relay = new ChatRelay(new InetSocketAddress(loopback, getChatPort()), this);
        relay.startAndWait();
        log("listening on http://127.0.0.1:" + port + " and ws://127.0.0.1:" + getChatPort());
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (relay != null) {
            relay.shutdown();
            relay = null;
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stubserver] " + line);
    }

    /**
     * Every line written so far (codes included).
     */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    /**
     * Marks an order paid; only a test calls this, the app never can.
     */
    public boolean markOrderPaid(String orderNo) {
        return api.markOrderPaid(orderNo);
    }

    // HTTP

    /** One call: path after V1, query, JSON body, the caller's account (or null). */
    static class Call {
        String path;
        Map<String, String> query = new HashMap<String, String>();
        JsonObject body = new JsonObject();
        Map<String, String> headers = new HashMap<String, String>();
        Api.Account user;
        String remoteAddress;

        String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement e = body.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] bytes = readAll(ex.getRequestBody());
            if (rawPath.startsWith("/media/")) {
                handleMedia(ex, method, rawPath.substring("/media/".length()), bytes);
                return;
            }
            Call call = new Call();
            String path = URLDecoder.decode(rawPath, "UTF-8");
            call.path = path.startsWith(V1) ? path.substring(V1.length()).trim() : path;
            parseQuery(ex.getRequestURI().getRawQuery(), call.query);
            call.remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
            for (String name : new String[]{"uid", "accessToken", "deviceId", "auth_type"}) {
                String value = ex.getRequestHeaders().getFirst(name);
                if (value != null) {
                    call.headers.put(name, value);
                }
            }
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                call.body = new JsonParser().parse(text).getAsJsonObject();
            } else if (text.contains("=")) {
                Map<String, String> form = new HashMap<String, String>();
                parseQuery(text, form);
                for (Map.Entry<String, String> f : form.entrySet()) {
                    call.body.addProperty(f.getKey(), f.getValue());
                }
            }
            call.user = api.bySession(call.headers.get("uid"), call.headers.get("accessToken"));
            if (call.user == null && call.query.containsKey("session")) {
                call.user = api.bySession(call.query.get("uid"), call.query.get("session"));
            }
            log(method + " " + call.path + (call.user != null ? " as " + call.user.uid : ""));
            JsonObject reply = api.route(call);
            if (reply == null) {
                send(ex, 404, error("no such endpoint: " + call.path));
            } else {
                send(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            log("error " + e);
            send(ex, 500, error("server error"));
        }
    }

    /**
     * The media store: PUT keeps the uploaded bytes under their key, GET gives them back.
     */
    private void handleMedia(HttpExchange ex, String method, String key, byte[] bytes) throws IOException {
        if ("PUT".equals(method) || "POST".equals(method)) {
            media.put(key, bytes);
            log(method + " media " + key + " (" + bytes.length + " bytes)");
            send(ex, 200, ok());
            return;
        }
        byte[] data = media.get(key);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        return o;
    }

    static JsonObject error(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        o.addProperty("errinfo", info);
        return o;
    }

    static JsonObject error(String info, String errcode) {
        JsonObject o = error(info);
        o.addProperty("errcode", errcode);
        return o;
    }

    static JsonObject okData(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
