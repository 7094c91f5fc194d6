// Stand-in for the app-list server that MainActivity.loadAppList asks
// (http://apps.example/apiservice/appapi/applist.php), which cannot be had: a small HTTP server on the loopback
// address that answers that path with the JSON array in a data file (system property "applist.file", default
// stubs/applist.json). Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>: requests then
// arrive in absolute form ("GET http://apps.example/... HTTP/1.1"), whose path is matched here.
// It writes nothing to standard output, since it may run inside the test JVM.
package example.apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppListServer {
    public static final String APP_LIST_PATH = "/apiservice/appapi/applist.php";

    public HttpServer server;

    private AppListServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static AppListServer start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", AppListServer::handle);
        server.start();
        return new AppListServer(server);
    }

    public int port() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // getPath() is the path of an absolute-form target as well as of an origin-form one.
            if (!APP_LIST_PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = Files.readAllBytes(Paths.get(System.getProperty("applist.file", "stubs/applist.json")));
            send(exchange, 200, "application/json; charset=utf-8", body);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
