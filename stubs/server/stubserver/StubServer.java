/*
 * Stand-in for the catalog server (www.appcatalog.example) and the story server
 * (www.storyserver.example), which can't be had here. It listens on 127.0.0.1 and points the
 * JVM's http.proxyHost/http.proxyPort at itself, so the app's plain-HTTP requests reach it with
 * their addresses unchanged. It answers from stubs/data/<host><path>: a .php request with the file
 * named by its path less ".php", a folder for the first query parameter's value, and ".json"
 * (inmain.php?action=read: cafe/inmain/read.json; stories.php?user=sara: stories/sara.json), or
 * "[]" where there is none; any other request with the file at its path.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StubServer {
    private static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once and returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        byte[] body = null;
        String type;
        if (path.endsWith(".php")) {
            String name = path.substring(0, path.length() - 4);
            String query = uri.getRawQuery();
            if (query != null && query.contains("=")) {
                String value = query.split("&")[0].split("=", 2)[1];
                name += "/" + URLDecoder.decode(value, "UTF-8");
            }
            File file = new File(DATA, host + name + ".json");
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : "[]".getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            File file = new File(DATA, host + path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
