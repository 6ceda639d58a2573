// Stand-in for the message gateway: the REST gateway at https://rest-gateway.example/ (KllServer:
// token/register, customer/auth, customer/messages/...; the "selmetia.kll" setting replaces it) and
// the socket.io gateway at https://push-gateway.example/ (namespaces /mail-box for the visitors'
// chats and /customer for the online support; the "selmetia.push" setting replaces it), both on
// 127.0.0.1. register gives a token for its key, auth gives a customer its socket token and the
// support product. On /customer a client that connects with a customer's token is that customer,
// any other is a support agent: a ChatMessage is kept (an agent's for the customer it names in
// "to") and handed to the other clients of the namespace (a customer's also back to its sender, with
// the requestId it came with and the kept id and time), as are the visitors' and users' messages
// on /mail-box; history and unread read the kept messages of the customer who authed last.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class MessageGateway {

    /** The support account that the customers' messages go to. */
    private static final Map<String, Object> PRODUCT = Map.of("id", 1, "name", "示例相册", "logo", "");

    private final PrintStream log;
    private final HttpServer http;
    private final SocketIOServer io;
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Integer> customers = new LinkedHashMap<>();
    /** The messages kept on /customer, oldest first, each with its customer and time. */
    private final List<Map<String, Object>> messages = new ArrayList<>();
    /** The messages kept on /mail-box, oldest first. */
    public final List<Map<String, Object>> mails = new ArrayList<>();
    private int lastCustomer;
    private int lastId;

    /** log prints the requests and messages (none: quiet). */
    public MessageGateway(PrintStream log) throws IOException {
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            config.setPort(free.getLocalPort());
        }
        io = new SocketIOServer(config);
        SocketIONamespace mailBox = io.addNamespace("/mail-box");
        for (String event : new String[]{"visitorMessage", "UserMessage"}) {
            mailBox.addEventListener(event, Map.class, (client, data, ack) -> {
                synchronized (this) {
                    mails.add(data);
                }
                print("/mail-box " + event + " " + data);
                mailBox.getBroadcastOperations().sendEvent(event, client, data);
            });
        }
        SocketIONamespace customer = io.addNamespace("/customer");
        customer.addEventListener("ChatMessage", Map.class, (client, data, ack) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            synchronized (this) {
                Integer from = customers.get(client.getHandshakeData().getSingleUrlParam("token"));
                row.put("id", ++lastId);
                row.put("type", from != null ? "user" : "service");
                row.put("message_type", data.get("message_type"));
                row.put("content", data.get("content"));
                row.put("read_at", null);
                row.put("customer", from != null ? from : Integer.valueOf(String.valueOf(data.get("to"))));
                row.put("time", System.currentTimeMillis());
                messages.add(row);
            }
            print("/customer ChatMessage " + row);
            customer.getBroadcastOperations().sendEvent("ChatMessage", client, shown(row));
            if ("user".equals(row.get("type"))) {
                Map<String, Object> echo = new LinkedHashMap<>(row);
                echo.remove("customer");
                echo.put("requestId", data.get("requestId"));
                client.sendEvent("ChatMessage", echo);
            }
        });
        customer.addEventListener("EventMessage", Map.class, (client, data, ack) -> {
            print("/customer EventMessage " + data);
            if ("read_message".equals(data.get("type"))) {
                List<?> ids = (List<?>) data.get("messageIds");
                synchronized (this) {
                    for (Map<String, Object> row : messages) {
                        if (ids.contains(String.valueOf(row.get("id")))) {
                            row.put("read_at", String.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
            }
        });
        customer.addEventListener("RemoveMessage", Map.class, (client, data, ack) -> {
            synchronized (this) {
                messages.removeIf(row -> String.valueOf(row.get("id")).equals(String.valueOf(data.get("id"))));
            }
            print("/customer RemoveMessage " + data);
            customer.getBroadcastOperations().sendEvent("RemoveMessage", client, data);
        });
        io.start();
    }

    /** The base address that the "selmetia.kll" setting takes. */
    public String kllUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The base address that the "selmetia.push" setting takes; a second client connects to its namespaces. */
    public String pushUrl() {
        return "http://127.0.0.1:" + io.getConfiguration().getPort() + "/";
    }

    /** A kept message as the app reads it: without its customer and time. */
    private static Map<String, Object> shown(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.remove("customer");
        out.remove("time");
        return out;
    }

    private void print(String line) {
        if (log != null) {
            log.println(line);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        print("POST /" + path + " " + form);
        Object datas;
        synchronized (this) {
            switch (path) {
                case "token/register":
                    datas = Map.of("token", tokens.computeIfAbsent(form.get("key"), key -> UUID.randomUUID().toString()));
                    break;
                case "customer/auth": {
                    lastCustomer = Integer.parseInt(form.get("user_id"));
                    String token = UUID.randomUUID().toString();
                    customers.put(token, lastCustomer);
                    datas = Map.of("token", token, "user", Map.of("product", PRODUCT));
                    break;
                }
                case "customer/messages/history": {
                    // newest first, those sent before the timestamp, a page at a time
                    long before = Long.parseLong(form.get("timestamp"));
                    int size = Integer.parseInt(form.get("page_size"));
                    int skip = (Integer.parseInt(form.get("page")) - 1) * size;
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (int i = messages.size() - 1; i >= 0 && rows.size() < size; i--) {
                        Map<String, Object> row = messages.get(i);
                        if (row.get("customer").equals(lastCustomer) && (long) row.get("time") <= before && skip-- <= 0) {
                            rows.add(shown(row));
                        }
                    }
                    datas = Map.of("rows", rows);
                    break;
                }
                case "customer/messages/unread":
                    datas = messages.stream().filter(row -> row.get("customer").equals(lastCustomer)
                            && "service".equals(row.get("type")) && row.get("read_at") == null).count();
                    break;
                default:
                    datas = Map.of();
            }
        }
        byte[] bytes = new Gson().toJson(Map.of("status", "success", "datas", datas)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
