// Stand-in for the ad service that AasConfig.fetchAd asks at https://ad.vendor.example/api/: a second
// HTTPS listener on 127.0.0.1:443 (the run maps the host name to this machine through
// -Djdk.net.hosts.file=stubs/hosts; the certificate names it). It answers the ad of the asked slot
// ("s") from settings.json "ads" (slot -> record), with the image a file in stubs/stubserver that it
// serves under /img/ and whose MD5 it gives as the record's digest. A slot without an ad is an error.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;

class AdRoutes {
    static final String HOST = "ad.vendor.example";
    private static final Path FILES = Paths.get("stubs/stubserver");

    static void install() throws Exception {
        StubServer.route("/api/", AdRoutes::info);
        HttpsServer ads = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        ads.setHttpsConfigurator(new HttpsConfigurator(StubServer.sslContext()));
        ads.createContext("/api/", StubServer::handle);
        ads.createContext("/img/", AdRoutes::image);
        ads.start();
        StubServer.log("ad service listening on https://" + HOST + " (127.0.0.1:443)");
    }

    /** c=info: the record of slot s; its image becomes this service's address and its digest. */
    private static String info(java.util.Map<String, String> params, String method) throws Exception {
        JSONObject ads = StubServer.settings().optJSONObject("ads");
        JSONObject ad = ads == null ? null : ads.optJSONObject(params.getOrDefault("s", ""));
        if (!"info".equals(params.get("c")) || ad == null) {
            return new JSONObject().put("result", 1).put("desc", "no ad for slot " + params.get("s")).toString();
        }
        JSONObject record = new JSONObject(ad.toString());
        String file = ad.getString("image");
        record.put("image", "https://" + HOST + "/img/" + file);
        record.put("digest", md5(Files.readAllBytes(FILES.resolve(file))));
        return new JSONObject().put("result", 0).put("desc", "ok").put("record", record).toString();
    }

    private static void image(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            StubServer.log(exchange.getRequestMethod() + " " + HOST + path);
            Path file = FILES.resolve(path.substring("/img/".length()));
            byte[] bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            StubServer.log("-> " + (bytes == null ? "404" : "200 " + bytes.length + " bytes"));
        } catch (Exception e) {
            StubServer.log("error " + e);
        } finally {
            exchange.close();
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
