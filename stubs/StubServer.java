/*
 * Stand-in for the app's backend, for the launcher and the tests: a small HTTP server on
 * 127.0.0.1 that serves the files of stubs/data (config.json, the event and channel lists,
 * playlists) by path. "{base}" in a served text file becomes the server's own address, so that
 * links between the files point back at it, and "{date:M}" / "{time:M}" become the GMT date
 * (dd/MM/yyyy) and time (HH:mm:ss) M minutes from now (the event lists' start times).
 * Run alone with: java stubs/StubServer.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class StubServer implements AutoCloseable {
    private final HttpServer server;
    private final Path data;

    private StubServer(int port, Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one) serving stubs/data below the working directory. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(System.getProperty("stubs.data", "stubs/data")));
    }

    /** The address the app's "backend_url" setting takes, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Path file = data.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        byte[] body = file.startsWith(data) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        if (body != null && !file.toString().endsWith(".ts")) {
            body = fillTimes(new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl())).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String fillTimes(String text) {
        long now = System.currentTimeMillis();
        return Pattern.compile("\\{(date|time):(-?\\d+)}").matcher(text).replaceAll(m -> {
            SimpleDateFormat format = new SimpleDateFormat(m.group(1).equals("date") ? "dd/MM/yyyy" : "HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(new Date(now + Long.parseLong(m.group(2)) * 60000));
        });
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".m3u8") || name.endsWith(".m3u")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".ts")) return "video/mp2t";
        if (name.endsWith(".html")) return "text/html";
        return "text/plain";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend at " + stub.baseUrl());
    }
}
