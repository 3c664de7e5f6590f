// Stand-in for the third-party video hosts the player's link resolvers read: a small HTTP server on
// 127.0.0.1 (ephemeral port) that serves the files under its own folder, site/. Every answer comes
// from those files: a request for a path gives the file with its Content-Type and Content-Length,
// "<path>.redirect" (first line: the target) gives a 302 to that target, and anything else 404. In
// text files (.html .json .txt .srt) the token {{BASE}} becomes the server's base URL, so pages can
// link to its media. A file with a "<path>.requires" beside it (first line: a request header) is
// refused with 403 to a request that does not carry that header, as a token or session page is.
package videohost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class VideoHostServer {

    private static final File SITE = new File("stubs/videohost/site");
    private static final String BASE_TOKEN = "{{BASE}}";
    private static final String REDIRECT_SUFFIX = ".redirect";
    private static final String REQUIRES_SUFFIX = ".requires";

    private static HttpServer server;
    private static volatile String baseUrl;

    private VideoHostServer() {
    }

    /** Starts the server if it is not running; returns its base URL, e.g. http://127.0.0.1:PORT/ */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            HttpServer created = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            created.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "videohost");
                thread.setDaemon(true);
                return thread;
            }));
            created.createContext("/", VideoHostServer::handle);
            baseUrl = "http://127.0.0.1:" + created.getAddress().getPort() + "/";
            startAsDaemon(created);
            server = created;
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("video host could not start", e);
        }
    }

    /**
     * The server's dispatcher thread takes the daemon flag of the thread that starts it: start it
     * from a daemon thread so that a running server never keeps the JVM alive.
     */
    private static void startAsDaemon(HttpServer created) {
        Thread starter = new Thread(created::start, "videohost-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            File file = resolve(exchange.getRequestURI().getPath());
            if (file == null) {
                sendEmpty(exchange, 404);
                return;
            }
            File requires = new File(file.getPath() + REQUIRES_SUFFIX);
            if (requires.isFile() && exchange.getRequestHeaders().getFirst(
                    new String(Files.readAllBytes(requires.toPath()), StandardCharsets.UTF_8).trim()) == null) {
                sendEmpty(exchange, 403);
                return;
            }
            if (file.getName().endsWith(REDIRECT_SUFFIX)) {
                String target = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace(BASE_TOKEN, baseUrl).trim().split("\\R", 2)[0].trim();
                exchange.getResponseHeaders().set("Location", target);
                sendEmpty(exchange, 302);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName().toLowerCase(Locale.ROOT);
            String type = contentType(name);
            if (!type.startsWith("video/")) {
                body = new String(body, StandardCharsets.UTF_8).replace(BASE_TOKEN, baseUrl)
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            // -1: no body; otherwise the exact length, which the server sends as Content-Length
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The file for a request path, or null when there is none. */
    private static File resolve(String path) {
        File candidate = new File(SITE, path);
        if (candidate.isFile()) {
            return candidate;
        }
        File redirect = new File(candidate.getPath() + REDIRECT_SUFFIX);
        return redirect.isFile() ? redirect : null;
    }

    private static void sendEmpty(HttpExchange exchange, int status) throws IOException {
        exchange.getResponseHeaders().set("Content-Length", "0");
        exchange.sendResponseHeaders(status, -1);
    }

    /** The site's files: pages (.html), data (.json .txt), subtitles (.srt) and media (.mp4). */
    private static String contentType(String name) {
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        } else if (name.endsWith(".srt")) {
            return "application/x-subrip";
        }
        return "video/mp4";
    }
}
