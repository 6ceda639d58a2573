// Stand-in for the image and video storage: the Qiniu form upload hosts that UploadTool picks
// (upload.qiniup.com and its other lines) and the COS buckets' hosts (CosXmlServiceConfig.getHost),
// which the "selmetia.storage" setting replaces: a local HTTP server on 127.0.0.1 that keeps each
// uploaded file's bytes under its key. A form upload (POST, multipart: token, key, file) answers
// {"key":...,"hash":...} with the Qiniu etag of the bytes it got; a PUT of /<object key> (COS)
// answers 200 with the MD5 of the bytes as ETag. An upload with no token (the form's token, the
// PUT's x-cos-security-token) is refused with 401. It prints each upload to its log.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StorageServer {

    /** The kept files' bytes by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final PrintStream log;
    private final HttpServer http;

    /** log prints the uploads (none: quiet). */
    public StorageServer(PrintStream log) throws IOException {
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The address (scheme and host) that the "selmetia.storage" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean put = "PUT".equals(exchange.getRequestMethod());
        String key;
        String token;
        byte[] file;
        if (put) {
            key = exchange.getRequestURI().getPath().substring(1);
            token = exchange.getRequestHeaders().getFirst("x-cos-security-token");
            file = body;
        } else {
            Map<String, byte[]> form = form(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            file = form.get("file");
            token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
            key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : file != null ? etag(file) : null;
        }
        if (token == null || token.isEmpty() || file == null) {
            if (log != null) {
                log.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " refused: no token or file");
            }
            send(exchange, 401, "{\"error\":\"" + (file == null ? "file not specified" : "token not specified") + "\"}");
            return;
        }
        files.put(key, file);
        if (log != null) {
            log.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " kept " + key + " (" + file.length + " bytes)");
        }
        if (put) {
            exchange.getResponseHeaders().set("ETag", "\"" + hex("MD5", file) + "\"");
            send(exchange, 200, "");
        } else {
            send(exchange, 200, "{\"key\":\"" + key + "\",\"hash\":\"" + etag(file) + "\"}");
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> form(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Qiniu's hash of a file: the SHA-1 of its bytes (of its 4 MB blocks' SHA-1s when larger), url-safe Base64. */
    private static String etag(byte[] data) {
        int block = 4 << 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (data.length <= block) {
            out.write(0x16);
            out.writeBytes(digest("SHA-1", data));
        } else {
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                blocks.writeBytes(digest("SHA-1", Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            }
            out.write(0x96);
            out.writeBytes(digest("SHA-1", blocks.toByteArray()));
        }
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }

    private static String hex(String algorithm, byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : digest(algorithm, data)) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        if (!json.isEmpty()) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
