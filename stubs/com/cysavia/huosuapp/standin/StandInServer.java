/*
 * Stand-in for the app's own server, which can't be had here: it listens on 127.0.0.1 and answers
 * each path with the file of that name in a data folder that the caller names (path + ".json",
 * path + ".html", or the path as it is), and keeps every request it was sent so a caller can read
 * what the app asked for. A file status.properties in the folder may give a path another HTTP
 * status (for example cloud_game_list=500). In a .json or .html file it writes its own address
 * (http://127.0.0.1:<port>/) for each ${server}, so the data can name the videos, pictures and
 * pages it also serves. A request for a file with a Range of bytes=a- or bytes=a-b gets those bytes
 * (206, Content-Range). A test may hold a path back: its answer then sends what it has of the first
 * half of the file and the rest only once the test releases the path (each on its own thread, so
 * the other requests are answered meanwhile). It has no logic of the real server.
 */
package com.cysavia.huosuapp.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /**
     * One request as the server got it: method, path (without the leading '/'), parameters,
     * headers (names in lower case, such as "range").
     */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,9})-(\\d{0,9})");

    private final HttpServer server;
    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, CountDownLatch> gates = new ConcurrentHashMap<>();

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        for (String path : gates.keySet()) {
            release(path);
        }
        server.stop(0);
    }

    /** Holds back the second half of the answers to this path until release(path). */
    public void hold(String path) {
        gates.put(path, new CountDownLatch(1));
    }

    public void release(String path) {
        CountDownLatch gate = gates.remove(path);
        if (gate != null) {
            gate.countDown();
        }
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests sent to this path, oldest first. */
    public List<Request> getRequests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : getRequests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        requests.add(new Request(exchange.getRequestMethod(), path, params, headers));

        File file = find(path);
        int status = statusOf(path, file != null ? 200 : 404);
        byte[] body = file != null
                ? Files.readAllBytes(file.toPath())
                : ("{\"code\":404,\"msg\":\"" + path + " not found\"}").getBytes(StandardCharsets.UTF_8);
        String name = file != null ? file.getName() : ".json";
        if (file != null && (name.endsWith(".json") || name.endsWith(".html"))) {
            String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("${server}", base).getBytes(StandardCharsets.UTF_8);
        }
        int from = 0;
        int whole = body.length;
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (status == 200 && file != null && range.matches()) {
            int first = Integer.parseInt(range.group(1));
            int last = range.group(2).isEmpty() ? whole - 1 : Math.min(Integer.parseInt(range.group(2)), whole - 1);
            if (first <= last) {
                from = first;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + whole);
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                body = Arrays.copyOfRange(body, first, last + 1);
                status = 206;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length);
        CountDownLatch gate = gates.get(path);
        int cut = Math.max(0, whole / 2 - from);
        if (gate != null && cut < body.length) {
            byte[] held = body;
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, cut);
            out.flush();
            new Thread(() -> {
                try (OutputStream rest = out) {
                    gate.await();
                    rest.write(held, cut, held.length - cut);
                } catch (IOException | InterruptedException e) {
                    // the app left or the test ended: the answer stays cut
                }
            }).start();
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private File find(String path) {
        for (String name : new String[]{path + ".json", path + ".html", path}) {
            File file = new File(dataDir, name);
            if (!path.isEmpty() && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private int statusOf(String path, int fallback) throws IOException {
        File file = new File(dataDir, "status.properties");
        if (!file.isFile()) {
            return fallback;
        }
        Properties statuses = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            statuses.load(in);
        }
        String status = statuses.getProperty(path);
        return status == null ? fallback : Integer.parseInt(status.trim());
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
