// Part of the stand-in for the app's backend and sign-in server, used by tests and the start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in for the app's backend and its sign-in, on 127.0.0.1, with its data in memory
 * (seeded from one JSON file, by default stubs/server/data.json).
 * <p>
 * Routes: POST /SSO/api/authorize; /api/v1.0/&lt;endpoint&gt; (bearer token needed, except
 * app/zj/android/version; a missing or unknown token gets HTTP 401); GET /files/&lt;fileGUID&gt;?token=...
 * (the file URLs the server hands out, no bearer); GET /public/qrcode.jpg (the customer service QR code). Replies are the APIResult envelope.
 * <p>
 * What tests use, through {@link #store()} (see Store):
 * <ul>
 * <li>store().agreement(guid) / state(guid) (1 pending, 2 registered, 3 listed) / listing(guid)
 * (totalPrice in yuan, unitPrice, houseType_*, ...) / galleryFiles(guid) / docFiles(guid, datumGUID)</li>
 * <li>store().house(propertyRightGUID), houseByVerification(guid), isVerified(propertyRightGUID);
 * store().applies (verification applications with passed / notPassReason)</li>
 * <li>store().file(fileGUID).bytes, store().files, store().uploadCount (files received by file/upload),
 * store().maxUploadBytes (larger uploads are refused with a message)</li>
 * <li>store().setNewestVersion(code) or (code, name) (an update is offered when code &gt; the app's 1008),
 * store().version.compatibleVersionCode (above the app's code: the update cannot be ignored)</li>
 * <li>store().forgetTokens(): every token forgotten, the next API request gets 401; store().tokens</li>
 * </ul>
 */
public class StubServer {

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Api api;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        api = new Api(store, baseUrl, gson);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port) with the data of dataFile. */
    public static StubServer start(String dataFile, int port) {
        try {
            return new StubServer(Store.load(dataFile), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args: [port] [dataFile] */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(args.length > 1 ? args[1] : "stubs/server/data.json", port);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            List<Api.Part> parts = new ArrayList<>();
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                for (Api.Part part : multipart(body, boundary(type))) {
                    if (part.filename == null) params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    else parts.add(part);
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            int apiAt = path.indexOf("/api/v1.0/"), ssoAt = path.indexOf("/SSO/api/");
            if (path.equals("/public/qrcode.jpg")) {
                // the customer service QR code that the home tab's 在线客服 shows
                send(ex, 200, "image/png", Store.png(0x212121));
            } else if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7), params.get("token"));
            } else if (ssoAt >= 0 && path.substring(ssoAt + 9).equals("authorize")) {
                reply(ex, () -> api.authorize(params));
            } else if (apiAt >= 0) {
                String endpoint = path.substring(apiAt + 10).replaceAll("/+$", "");
                Store.Account me = null;
                if (!endpoint.equals("app/zj/android/version")) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    synchronized (store) {
                        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7))
                            me = store.account(store.tokens.get(auth.substring(7).trim()));
                    }
                    if (me == null) {
                        send(ex, 401, "text/plain", "401 Unauthorized".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                Store.Account who = me;
                reply(ex, () -> api.call(endpoint, who, params, parts));
            } else {
                send(ex, 404, "text/plain", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("500 " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Runs an endpoint on the store and sends its envelope. */
    private void reply(HttpExchange ex, Supplier<Object> endpoint) throws IOException {
        Map<String, Object> envelope;
        try {
            Object data;
            synchronized (store) {
                data = endpoint.get();
            }
            envelope = Api.m("status_code", 1, "msg", "", "arguments", null, "data", data);
        } catch (Api.Fail f) {
            envelope = Api.m("status_code", f.code, "msg", f.getMessage(), "arguments", null, "data", null);
        } catch (Api.NotFound n) {
            send(ex, 404, "text/plain", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String fileGUID, String token) throws IOException {
        Store.FileRec f;
        synchronized (store) {
            f = token != null && fileGUID.equals(store.fileTokens.get(token)) ? store.file(fileGUID) : null;
        }
        if (f == null) {
            send(ex, 404, "text/plain", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.fileName);
        if (type == null && f.fileName.endsWith(".apk")) type = "application/vnd.android.package-archive";
        if (type == null) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(f.bytes));
        send(ex, 200, type != null ? type : "application/octet-stream", f.bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the pairs of a query string or url-encoded form body to params. */
    private static void parseForm(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new Api.Fail(0, "上传格式不正确");
        return m.group(1);
    }

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body. */
    private static List<Api.Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Api.Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Api.Part part = new Api.Part();
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            part.name = n.find() ? n.group(1) : "";
            part.filename = f.find() ? f.group(1) : null;
            part.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
