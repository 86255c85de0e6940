package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;

/**
 * Stand-in for the GPS platform server that the app's VDFApi calls. The real server commands the
 * trackers and can't be had here, so this plain stand-in lets the app run: an HTTP server on
 * 127.0.0.1 whose state lives in memory, seeded from stubs/server/seed.json. Each endpoint
 * answers from that state and the request it gets; writes change the state.
 *
 * <p>Paths are matched as VDFApi writes them (case-insensitively, as the ASMX host does), so
 * "Ver/2019/AppService.asmx//GetShareUser" keeps its double slash. Form bodies and JSON bodies
 * both arrive as one JsonObject of parameters.
 *
 * <p>Start: {@code java stubserver.StubServer PORT [SEED]}; in tests {@link #start(int)}.
 */
public class StubServer {
    /** An endpoint: the request's parameters in, the JSON answer out. */
    /** A refusal of an endpoint whose answer is a bare body (HTTP 400 with errCode 1 and the message). */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    public interface Endpoint {
        Object handle(JsonObject req, HttpExchange ex) throws IOException;
    }

    static final String SEED = "stubs/server/seed.json";
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Endpoint> routes = new HashMap<>();
    final Random random = new Random();
    /** The whole state: accounts, organisation, vehicles, alarms, fences, wallets, orders... */
    public final JsonObject db;
    /** The last code sent by SendSms, per mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded (and seeded placeholder) images by file name, served at upload/image/NAME. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The account of the latest request that carried a valid login key (api/orderuser/sharestate has none). */
    JsonObject lastAccount;
    private HttpServer http;

    public StubServer(String seedFile) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        AccountApi.register(this);
        World.init(this);
        PushApi.register(this);
        HomeApi.register(this);
        OrgApi.register(this);
        MonitorApi.register(this);
        TrackApi.register(this);
        AlarmApi.register(this);
        FenceApi.register(this);
        DeviceApi.register(this);
        ManageApi.register(this);
        WalletApi.register(this);
        SecretlyApi.register(this);
        WebApi.register(this);
    }

    // ---- for tests only (the app never triggers these) ----

    /** Marks an order of CreateAlipayOrder2 paid and credits its wallet; false if unknown or already paid. */
    public synchronized boolean markPaid(String orderNo) {
        return WalletApi.markPaid(this, orderNo);
    }

    /** The number of the latest order CreateAlipayOrder2 made, or null. */
    public synchronized String lastOrderNo() {
        return WalletApi.lastOrderNo(this);
    }

    /**
     * The "result" text Alipay's PayTask.payV2 would give for the order (JSON holding
     * alipay_trade_app_pay_response.out_trade_no), for PayTask.setNextResult.
     */
    public synchronized String alipayResult(String orderNo) {
        return WalletApi.alipayResult(this, orderNo);
    }

    /** Opens a new alarm of the given type (e.g. "SOS报警") on a device; returns its AlarmID. */
    public synchronized int raiseAlarm(int objectId, String alarmType) {
        return AlarmApi.raise(this, objectId, alarmType);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(SEED);
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 1 ? args[1] : SEED);
        s.listen(Integer.parseInt(args[0]));
        System.out.println("stub server on 127.0.0.1:" + s.port());
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, the value of the app's server setting. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Endpoint e) {
        routes.put(path.trim().toLowerCase(Locale.ROOT), e);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        String key = URLDecoder.decode(path, "UTF-8").trim().toLowerCase(Locale.ROOT);
        Endpoint e = routes.get(key);
        if (e == null && key.lastIndexOf('/') > 0) {
            // prefix routes, registered as "dir/*" (e.g. upload/image/NAME)
            e = routes.get(key.substring(0, key.lastIndexOf('/') + 1) + "*");
        }
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (e == null) {
                code = 404;
                out = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (this) {
                    answer = e.handle(params(ex), ex);
                }
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = ex.getResponseHeaders().getFirst("Content-Type");
                } else {
                    out = (answer instanceof String ? (String) answer : gson.toJson(answer))
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refused err) {
            code = 400;
            out = gson.toJson(baseData(1, err.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (NoSuchElementException err) {
            code = 404;
            out = String.valueOf(err.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException err) {
            code = 500;
            out = String.valueOf(err).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The query string plus a form or JSON body, as one object. Multipart bodies are left to the endpoint. */
    JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) return p;
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> en : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.add(en.getKey(), en.getValue());
            }
        } else if (!body.isEmpty()) {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, JsonObject p) throws IOException {
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                    URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    // ---- state helpers shared by the endpoint groups ----

    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value (compared as text), or null. */
    JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The account whose login key is the request's (loginKey, LoginKey or token), or null. */
    JsonObject account(JsonObject req) {
        for (String k : new String[]{"loginKey", "LoginKey", "token", "downloadMd5"}) {
            if (req.has(k)) {
                JsonObject a = find("accounts", "LoginKey", str(req, k));
                if (a != null) {
                    lastAccount = a;
                    return a;
                }
            }
        }
        return null;
    }

    static Map<String, Object> baseData(int errCode, String errMsg) {
        Map<String, Object> m = new HashMap<>();
        m.put("errCode", errCode);
        m.put("errMsg", errMsg);
        return m;
    }
}
