// Replacement of the app's backend (a stand-in): a JDK HttpServer on 127.0.0.1 that answers
// POST /BCC/{serviceCode} with the app's request/response envelope, serves files under /files/
// and takes picture uploads at / (the form upload of the Qiniu SDK).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** A handler of one service code: returns the response body or throws Fail. */
    public interface Handler {
        Map<String, Object> handle(Call call);
    }

    /** A business error: HTTP 200 with returnStatus "0" and this code and text. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }

        public Fail(String desc) {
            this("EICIPBCC00001", desc);
        }
    }

    /** One service call: its header, body, and the session's user (null when logged out). */
    public static class Call {
        public final String code;
        public final Map<String, Object> header;
        public final Map<String, Object> body;
        public final BackendServer server;
        public final Store store;
        public Map<String, Object> user;

        Call(String code, Map<String, Object> header, Map<String, Object> body, BackendServer server) {
            this.code = code;
            this.header = header;
            this.body = body;
            this.server = server;
            this.store = server.store;
        }

        /** A body value as a string ("" when absent, as the app leaves empty values out). */
        public String s(String key) {
            return Store.str(body.get(key));
        }

        public Map<String, Object> user() {
            if (user == null) {
                throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
            }
            return user;
        }

        public String eid() {
            return Store.str(user().get("eid"));
        }
    }

    public static final String SESSION_INVALID = "EICIPBCC00015";

    /** Codes that are answered without a session. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "BCCCheckUpdate", "BCCGetSMSCode", "USLogin", "USPasswordModify", "BSCommAddCompanyContact"));

    final Store store = new Store();
    final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer() {
        Seed.load(store);
        Charging.seed(store);
        ChargingMore.seed(store);
        Orders.seed(store);
        Repairs.seed(store);
        Approvals.seed(store);
        Chat.seed(store);
        PropertyInfo.seed(store);
        Profile.seed(store);
        Generic.register(routes);
        Platform.register(routes);
        Accounts.register(routes);
        Charging.register(routes);
        ChargingMore.register(routes);
        Orders.register(routes);
        Repairs.register(routes);
        Approvals.register(routes);
        Chat.register(routes);
        PropertyInfo.register(routes);
        Profile.register(routes);
    }

    public Store store() {
        return store;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/BCC/", this::service);
        http.createContext("/files/", exchange -> Platform.serveFile(this, exchange));
        http.createContext("/", exchange -> Platform.upload(this, exchange));
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:18083. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- the envelope ----

    private void service(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/BCC/".length());
        Map<String, Object> reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply = answer(code, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply = envelope(code, "0", "EICIPBCC99999", "系统异常，请稍后重试", new LinkedHashMap<String, Object>());
            e.printStackTrace();
        }
        send(exchange, 200, "application/json", encode(JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers one request body (the encoded or plain envelope) with a response envelope. */
    Map<String, Object> answer(String code, String requestBody) {
        Map<String, Object> header;
        Map<String, Object> body;
        try {
            JSONObject request = JSON.parseObject(decode(requestBody), Feature.OrderedField).getJSONObject("request");
            header = request.getJSONObject("requestHeader");
            body = request.getJSONObject("requestBody");
        } catch (RuntimeException e) {
            return envelope(code, "0", "EICIPBCC00002", "请求报文格式错误", new LinkedHashMap<String, Object>());
        }
        Call call = new Call(code, header == null ? new JSONObject() : header, body == null ? new JSONObject() : body, this);
        synchronized (store) {
            try {
                Handler handler = routes.get(code);
                if (handler == null) {
                    throw new Fail("EICIPBCC00404", "暂不支持该服务：" + code);
                }
                Map<String, Object> session = store.get("session", Store.str(call.header.get("accessToken")));
                call.user = session == null ? null : store.get("employee", Store.str(session.get("eid")));
                if (call.user == null && !PUBLIC.contains(code)) {
                    throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
                }
                Map<String, Object> result = handler.handle(call);
                return envelope(code, "1", "000000", "成功", result == null ? new LinkedHashMap<String, Object>() : result);
            } catch (Fail fail) {
                return envelope(code, "0", fail.code, fail.getMessage(), new LinkedHashMap<String, Object>());
            }
        }
    }

    static Map<String, Object> envelope(String code, String status, String returnCode, String desc, Map<String, Object> body) {
        Map<String, Object> header = Store.rec("returnStatus", status, "returnCode", returnCode, "returnDesc", desc,
                "serviceCode", code);
        return Store.rec("response", Store.rec("responseHeader", header, "responseBody", body));
    }

    // ---- the transform of the app's EncryptUtil: Base64 of the UTF-8 JSON ----

    public static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String body) {
        String text = body.trim();
        if (text.startsWith("{")) {
            return text;
        }
        return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }

    // ---- plain HTTP helpers ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Starts the backend and keeps it running: port from the first argument or -Dbackend.port. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18083"));
        BackendServer server = new BackendServer();
        server.start(port);
        System.out.println("backend listening on " + server.baseUrl());
    }
}
