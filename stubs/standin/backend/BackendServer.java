// Stand-in for the app's backend (its real address can't be reached): a small working replacement
// server on 127.0.0.1 (JDK HttpServer + Gson), state in memory, seeded from seed.json. It answers
// the endpoints the app calls under /qzapp/ with the envelope {statusCode, statusMsg, data}.
// Tests start it in-process; main() starts it by hand.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** a body sent as it is (HTML pages, files, the 401 of PL2) */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    /** one request: query, JSON body and multipart parts, looked up together by key */
    static final class Req {
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> text = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject body = new JsonObject();
        String auth;

        String s(String... keys) {
            for (String k : keys) {
                String v = query.get(k);
                if (v == null && body.has(k) && !body.get(k).isJsonNull()) {
                    JsonElement e = body.get(k);
                    v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
                if (v == null) v = text.get(k);
                if (v != null) return v;
            }
            return null;
        }

        double d(String... keys) {
            try {
                return Double.parseDouble(s(keys).trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }

        int i(String key, int def) {
            double v = d(key);
            return s(key) == null ? def : (int) v;
        }
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer http) {
        this.http = http;
        this.store = Store.load();
        try (InputStream in = getClass().getResourceAsStream("/standin/backend/park.png")) {
            store.files.put("park.png", in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountRoutes.register(this);
        ParkRoutes.register(this);
        PayRoutes.register(this);
        InfoRoutes.register(this);
        http.createContext("/qzapp/", this::serve);
    }

    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BackendServer s = new BackendServer(http);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/qzapp/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in at " + start().baseUrl());
    }

    void on(String method, String path, Route r) {
        routes.put(method + " " + path, r);
    }

    // ---- replies

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("statusCode", 200, "statusMsg", msg, "data", data);
    }

    static Map<String, Object> err(int code, String msg) {
        return m("statusCode", code, "statusMsg", msg);
    }

    /** pages count from 1 (0 is 1); pageSize 0 or absent is everything */
    static <T> List<T> page(List<T> all, Req r, String indexKey) {
        int size = r.i("pageSize", 0), index = Math.max(1, r.i(indexKey, 1));
        if (size <= 0) return index == 1 ? all : new ArrayList<>();
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** a seed or stored picture name as an absolute URL on this server */
    String url(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : baseUrl() + "files/" + name;
    }

    /** stores an uploaded file and gives its URL */
    String keep(Part p) {
        String n = store.next() + (p.filename != null && p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : ".png");
        store.files.put(n, p.data);
        return url(n);
    }

    // ---- plumbing

    private void serve(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        Object out;
        try {
            String path = ex.getRequestURI().getPath().substring("/qzapp/".length());
            Req r = read(ex);
            synchronized (store) {
                Route route = routes.get(ex.getRequestMethod() + " " + path);
                if (path.startsWith("files/") && store.files.containsKey(path.substring(6))) {
                    out = new Raw(200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", store.files.get(path.substring(6)));
                } else if (route == null) {
                    out = new Raw(404, "application/json; charset=utf-8",
                            gson.toJson(err(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
                } else {
                    out = route.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = err(500, "服务器内部错误");
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.query.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
        return r;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** multipart/form-data: parts with a filename are files, the rest text (JSON strings unquoted) */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        int at = all.indexOf(sep);
        while (at >= 0) {
            int start = at + sep.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(sep, start);
            if (next < 0) break;
            String chunk = all.substring(start + 2, next - 2); // after CRLF, before CRLF
            int split = chunk.indexOf("\r\n\r\n");
            String head = new String(chunk.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = chunk.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-type:")) p.type = line.substring(13).trim();
                if (low.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                }
            }
            if (p.filename != null) {
                r.files.add(p);
            } else if (p.name != null) {
                String v = new String(p.data, StandardCharsets.UTF_8);
                if (p.type != null && p.type.contains("json")) v = JsonParser.parseString(v).getAsString();
                r.text.put(p.name, v);
            }
            at = next;
        }
    }

    private static String attr(String line, String key) {
        int i = line.indexOf(" " + key + "=\"");
        if (i < 0) i = line.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return line.substring(from, line.indexOf('"', from));
    }

    // ---- hooks for tests and trying by hand

    private volatile boolean down;

    /** an outage: while down, every request is cut off unanswered, as by a stopped server */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** the last SMS code "sent" to the phone, or null */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            String[] c = store.sms.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** a car drives into a park minutesAgo minutes ago; gives the record id */
    public String carEnters(String plate, String parkCode, int minutesAgo) {
        synchronized (store) {
            Store.Record r = new Store.Record();
            r.recordId = store.next();
            r.plate = plate;
            r.park = parkCode;
            r.stall = "A" + r.recordId.substring(r.recordId.length() - 3);
            r.inTime = System.currentTimeMillis() - minutesAgo * 60000L;
            store.records.add(r);
            Store.Park p = store.park(parkCode);
            if (p.free > 0) p.free--;
            return r.recordId;
        }
    }

    /** the car (its newest open record) leaves now; gives the record id, or null when it is not parked */
    public String carLeaves(String plate) {
        synchronized (store) {
            for (Store.Record r : ParkRoutes.newest(store))
                if (r.plate.equals(plate) && r.outTime == 0) {
                    r.outTime = System.currentTimeMillis();
                    Store.Park p = store.park(r.park);
                    if (p.free >= 0 && p.free < p.total) p.free++;
                    return r.recordId;
                }
            return null;
        }
    }

    public void setBalance(String userId, double yuan) {
        synchronized (store) {
            store.userById(userId).wallet = Store.r2(yuan);
        }
    }

    public double balance(String userId) {
        synchronized (store) {
            return store.userById(userId).wallet;
        }
    }

    /** a reviewer approves the pending certification of a plate (status 2 -> 1) */
    public void approveCert(String plate) {
        synchronized (store) {
            Store.User u = store.userByPlate(plate);
            store.plate(u, plate).status = 1;
            store.message(u.userId, 0, "车牌认证", "您的车牌" + plate + "已通过认证");
        }
    }

    /** staff answer a work order and set its status (2 处理中, 3 已处理) */
    public void replyWorkOrder(String workOrderId, String content, int status) {
        synchronized (store) {
            Store.WorkOrder w = store.workOrder(workOrderId);
            InfoRoutes.addRecord(w, status == 3 ? "处理完成" : "客服回复", content, "", "0");
            w.status = status;
            store.message(w.userId, 0, "工单回复", "您的工单" + w.workOrderCode + "有新的回复：" + content);
        }
    }

    /** stored state for tests to read: the live objects, with public fields */
    public Store.User user(String phone) {
        synchronized (store) {
            return store.user(phone);
        }
    }

    public List<Map<String, Object>> records(String plate) {
        synchronized (store) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Record r : store.records) if (r.plate.equals(plate)) l.add(store.recordJson(r));
            return l;
        }
    }

    public List<Store.Order> orders(String userId) {
        synchronized (store) {
            List<Store.Order> l = new ArrayList<>();
            for (Store.Order o : store.orders) if (userId.equals(o.userId)) l.add(o);
            return l;
        }
    }

    public List<Store.WorkOrder> workOrders(String userId) {
        synchronized (store) {
            List<Store.WorkOrder> l = new ArrayList<>();
            for (Store.WorkOrder w : store.workOrders) if (userId.equals(w.userId)) l.add(w);
            return l;
        }
    }

    public List<Store.Msg> messages(String userId) {
        synchronized (store) {
            List<Store.Msg> l = new ArrayList<>();
            for (Store.Msg m : store.messages) if (userId.equals(m.userId)) l.add(m);
            return l;
        }
    }
}
