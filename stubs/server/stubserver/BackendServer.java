// Stand-in for the study app's backend (a test/host stand-in, not the real service): one server for
// all the backend's host names, on 127.0.0.1:443 (TLS) and :80, routing by path (see Api).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start: {@link #startOnce()} (the JUnit listener and {@link #main} call it). Tests use the static
 * accessors. Robolectric loads this class again in each sandbox, so the one running server is
 * reached through a JDK-typed bridge kept in the system properties, never through static fields.
 */
public final class BackendServer {
    private static final String BRIDGE = "stubserver.bridge";

    private final Store store = new Store();
    private final Api api = new Api(store);
    private final Path seed = Path.of(System.getProperty("stub.server.dir", "stubs/server"), "seed.json");

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("[stub backend] running; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /** Starts the servers once per JVM (any class loader); later calls do nothing. */
    public static void startOnce() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(BRIDGE) != null) {
                return;
            }
            BackendServer server = new BackendServer();
            server.store.load(server.seed);
            server.listen();
            System.getProperties().put(BRIDGE, (Function<String[], String>) server::command);
        }
    }

    /** Reloads the seed data, forgets tokens and SMS codes. */
    public static void reset() {
        call("reset");
    }

    /** The last SMS code the stand-in "sent" (written to its log instead), or null. */
    public static String lastSmsCode() {
        return call("sms");
    }

    /** A fresh login token for the account with this mobile (as a login would issue), for test setup. */
    public static String tokenFor(String mobile) {
        return call("token", mobile);
    }

    /** Copies of the records of one collection (e.g. "cms", "comments", "users"). */
    public static List<JsonObject> records(String collection) {
        List<JsonObject> list = new ArrayList<>();
        JsonParser.parseString(call("records", collection)).getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** Adds a record, or replaces the one with the same id (Store.idKey), for test setup. */
    public static void put(String collection, JsonObject record) {
        call("put", collection, record.toString());
    }

    @SuppressWarnings("unchecked")
    private static String call(String... command) {
        Function<String[], String> bridge = (Function<String[], String>) System.getProperties().get(BRIDGE);
        if (bridge == null) {
            throw new IllegalStateException("backend stand-in not started (BackendServer.startOnce)");
        }
        return bridge.apply(command);
    }

    private String command(String[] c) {
        synchronized (store) {
            switch (c[0]) {
                case "reset":
                    try {
                        store.load(seed);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    api.forget();
                    return null;
                case "sms":
                    return api.lastCode;
                case "token":
                    return api.issue(store.first("users", u -> Store.str(u, "mobile").equals(c[1])));
                case "records":
                    JsonArray array = new JsonArray();
                    store.all(c[1]).forEach(r -> array.add(r.deepCopy()));
                    return array.toString();
                default: // put
                    JsonObject rec = JsonParser.parseString(c[2]).getAsJsonObject();
                    JsonObject old = store.byId(c[1], Store.str(rec, Store.idKey(c[1])));
                    if (old == null) {
                        store.insert(c[1], rec);
                    } else {
                        store.all(c[1]).set(store.all(c[1]).indexOf(old), rec);
                    }
                    return null;
            }
        }
    }

    private void listen() throws Exception {
        String host = "127.0.0.1";
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create();
        HttpsServer https = HttpsServer.create();
        bind(http, new InetSocketAddress(host, Integer.getInteger("stub.http.port", 80)));
        bind(https, new InetSocketAddress(host, Integer.getInteger("stub.https.port", 443)));
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        // Started from a daemon thread so that their dispatcher threads are daemons too and never
        // keep a test JVM alive.
        Thread starter = new Thread(() -> {
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", this::handle);
                s.setExecutor(pool);
                s.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.out.println("[stub backend] listening on " + host + ":" + http.getAddress().getPort()
                + " (http) and :" + https.getAddress().getPort() + " (https)");
    }

    /** Another test JVM on this machine may hold the port: wait for it (up to stub.bind.wait seconds). */
    private static void bind(HttpServer server, InetSocketAddress address) throws Exception {
        long until = System.currentTimeMillis() + 1000L * Integer.getInteger("stub.bind.wait", 600);
        while (true) {
            try {
                server.bind(address, 50);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                System.out.println("[stub backend] port " + address.getPort() + " in use, waiting");
                Thread.sleep(5000);
            }
        }
    }

    /** TLS from ${stub.tls.dir}/server.p12 (PKCS12, password changeit), on the JDK's own provider. */
    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Path.of(System.getProperty("stub.tls.dir", "target/tls"), "server.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (store) {
                reply = api.serve(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("code", 500);
            body.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, body);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Path (doubled slashes collapsed), query, form or JSON fields merged into one object, multipart files. */
    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.auth = auth == null ? "" : auth;
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void form(String text, JsonObject into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Parts with a filename become files; the others become fields. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0) + boundary.length() + 2;
        while (pos >= 0 && pos + 2 <= body.length && body[pos] == '\r') {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(body, delimiter, headersEnd);
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                r.files.add(new Object[]{name, filename, content});
            } else {
                r.p.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + delimiter.length;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf("; " + name + "=\"");
        return i < 0 ? null : headers.substring(i + name.length() + 4, headers.indexOf('"', i + name.length() + 4));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One request as the routes see it. */
    static final class Req {
        String path;
        String auth;
        final JsonObject p = new JsonObject();
        /** {part name, file name, bytes} */
        final List<Object[]> files = new ArrayList<>();
        JsonObject user;

        String str(String k) {
            return Store.str(p, k);
        }
    }

    /** An HTTP answer. */
    static final class Reply {
        int status;
        String type;
        byte[] body;

        static Reply of(int status, String type, byte[] body) {
            Reply r = new Reply();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        static Reply json(int status, JsonObject body) {
            return of(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
