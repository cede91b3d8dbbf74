/*
 * Stand-in for the app's server: answers the user API and the open API (paths as the services
 * declare them, at the root or under /user/ and /open/) and the upload host (multipart POST to /,
 * files served back by GET; documents under /docs/ are served as a short text naming them) on
 * 127.0.0.1, from state kept in memory and seeded from server/seed.json ("{host}" in it stands
 * for this server's URL). Every call is a POST whose JSON body is the params map; the "token"
 * header (or a "token" param) names the user. The answer is {"code":0,"msg","data"}, or a
 * non-zero code with a msg for a refusal (401 when a login is needed). Start:
 * StandInServer.start(port) (0 = any free port), or main with the port.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StandInServer {

    interface Route {
        Object run(Call q);
    }

    /** A refusal: answered as a non-zero code with msg. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    final Map<String, JSONArray> db = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    private long seq = 1000;
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        JSONObject seed = JSON.parseObject(readSeed().replace("{host}", url()));
        for (String table : seed.keySet()) {
            db.put(table, seed.getJSONArray(table));
        }
        Routes.register(this);
        http.createContext("/", this::handle);
        // Exchanges run on their own threads, so the accepting thread is never held by a slow
        // request while a burst of calls waits to connect; handle() still takes one at a time.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sendCode made for this phone, or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    static void useCode(String phone) {
        CODES.remove(phone);
    }

    static void putCode(String phone, String code) {
        CODES.put(phone, code);
        System.out.println("[stand-in] code for " + phone + ": " + code);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stand-in] listening on " + server.url());
    }

    private static String readSeed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            return new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream s = in) {
            return new String(readAll(s), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            // A stored address may carry a full file address after the host (CompanyInfoActivity's licence).
            byte[] file = files.get(path.replaceFirst("^/https?:/+[^/]+", ""));
            if (file == null && (path.startsWith("/qr/") || path.startsWith("/img/"))) {
                file = Picture.png(path);
            } else if (file == null && path.startsWith("/docs/")) {
                file = ("stand-in document " + path).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("/".equals(path) && type != null && type.startsWith("multipart/form-data")) {
            upload(ex, type, body);
            return;
        }
        Route route = routes.get(path.replaceFirst("^/+", "").replaceFirst("^(user|open)/", ""));
        JSONObject answer = new JSONObject(true);
        try {
            if (route == null) {
                throw new Refusal(404, "no such endpoint: " + path);
            }
            JSONObject p = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            String token = ex.getRequestHeaders().getFirst("token");
            Call q = new Call(this, p, token != null ? token : p.getString("token"));
            Object data = route.run(q);
            answer.put("code", 0);
            answer.put("msg", q.msg);
            answer.put("data", data);
        } catch (Refusal refusal) {
            answer.put("code", refusal.code);
            answer.put("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("msg", "服务器错误：" + e);
        }
        send(ex, 200, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Stores the "file" part under the "key" part; GET on the key's path serves it back. */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        byte[] boundary = ("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        String key = null;
        byte[] file = null;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int head = at + boundary.length + 2;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            int next = indexOf(body, boundary, head);
            if (split < 0 || next < 0) {
                break;
            }
            String headers = new String(body, head, split - head, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, split + 4, next - 2);
            if (headers.contains("name=\"key\"")) {
                key = new String(value, StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                file = value;
            }
            at = next;
        }
        if (key == null || file == null) {
            send(ex, 400, "key and file are required".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String path = key.startsWith("http") ? key.replaceFirst("^https?://[^/]+", "") : "/" + key;
        files.put(path, file);
        send(ex, 200, (url() + path.substring(1)).getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the store ----

    JSONArray table(String table) {
        return db.computeIfAbsent(table, k -> new JSONArray());
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            if (filter.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    JSONObject find(String table, long id) {
        List<JSONObject> found = rows(table, r -> r.getLongValue("id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    JSONObject get(String table, long id) {
        JSONObject row = find(table, id);
        if (row == null) {
            throw new Refusal(1, "记录不存在");
        }
        return row;
    }

    JSONObject insert(String table, JSONObject row) {
        row.put("id", ++seq);
        if (!row.containsKey("createdAt")) {
            row.put("createdAt", System.currentTimeMillis());
        }
        table(table).add(row);
        return row;
    }

    void delete(String table, JSONObject row) {
        table(table).remove(row);
    }

    long nextSeq() {
        return ++seq;
    }

    static Comparator<JSONObject> by(String field) {
        return Comparator.comparingDouble(r -> r.getDoubleValue(field));
    }
}
