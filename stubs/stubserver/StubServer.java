// Stand-in for the platform's servers: one HTTPS server on loopback that answers every path the
// app calls at https://<dalnelix_caltanix_host>:<dalnelix_caltanix_port>. Each part of the app
// registers its paths through a *Routes class (install() below). The certificate is made by
// build-res.sh (target/stub.jks), and the run trusts it through javax.net.ssl.trustStore.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** Answers one request: the parameters of the query and the form body, and the method. */
    public interface Route {
        String answer(Map<String, String> params, String method) throws Exception;
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static final List<String> log = new ArrayList<>();
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static HttpsServer server;
    private static JSONObject settings;
    private static FileLock lock;

    /** Starts the server once on 127.0.0.1:port; later calls do nothing. */
    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        // one run at a time holds the ports: another run on this machine waits for this one to end
        lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stubserver.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        settings = read("stubs/stubserver/settings.json");
        // -Dsettings=FILE: keys of its own (and appVars entries) over the plain settings
        if (System.getProperty("settings") != null) {
            JSONObject over = read(System.getProperty("settings"));
            for (Iterator<String> keys = over.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.equals("appVars")) {
                    for (Iterator<String> names = over.getJSONObject(key).keys(); names.hasNext(); ) {
                        String name = names.next();
                        settings.getJSONObject(key).put(name, over.getJSONObject(key).get(name));
                    }
                } else {
                    settings.put(key, over.get(key));
                }
            }
        }
        // each part's paths
        ConfigRoutes.install();
        PassportRoutes.install();
        FacebookRoutes.install();
        PayRoutes.install();
        AdRoutes.install();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", StubServer::handle);
        server.start();
        log("listening on https://localhost:" + port);
    }

    private static JSONObject read(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub.jks"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    public static void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The settings file stubs/stubserver/settings.json, which tests may change before a request. */
    public static JSONObject settings() {
        return settings;
    }

    public static void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[server] " + line);
    }

    /** Every line logged so far: each request as "METHOD path params", then what the routes log. */
    public static List<String> logLines() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** How many requests are being answered now. */
    public static int inFlight() {
        return inFlight.get();
    }

    public static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    static void handle(HttpExchange exchange) {
        inFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(body.toString("UTF-8")));
            String method = exchange.getRequestMethod();
            log(method + " " + path + " " + params);
            Route route = routes.get(path);
            int status = 200;
            String answer;
            try {
                answer = route == null ? null : route.answer(params, method);
                if (answer == null) {
                    status = 404;
                    answer = "{}";
                }
            } catch (Exception e) {
                status = 500;
                answer = "{}";
                log("error " + e);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            log("-> " + status + " " + answer);
        } catch (Exception e) {
            log("error " + e);
        } finally {
            exchange.close();
            inFlight.decrementAndGet();
        }
    }
}
