// Stand-in for the studio's backend (the REST server at https://api.service.example/ that the
// "selmetia.api" setting replaces): a local HTTP server on 127.0.0.1 that answers every path with
// the app's envelope {"status":"success","datas":...} around the JSON of the data file named after
// the path under its folder (api/p/user/details answers with api/p/user/details.json), and with {}
// where there is none. Whole answers put in bodies by path come before the files. It keeps each
// request's path and form in requests and prints them to its log.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StudioServer {

    /** Whole answers by path (without the leading slash); they come before the data files. */
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** Each request's path and body, in order. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** Requests still being answered. */
    public final AtomicInteger open = new AtomicInteger();
    private final File folder;
    private final PrintStream log;
    private final HttpServer http;

    /** folder holds the data files (none: every path answers {}); log prints the requests (none: quiet). */
    public StudioServer(File folder, PrintStream log) throws IOException {
        this.folder = folder;
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The base address that the "selmetia.api" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            open.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new String[]{path, form});
        if (log != null) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            log.println(exchange.getRequestMethod() + " /" + path + " "
                    + (type == null ? "" : type.startsWith("application/x-www-form-urlencoded") ? URLDecoder.decode(form, StandardCharsets.UTF_8) : type));
        }
        String body = bodies.get(path);
        if (body == null) {
            File data = folder == null ? null : new File(folder, path + ".json");
            String datas = data != null && data.isFile() ? new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).trim() : "{}";
            body = "{\"status\":\"success\",\"datas\":" + datas + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
