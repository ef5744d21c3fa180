// Stand-in for the app's backend (not available): a local HTTP server (127.0.0.1, free port) answering the app's calls from in-memory state.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Transports: form POST {base}/api/jsonws/{module}/{method} (and its query string), JSON-RPC POST
 * {base}/api/jsonws/{module} with {"id","method","params","jsonrpc"}, JSON POST and GET on other paths
 * ({base}/dian/verify/sendCode, the captcha picture …). Always HTTP 200.
 */
public class StandInServer {

    /** The setting NetConfig.getServerUrl() reads the server address from. */
    public static final String ADDRESS_PROPERTY = "kingnew.server";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/api/jsonws/";

    private final HttpServer http;
    private final Map<String, Module.Handler> routes = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private Store db = new Store();
    private static StandInServer running;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (Module module : new Module[]{new GoodsModule(), new StockModule(), new SalesModule(), new PurchaseModule(), new PartnerModule(),
                new AccountModule(), new StoreModule(), new NotificationModule(), new ActivityModule(),
                new ImageModule(), new StaffModule(), new SmsModule(), new AttendModule(), new FundsModule(), new ClearModule(), new LookupModule(), new ReportModule(), new StatsModule()}) {
            module.register(routes);
        }
        http.createContext("/", this::serve);
    }

    /**
     * Starts the server with empty state and points the app at it (system property kingnew.server). The app's
     * network classes read the address once, so a later start in the same JVM keeps the port and empties the state.
     */
    public static synchronized StandInServer start() {
        try {
            if (running == null) {
                running = new StandInServer();
                running.http.start();
            } else {
                running.db = new Store();
            }
            System.setProperty(ADDRESS_PROPERTY, running.baseUrl());
            return running;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The last SMS code sent to a phone, as its owner reads it off the phone (null if none). */
    public String lastSms(String phone) {
        return db.smsCodes.get(phone);
    }

    /** The text of the captcha picture last shown. */
    public String captcha() {
        return db.captcha;
    }

    /** True while a call is being answered. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.startsWith(API) ? path.substring(API.length()) : path.substring(1);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        JsonObject rpc = null;
        Object out;
        try {
            if (body.trim().startsWith("{")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (json.has("jsonrpc") && json.has("method")) {
                    rpc = json;
                    key = key + "/" + json.get("method").getAsString();
                    json = json.has("params") && json.get("params").isJsonObject() ? json.getAsJsonObject("params") : new JsonObject();
                }
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey().trim(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            } else {
                parseForm(body, params);
            }
            Module.Handler handler = routes.get(key);
            // "a/b/*" answers every path below a/b; the rest of the path is the parameter "*".
            for (int cut = key.lastIndexOf('/'); handler == null && cut > 0; cut = key.lastIndexOf('/', cut - 1)) {
                handler = routes.get(key.substring(0, cut) + "/*");
                if (handler != null) params.put("*", key.substring(cut + 1));
            }
            if (handler == null) {
                System.err.println("stand-in server: no handler for " + key + " (" + exchange.getRequestMethod() + " " + path + ") " + params);
                throw new ApiError(-1, "未知请求");
            }
            Store state = db;
            // One call at a time on the state; a timed wipe (ClearModule) takes the same lock.
            synchronized (state) {
                out = handler.handle(new Req(params, state, baseUrl(), exchange.getRequestHeaders().getFirst("Authorization")));
            }
        } catch (ApiError e) {
            out = e;
        } catch (RuntimeException e) {
            out = failed(key, e);
        }
        try {
            reply(exchange, rpc, out);
        } catch (RuntimeException e) {
            reply(exchange, rpc, failed(key, e));
        }
    }

    private static ApiError failed(String key, RuntimeException e) {
        System.err.println("stand-in server: " + key + " failed");
        e.printStackTrace();
        return new ApiError(-1, "请求失败");
    }

    private void reply(HttpExchange exchange, JsonObject rpc, Object out) throws IOException {
        String type = "application/json; charset=utf-8";
        String text;
        if (out instanceof Module.Bytes) {
            type = ((Module.Bytes) out).type;
            text = null;
        } else if (rpc != null) {
            JsonObject answer = new JsonObject();
            answer.add("id", rpc.get("id"));
            if (out instanceof ApiError) {
                answer.addProperty("error", ((ApiError) out).getMessage());
            } else if (out != null) {
                answer.add("result", out instanceof String ? new JsonPrimitive((String) out) : GSON.toJsonTree(out));
            }
            text = GSON.toJson(answer);
        } else if (out instanceof ApiError) {
            text = GSON.toJson(Module.map("errorCode", ((ApiError) out).errorCode, "errorMsg", ((ApiError) out).getMessage()));
        } else {
            text = out == null ? "" : out instanceof String ? (String) out : GSON.toJson(out);
        }
        byte[] data = text == null ? ((Module.Bytes) out).data : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(data);
        }
    }

    /** Adds "a=1&b=2" pairs (URL-encoded, UTF-8); keys are trimmed ("serviceContext " is sent with a space). */
    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
