// Stand-in for the third-party video hosts the player's link resolvers read: a small HTTP server on
// 127.0.0.1 (ephemeral port) that serves the files under its own folder, site/. Every answer comes
// from those files: GET / POST / HEAD of a path give the file with its Content-Type and
// Content-Length (a single "Range: bytes=" range gives 206), "<path>.redirect" (first line: the
// target) gives a 302 to that target, and anything else 404. In text files (.html .htm .json .txt
// .m3u8 .srt .vtt .xml .js) the token {{BASE}} becomes the server's base URL, so pages can link to
// its media.
package videohost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoHostServer {

    /** System property naming the site folder; default stubs/videohost/site under the working directory. */
    public static final String SITE_PROPERTY = "videohost.site";

    private static final String DEFAULT_SITE = "stubs/videohost/site";
    private static final String BASE_TOKEN = "{{BASE}}";
    private static final String REDIRECT_SUFFIX = ".redirect";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile String baseUrl;
    private static volatile File siteRoot;

    private VideoHostServer() {
    }

    /** Starts the server if it is not running; returns its base URL, e.g. http://127.0.0.1:PORT/ */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            siteRoot = new File(System.getProperty(SITE_PROPERTY, DEFAULT_SITE)).getCanonicalFile();
            HttpServer created = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "videohost");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.createContext("/", VideoHostServer::handle);
            baseUrl = "http://127.0.0.1:" + created.getAddress().getPort() + "/";
            startAsDaemon(created);
            server = created;
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("video host could not start", e);
        }
    }

    /** Stops the server if it is running. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        baseUrl = null;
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
        try (InputStream requestBody = exchange.getRequestBody()) {
            requestBody.readAllBytes();
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
                exchange.getResponseHeaders().set("Allow", "GET, HEAD, POST");
                sendEmpty(exchange, 405);
                return;
            }
            boolean head = method.equals("HEAD");
            File file = resolve(exchange.getRequestURI().getPath());
            if (file == null) {
                sendEmpty(exchange, 404);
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
            if (isText(name)) {
                body = new String(body, StandardCharsets.UTF_8).replace(BASE_TOKEN, baseUrl)
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            int status = 200;
            int from = 0;
            int to = body.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                Matcher matcher = RANGE.matcher(range.trim());
                if (matcher.matches() && !(matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
                    if (matcher.group(1).isEmpty()) {
                        from = Math.max(0, body.length - parse(matcher.group(2)));
                    } else {
                        from = parse(matcher.group(1));
                        if (!matcher.group(2).isEmpty()) {
                            to = Math.min(to, parse(matcher.group(2)));
                        }
                    }
                    if (from >= body.length || from > to) {
                        exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                        sendEmpty(exchange, 416);
                        return;
                    }
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range",
                            "bytes " + from + "-" + to + "/" + body.length);
                }
            }
            int length = to - from + 1;
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            // -1: no body (HEAD); otherwise the exact length, which the server sends as Content-Length
            exchange.sendResponseHeaders(status, head ? -1 : (length == 0 ? -1 : length));
            if (!head && length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body, from, length);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The file for a request path, or null when there is none (or the path leaves the site). */
    private static File resolve(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        File candidate = new File(siteRoot, path).getCanonicalFile();
        if (!candidate.toPath().startsWith(siteRoot.toPath())) {
            return null;
        }
        if (candidate.isDirectory()) {
            candidate = new File(candidate, "index.html");
        }
        if (candidate.isFile()) {
            return candidate;
        }
        File redirect = new File(candidate.getPath() + REDIRECT_SUFFIX);
        return redirect.isFile() ? redirect : null;
    }

    private static int parse(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static void sendEmpty(HttpExchange exchange, int status) throws IOException {
        exchange.getResponseHeaders().set("Content-Length", "0");
        exchange.sendResponseHeaders(status, -1);
    }

    private static boolean isText(String name) {
        return name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".json")
                || name.endsWith(".txt") || name.endsWith(".m3u8") || name.endsWith(".srt")
                || name.endsWith(".vtt") || name.endsWith(".xml") || name.endsWith(".js");
    }

    private static String contentType(String name) {
        if (name.endsWith(".html") || name.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        } else if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (name.endsWith(".srt")) {
            return "application/x-subrip";
        } else if (name.endsWith(".vtt")) {
            return "text/vtt; charset=utf-8";
        } else if (name.endsWith(".xml")) {
            return "application/xml; charset=utf-8";
        } else if (name.endsWith(".js")) {
            return "application/javascript; charset=utf-8";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".mkv")) {
            return "video/x-matroska";
        } else if (name.endsWith(".webm")) {
            return "video/webm";
        } else if (name.endsWith(".ts")) {
            return "video/mp2t";
        }
        String guessed = URLConnection.guessContentTypeFromName(name);
        return guessed != null ? guessed : "application/octet-stream";
    }
}
