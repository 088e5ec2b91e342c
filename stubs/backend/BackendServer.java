// Stand-in for the club's backend server, which cannot be had here. It answers the paths the
// doorman app posts (POST, JSON body, envelope {"code","message","value"}) from in-memory state
// seeded from stubs/backend-data.json (system property backend.data), plus a few "stub/..." calls
// that play the member's phone and the payer. Plain JDK HttpServer + Gson, nothing else.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** Paths answered without a signed-in token. */
    private static final Set<String> OPEN_PATHS = Set.of("user/api/login/login_check",
            "settings/api/mobile/checkAppVersion", "push/club/push_device/offline");
    /** Fields the app parses from a JSON string (the data file may write them as JSON). */
    private static final Set<String> STRING_JSON_FIELDS = Set.of("optionData", "additions", "timeData");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final int t0;
    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();                 // token -> staff user id
    private final Map<String, JsonObject> qrLogins = new HashMap<>();         // login code -> {state,userId}
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();    // push device token -> record
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();     // sn -> order (OrderInfo shape)
    private final JsonArray doorOpenings = new JsonArray();
    private final byte[] png = makePng();
    private int nextId = 70000;

    // ------------------------------------------------------------------ lifecycle

    private BackendServer(HttpServer http, ExecutorService pool) throws IOException {
        this.http = http;
        this.pool = pool;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.t0 = now();
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        this.db = JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        seed();
        registerRoutes();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh copy of the seed state. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(8);
            BackendServer server = new BackendServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    /** Turns the data file's relative times into unix seconds and JSON sub-documents into strings. */
    private void seed() {
        for (JsonObject b : list("bookings")) {
            b.addProperty("startTime", t0 + i(b, "startOffset"));
            b.addProperty("endTime", t0 + i(b, "endOffset"));
            b.addProperty("createdTime", t0 - 86400);
        }
        for (JsonObject c : list("cards")) {
            c.addProperty("endTime", i(c, "endOffset") == 0 ? 0 : t0 + i(c, "endOffset"));
            c.addProperty("startTime", t0 - 86400);
        }
        for (JsonObject c : list("coupons")) {
            c.addProperty("deadline", i(c, "deadlineOffset") == 0 ? 0 : t0 + i(c, "deadlineOffset"));
        }
        stringify(db);
    }

    private static void stringify(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) stringify(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (STRING_JSON_FIELDS.contains(k) && (v.isJsonObject() || v.isJsonArray())) {
                    o.addProperty(k, GSON.toJson(v));
                } else {
                    stringify(v);
                }
            }
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private interface Route {
        JsonElement handle(Req r);
    }

    /** A business refusal: answered as code 1 with this message. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    private static Refusal refuse(String message) {
        return new Refusal(message);
    }

    /** One request: its normalised path, JSON body, caller and club. */
    private static final class Req {
        String path;
        JsonObject body;
        Map<String, String> query = new HashMap<>();
        JsonObject staff;      // staff record of the token, or null
        int clubId;            // merchantId header, 0 if absent
        String message = "success";
        final Map<String, String> outHeaders = new LinkedHashMap<>();

        String str(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return query.get(k);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        double num(String k) {
            return BackendServer.num(body.has(k) ? body.get(k) : query.get(k) == null ? null : new JsonPrimitive(query.get(k)));
        }

        int id(String k) {
            return (int) num(k);
        }

        JsonObject obj(String k) {
            JsonElement e = body.get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The app's "/x" paths arrive as "//x", which java.net.URI would read as an authority:
            // take the request target as sent, and strip the query and all leading slashes.
            String target = ex.getRequestURI().toString();
            if (target.matches("^[A-Za-z][A-Za-z0-9+.-]*://.*")) target = ex.getRequestURI().getRawPath();
            String rawQuery = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
            String path = (rawQuery == null ? target : target.substring(0, target.indexOf('?'))).replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (path.startsWith("files/") && ("GET".equals(method) || "HEAD".equals(method))) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, envelope(404, "no such path: " + path, JsonNull.INSTANCE), Map.of());
                return;
            }
            if (!"POST".equals(method)) {
                send(ex, 405, envelope(405, "POST only", JsonNull.INSTANCE), Map.of());
                return;
            }
            Req r = new Req();
            r.path = path;
            r.query = parseQuery(rawQuery);
            try {
                r.body = parseBody(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException bad) {
                send(ex, 400, envelope(400, "request body is not JSON: " + bad.getMessage(), JsonNull.INSTANCE), Map.of());
                return;
            }
            String merchant = ex.getRequestHeaders().getFirst("merchantId");
            try {
                r.clubId = merchant == null ? 0 : Integer.parseInt(merchant.trim());
            } catch (NumberFormatException e) {
                r.clubId = 0;
            }
            String token = ex.getRequestHeaders().getFirst("Authorization");
            if (token != null) token = token.replaceFirst("^(?i)bearer\\s+", "").trim();
            JsonObject env;
            synchronized (this) {
                Long userId = token == null ? null : tokens.get(token);
                r.staff = userId == null ? null : find("staff", s -> l(s.getAsJsonObject("user"), "id") == userId);
                boolean needsLogin = !OPEN_PATHS.contains(path) && !path.startsWith("stub/");
                if (needsLogin && r.staff == null) {
                    send(ex, 401, envelope(401, "请先登录 (sign in first)", JsonNull.INSTANCE), Map.of());
                    return;
                }
                try {
                    if (needsLogin && path.split("/").length > 1 && path.split("/")[1].equals("club")) {
                        checkClub(r);
                    }
                    JsonElement value = route.handle(r);
                    env = envelope(0, r.message, value == null ? JsonNull.INSTANCE : value);
                } catch (Refusal refusal) {
                    env = envelope(1, refusal.getMessage(), JsonNull.INSTANCE);
                }
            }
            send(ex, 200, env, r.outHeaders);
        } catch (RuntimeException e) {
            send(ex, 500, envelope(-1, "stand-in error: " + e, JsonNull.INSTANCE), Map.of());
        } finally {
            ex.close();
        }
    }

    private void checkClub(Req r) {
        if (r.clubId <= 0) throw refuse("请先选择场馆 (merchantId header missing)");
        if (!contains(r.staff.getAsJsonArray("clubIds"), r.clubId) || club(r.clubId) == null) {
            throw refuse("无权访问该场馆 (not a club of this staff user)");
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("value", value);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body, Map<String, String> headers) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String type;
        JsonObject files = db.getAsJsonObject("files");
        if (files != null && files.has(name)) {
            bytes = files.get(name).getAsString().getBytes(StandardCharsets.UTF_8);
            type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        } else if (name.endsWith(".png")) {
            bytes = png;
            type = "image/png";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /** The app sends a JSON object; tolerate an empty body and a member list without braces. */
    private static JsonObject parseBody(String raw) {
        String s = raw.trim();
        if (s.startsWith("%7B") || s.startsWith("%7b")) s = URLDecoder.decode(s, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        if (!s.startsWith("{")) s = "{" + s + "}";
        return lenient(s);
    }

    private static JsonObject lenient(String s) {
        JsonReader reader = new JsonReader(new StringReader(s));
        reader.setStrictness(Strictness.LENIENT);
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // sign-in, club, role, screen lock, version, push
        routes.put("user/api/login/login_check", this::loginCheck);
        routes.put("club/api/club/getListByUser", r -> page(list("clubs"), c -> contains(r.staff.getAsJsonArray("clubIds"), i(c, "id")), 0));
        routes.put("club/club/club/getInfo", r -> club(r.clubId).deepCopy());
        routes.put("user/club/role/infoByUserId", this::roleInfo);
        routes.put("user/api/login/screen_check", r -> {
            if (!s(r.staff, "screenPassword").equals(r.str("password"))) throw refuse("锁屏密码错误 (wrong screen password)");
            return null;
        });
        routes.put("settings/api/mobile/checkAppVersion", this::appVersion);
        routes.put("push/club/push_device/online", r -> {
            String token = required(r, "deviceToken");
            JsonObject d = new JsonObject();
            d.addProperty("deviceToken", token);
            d.addProperty("userId", l(r.staff.getAsJsonObject("user"), "id"));
            d.addProperty("clubId", r.clubId);
            d.addProperty("onlineTime", now());
            devices.put(token, d);
            return null;
        });
        routes.put("push/club/push_device/offline", r -> {
            devices.remove(required(r, "deviceToken"));
            return null;
        });
        // QR codes and member sign-in by QR
        routes.put("message/club/we_app/getQrCode", this::qrCode);
        routes.put("user/api/login/scanLoginQrcode", this::scanLoginQrcode);
        routes.put("stub/scanQrLogin", r -> memberQrLogin(r, "scanned"));
        routes.put("stub/confirmQrLogin", r -> memberQrLogin(r, "confirmed"));
        // front desk banner
        routes.put("checkin/club/check_in/getSetting", r -> {
            JsonObject s = find("checkInSettings", c -> i(c, "clubId") == r.clubId);
            if (s == null) throw refuse("未设置签到 (no check-in setting)");
            return s.deepCopy();
        });
        // rooms, tables, bookings
        routes.put("table/club/table_region/regions", r -> regionList(list("regions").stream()
                .filter(g -> i(g, "clubId") == r.clubId)
                .sorted(Comparator.comparingInt(g -> -i(g, "weight"))).map(this::regionOut).toList()));
        routes.put("table/club/table_region/info", r -> regionOut(region(r.id("id"), r.clubId)));
        routes.put("table/club/table/canAllReserve", r -> {
            if (!db.has("tableSettings")) throw refuse("场馆未设置预约规则 (no table settings)");
            return db.getAsJsonObject("tableSettings").deepCopy();
        });
        routes.put("table/club/table_relation/getRegionReserveAndUsing", this::regionReserveAndUsing);
        routes.put("table/club/table_relation/relationsByCode", r -> codeInfo(bookingBy(r, "code")));
        routes.put("table/club/table/getCanUseRegionsAndTables", this::usableRegionsAndTables);
        // doors
        routes.put("table/club/access_control/info", r -> door(r.id("id"), r.clubId).deepCopy());
        routes.put("table/club/access_control/accessControls", r -> {
            String status = blankToNull(r.str("status"));
            return page(list("doors"), d -> i(d, "clubId") == r.clubId
                    && (status == null || status.equals(s(d, "status"))), r.id("showCount"));
        });
        routes.put("table/club/access_control/open", this::openDoor);
        // vouchers
        routes.put("message/club/douyin_life/prepare", r -> douyinPrepare(r, douyin(v -> s(v, "code").equals(required(r, "code").trim()))));
        routes.put("message/club/douyin_life/scanprepare", r -> douyinPrepare(r, douyin(v -> required(r, "qrcode").contains(s(v, "code")))));
        routes.put("message/club/douyin_life/consume", this::douyinConsume);
        routes.put("message/club/meituan/prepare", r -> meituanDeal(usable(meituan(required(r, "code").trim())), 0));
        routes.put("message/club/meituan/scanprepare", this::meituanScanPrepare);
        routes.put("message/club/meituan/consume", this::meituanConsume);
        // cards, coupons, orders
        routes.put("card/club/card/getUserCards", this::userCards);
        routes.put("application/club/coupon_user/usableCoupons", this::usableCoupons);
        routes.put("order/club/order/show", this::orderShow);
        routes.put("order/club/order/create", r -> createOrder(r, false));
        routes.put("order/club/order/createBar", r -> createOrder(r, true));
        routes.put("order/club/order/info", r -> out(order(required(r, "orderSn"))));
        routes.put("stub/payOrder", r -> {
            JsonObject o = order(required(r, "orderSn"));
            if (i(o, "status") == 1) throw refuse("订单已支付 (order already paid)");
            markPaid(o);
            return out(o);
        });
        routes.put("stub/state", r -> {
            JsonObject st = new JsonObject();
            st.add("devices", GSON.toJsonTree(devices.values()));
            st.add("doorOpenings", doorOpenings.deepCopy());
            st.add("orders", GSON.toJsonTree(orders.values()));
            st.add("qrLogins", GSON.toJsonTree(qrLogins));
            st.add("bookings", GSON.toJsonTree(list("bookings")));
            st.add("cards", GSON.toJsonTree(list("cards")));
            st.add("coupons", GSON.toJsonTree(list("coupons")));
            return st;
        });
    }

    // ------------------------------------------------------------------ sign-in, club, role, version

    private JsonElement loginCheck(Req r) {
        String name = blankToNull(r.str("username"));
        if (name == null) name = blankToNull(r.str("mobile"));
        String password = r.str("password");
        if (name == null || password == null) throw refuse("请输入账号和密码 (username/mobile and password required)");
        final String account = name.trim();
        JsonObject staff = find("staff", s -> account.equals(s(s.getAsJsonObject("user"), "username"))
                || account.equals(s(s.getAsJsonObject("user"), "mobile")));
        if (staff == null || !password.equals(s(staff, "password"))) throw refuse("账号或密码错误 (wrong username or password)");
        String token = "tk_" + hex(16);
        tokens.put(token, l(staff.getAsJsonObject("user"), "id"));
        r.outHeaders.put("Authorization", token);
        return staff.getAsJsonObject("user").deepCopy();
    }

    private JsonElement roleInfo(Req r) {
        long target = (long) r.num("targetUserId");
        JsonObject staff = find("staff", s -> l(s.getAsJsonObject("user"), "id") == target
                && contains(s.getAsJsonArray("clubIds"), r.clubId));
        if (staff == null) throw refuse("该用户不是本店员工 (not a staff member of this club)");
        JsonObject user = staff.getAsJsonObject("user");
        JsonObject role = staff.getAsJsonObject("role").deepCopy();
        role.addProperty("clubId", r.clubId);
        role.addProperty("userId", target);
        role.addProperty("username", s(user, "username"));
        role.addProperty("mobile", s(user, "mobile"));
        role.addProperty("avatar", s(user, "avatar"));
        return role;
    }

    private JsonElement appVersion(Req r) {
        String app = blankToNull(r.str("appName"));
        JsonObject v = find("appVersions", a -> s(a, "appName").equals(app == null ? "doorman" : app));
        if (v == null) throw refuse("未知应用 (unknown appName)");
        JsonObject u = new JsonObject();
        u.addProperty("version", s(v, "version"));
        u.addProperty("description", URLEncoder.encode(s(v, "description"), StandardCharsets.UTF_8));
        u.addProperty("url", baseUrl + "files/" + s(v, "file"));
        u.addProperty("forceUpdate", v.get("forceUpdate").getAsBoolean());
        u.addProperty("forcePromptInLaunch", v.get("forcePromptInLaunch").getAsBoolean());
        return u;
    }

    // ------------------------------------------------------------------ QR codes and QR sign-in

    private JsonElement qrCode(Req r) {
        String page = required(r, "page");
        Map<String, String> q = parseQuery(page.contains("?") ? page.substring(page.indexOf('?') + 1) : "");
        if ("loginByQrcode".equals(q.get("action")) && q.get("code") != null) {
            JsonObject pending = new JsonObject();
            pending.addProperty("state", "waiting");
            qrLogins.putIfAbsent(q.get("code"), pending);
        }
        return new JsonPrimitive(baseUrl + "files/qr.png?page=" + URLEncoder.encode(page, StandardCharsets.UTF_8));
    }

    private JsonElement scanLoginQrcode(Req r) {
        JsonObject login = qrLogins.get(required(r, "code"));
        if (login == null || s(login, "state").equals("waiting")) {
            r.message = "";
            return null;
        }
        JsonObject v = new JsonObject();
        v.addProperty("status", s(login, "state").equals("confirmed") ? 1 : 0);
        if (i(v, "status") == 1) v.add("userInfo", userInfo(member(l(login, "userId"), 0)));
        return v;
    }

    /** The member's phone: stub/scanQrLogin marks a code scanned, stub/confirmQrLogin confirms it. */
    private JsonElement memberQrLogin(Req r, String state) {
        String code = required(r, "code");
        long userId = (long) r.num("userId");
        JsonObject member = member(userId, 0);
        JsonObject login = new JsonObject();
        login.addProperty("state", state);
        login.addProperty("userId", userId);
        qrLogins.put(code, login);
        JsonObject v = new JsonObject();
        v.addProperty("status", state.equals("confirmed") ? 1 : 0);
        v.add("userInfo", userInfo(member));
        return v;
    }

    private static JsonObject userInfo(JsonObject member) {
        JsonObject u = new JsonObject();
        u.addProperty("id", l(member, "userId"));
        u.addProperty("username", s(member, "username"));
        u.addProperty("mobile", s(member, "mobile"));
        u.addProperty("avatar", s(member, "avatar"));
        u.addProperty("nickname", s(member, "username"));
        return u;
    }

    // ------------------------------------------------------------------ rooms, tables, bookings

    private JsonObject regionOut(JsonObject region) {
        JsonObject out = region.deepCopy();
        JsonArray tables = new JsonArray();
        for (JsonObject t : list("tables")) {
            if (i(t, "regionId") == i(region, "id")) tables.add(tableOut(t));
        }
        out.add("tables", tables);
        out.addProperty("tableCount", tables.size());
        return out;
    }

    private JsonObject tableOut(JsonObject table) {
        JsonObject out = table.deepCopy();
        out.addProperty("status", running(i(table, "id")) != null ? "using" : "idle");
        return out;
    }

    private static JsonObject regionList(List<JsonObject> regions) {
        JsonObject v = new JsonObject();
        v.addProperty("tableLocation", 0);
        v.addProperty("tableLocationPart", 0);
        v.addProperty("houseMap", "");
        v.addProperty("houseMapClientShow", "");
        v.addProperty("total", regions.size());
        v.add("data", GSON.toJsonTree(regions));
        return v;
    }

    private JsonElement regionReserveAndUsing(Req r) {
        JsonObject region = region(r.id("regionId"), r.clubId);
        int now = now();
        List<JsonObject> found = list("bookings").stream()
                .filter(b -> i(table(i(b, "tableId")), "regionId") == i(region, "id") && i(b, "endTime") > now)
                .sorted(Comparator.comparingInt(b -> i(b, "startTime"))).map(this::codeInfo).toList();
        JsonObject v = new JsonObject();
        v.addProperty("total", found.size());
        v.add("data", GSON.toJsonTree(found));
        return v;
    }

    private JsonObject bookingBy(Req r, String key) {
        String code = blankToNull(r.str(key));
        if (code == null) code = required(r, "code");
        final String wanted = code.trim();
        JsonObject b = find("bookings", x -> wanted.equals(s(x, key)) && i(table(i(x, "tableId")), "clubId") == r.clubId);
        if (b == null) throw refuse("预约码无效 (unknown reservation code)");
        if (i(b, "endTime") <= now()) throw refuse("预约已结束 (this booking has ended)");
        return b;
    }

    /** "using": running, opened at the desk; "reserve_using": a reservation running now (the app
     *  treats both as the current use); "reserve": starts later; "finished": over. */
    private static String status(JsonObject b) {
        int now = now();
        if (now >= i(b, "endTime")) return "finished";
        if (now < i(b, "startTime")) return "reserve";
        return "open".equals(s(b, "type")) ? "using" : "reserve_using";
    }

    private JsonObject codeInfo(JsonObject b) {
        JsonObject table = table(i(b, "tableId"));
        JsonObject v = new JsonObject();
        v.addProperty("tableId", i(b, "tableId"));
        v.addProperty("userIds", String.valueOf(l(b, "userId")));
        v.addProperty("originUserIds", "");
        v.addProperty("cost", d(b, "cost"));
        v.addProperty("code", s(b, "code"));
        v.addProperty("status", status(b));
        v.addProperty("createdTime", i(b, "createdTime"));
        v.addProperty("startTime", i(b, "startTime"));
        v.addProperty("endTime", i(b, "endTime"));
        v.addProperty("cardType", 0);
        v.addProperty("allLength", (i(b, "endTime") - i(b, "startTime")) / 60);
        v.add("tableInfo", tableOut(table));
        JsonArray users = new JsonArray();
        users.add(member(l(b, "userId"), i(table, "clubId")).deepCopy());
        v.add("userInfo", users);
        v.add("originUserInfo", new JsonArray());
        JsonArray relations = new JsonArray();
        relations.add(relationInfo(b));
        v.add("relations", relations);
        return v;
    }

    private JsonObject relationInfo(JsonObject b) {
        JsonObject table = table(i(b, "tableId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", i(b, "id"));
        v.addProperty("clubId", i(table, "clubId"));
        v.addProperty("tableId", i(table, "id"));
        v.addProperty("regionId", i(table, "regionId"));
        v.addProperty("userId", l(b, "userId"));
        v.addProperty("type", "open".equals(s(b, "type")) ? 0 : 1);
        v.addProperty("status", status(b));
        v.addProperty("price", d(table, "price"));
        v.addProperty("minPrice", d(table, "minPrice"));
        v.addProperty("cost", d(b, "cost"));
        v.addProperty("length", (i(b, "endTime") - i(b, "startTime")) / 60);
        v.addProperty("startTime", i(b, "startTime"));
        v.addProperty("endTime", i(b, "endTime"));
        v.addProperty("createdTime", i(b, "createdTime"));
        v.addProperty("code", s(b, "code"));
        v.addProperty("varCode", s(b, "varCode"));
        v.addProperty("title", s(table, "title"));
        v.addProperty("isPackage", i(b, "packageId") > 0 ? 1 : 0);
        // A seeded booking is paid by an order of its own unless the data says "orderId": 0.
        v.addProperty("orderId", b.has("orderId") ? i(b, "orderId") : i(b, "id"));
        v.add("userInfo", member(l(b, "userId"), i(table, "clubId")).deepCopy());
        v.add("tableInfo", tableOut(table));
        return v;
    }

    private JsonElement usableRegionsAndTables(Req r) {
        int packageId = r.id("packageId");
        JsonObject pkg = packageId > 0 ? tablePackage(packageId, r.clubId) : null;
        int from = now();
        int to = pkg == null ? from + 3600 : from + i(pkg, "length") * 3600;
        if (r.num("startTime") > 0 && r.num("endTime") > r.num("startTime")) {
            from = (int) r.num("startTime");
            to = (int) r.num("endTime");
        }
        List<JsonObject> regions = new ArrayList<>();
        for (JsonObject g : list("regions")) {
            if (i(g, "clubId") != r.clubId || (pkg != null && !allowsRegion(pkg, i(g, "id")))) continue;
            JsonArray tables = new JsonArray();
            for (JsonObject t : list("tables")) {
                if (i(t, "regionId") == i(g, "id") && isFree(i(t, "id"), from, to)) tables.add(tableOut(t));
            }
            if (tables.size() == 0) continue;
            JsonObject out = g.deepCopy();
            out.add("tables", tables);
            out.addProperty("tableCount", tables.size());
            regions.add(out);
        }
        return regionList(regions);
    }

    private boolean isFree(int tableId, int from, int to) {
        for (JsonObject b : list("bookings")) {
            if (i(b, "tableId") == tableId && i(b, "startTime") < to && i(b, "endTime") > from) return false;
        }
        return true;
    }

    private JsonObject running(int tableId) {
        int now = now();
        return find("bookings", b -> i(b, "tableId") == tableId && i(b, "startTime") <= now && now < i(b, "endTime"));
    }

    private static boolean allowsRegion(JsonObject pkg, int regionId) {
        JsonArray ids = pkg.getAsJsonArray("regionIds");
        return ids == null || ids.size() == 0 || contains(ids, regionId);
    }

    // ------------------------------------------------------------------ doors

    private JsonElement openDoor(Req r) {
        JsonObject door = door(r.id("id"), r.clubId);
        if (!"available".equals(s(door, "status"))) throw refuse("门禁已停用 (door disabled)");
        int relationId = r.id("relationId");
        if (relationId > 0) {
            JsonObject b = find("bookings", x -> i(x, "id") == relationId);
            int now = now();
            if (b == null) throw refuse("使用记录不存在 (unknown relationId)");
            if (i(b, "endTime") <= now) throw refuse("使用时间已结束 (this booking has ended)");
            if (i(b, "startTime") - i(db.getAsJsonObject("tableSettings"), "enterTime") > now) {
                throw refuse("还未到入场时间 (too early for this booking)");
            }
        }
        boolean bluetooth = i(door, "deviceId") == 0 && s(door, "faceDeviceId").isEmpty() && !s(door, "additions").isEmpty();
        JsonObject log = new JsonObject();
        log.addProperty("accessControlId", i(door, "id"));
        log.addProperty("title", s(door, "title"));
        log.addProperty("relationId", relationId);
        log.addProperty("fromDoorman", r.id("fromDoorman"));
        log.addProperty("operator", l(r.staff.getAsJsonObject("user"), "id"));
        log.addProperty("mode", bluetooth ? "bluetooth" : "relay");
        log.addProperty("time", now());
        doorOpenings.add(log);
        r.message = bluetooth ? "已授权，请用蓝牙开锁 (authorised, open by Bluetooth)" : "开门成功 (door opened)";
        return null;
    }

    // ------------------------------------------------------------------ vouchers

    private JsonObject douyin(Predicate<JsonObject> match) {
        JsonObject v = find("douyinVouchers", match);
        if (v == null) throw refuse("券码不存在 (unknown voucher)");
        return v;
    }

    private JsonObject meituan(String code) {
        JsonObject v = find("meituanVouchers", x -> s(x, "code").equals(code));
        if (v == null) throw refuse("券码不存在 (unknown voucher)");
        return v;
    }

    private static JsonObject usable(JsonObject voucher) {
        if (voucher.has("usedTime")) throw refuse("券码已使用 (voucher already used)");
        return voucher;
    }

    private static String encrypted(JsonObject v) {
        return "ENC" + Base64.getEncoder().encodeToString(s(v, "code").getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement douyinPrepare(Req r, JsonObject v) {
        usable(v);
        v.addProperty("verify_token", "vt_" + hex(12));
        JsonObject cert = new JsonObject();
        JsonObject amount = new JsonObject();
        amount.addProperty("coupon_pay_amount", 0);
        amount.addProperty("original_amount", d(v, "originalAmount"));
        amount.addProperty("pay_amount", d(v, "payAmount"));
        cert.add("amount", amount);
        JsonObject sku = new JsonObject();
        sku.addProperty("account_id", "dy-account-" + r.clubId);
        sku.addProperty("groupon_type", 1);
        sku.addProperty("market_price", d(v, "originalAmount"));
        sku.addProperty("sku_id", s(v, "skuId"));
        sku.addProperty("sold_start_time", t0 - 30 * 86400);
        sku.addProperty("third_sku_id", "");
        sku.addProperty("title", s(v, "title"));
        cert.add("sku", sku);
        addVoucherGoods(cert, v, r.clubId);
        cert.addProperty("encrypted_code", encrypted(v));
        cert.addProperty("expire_time", t0 + 30 * 86400);
        cert.addProperty("payAmount", d(v, "payAmount"));
        JsonObject value = new JsonObject();
        JsonArray certs = new JsonArray();
        certs.add(cert);
        value.add("certificates", certs);
        value.addProperty("verify_token", s(v, "verify_token"));
        return value;
    }

    private JsonElement douyinConsume(Req r) {
        String enc = required(r, "encrypted_code");
        JsonObject v = usable(douyin(x -> encrypted(x).equals(enc)));
        if (!s(v, "verify_token").equals(r.str("verify_token"))) throw refuse("验券凭证无效，请重新验券 (verify_token does not match, prepare again)");
        int relationId = consume(r, v, "douyin");
        JsonObject value = new JsonObject();
        value.addProperty("result", 0);
        value.addProperty("msg", "success");
        value.addProperty("code", s(v, "code"));
        value.addProperty("verify_id", "vid_" + hex(8));
        value.addProperty("certificate_id", "cid_" + hex(8));
        value.addProperty("origin_code", s(v, "code"));
        value.addProperty("account_id", "dy-account-" + r.clubId);
        value.addProperty("payAmount", d(v, "payAmount"));
        addVoucherGoods(value, v, r.clubId);
        value.addProperty("openTableRelationId", relationId);
        return value;
    }

    private JsonElement meituanScanPrepare(Req r) {
        String qr = required(r, "qrcode");
        List<JsonObject> hits = list("meituanVouchers").stream().filter(v -> qr.contains(s(v, "code"))).toList();
        if (hits.isEmpty()) throw refuse("券码不存在 (unknown voucher)");
        JsonArray deals = new JsonArray();
        for (JsonObject v : hits) if (!v.has("usedTime")) deals.add(meituanDeal(v, 0));
        if (deals.size() == 0) throw refuse("券码已使用 (voucher already used)");
        return deals;
    }

    private JsonElement meituanConsume(Req r) {
        JsonObject v = usable(meituan(required(r, "code").trim()));
        int relationId = consume(r, v, "meituan");
        return meituanDeal(v, relationId);
    }

    private JsonObject meituanDeal(JsonObject v, int relationId) {
        JsonObject m = new JsonObject();
        m.addProperty("count", 1);
        m.addProperty("available_count", v.has("usedTime") ? 0 : 1);
        m.addProperty("receipt_code", s(v, "code"));
        m.addProperty("app_shop_id", "mt-shop-0001");
        m.addProperty("open_shop_uuid", "mt-uuid-0001");
        m.addProperty("deal_id", l(v, "dealId"));
        m.addProperty("dealgroup_id", l(v, "dealgroupId"));
        m.addProperty("deal_title", s(v, "title"));
        m.addProperty("deal_price", d(v, "dealPrice"));
        m.addProperty("deal_marketprice", d(v, "marketPrice"));
        m.addProperty("mobile", "");
        m.addProperty("biz_type", 0);
        m.addProperty("payAmount", d(v, "payAmount"));
        addVoucherGoods(m, v, 0);
        m.addProperty("openTableRelationId", relationId);
        return m;
    }

    /** cardOptionInfo (with categoryInfo) and packageInfo of a voucher; the one not sold is null. */
    private void addVoucherGoods(JsonObject target, JsonObject voucher, int clubId) {
        JsonObject option = find("cardOptions", o -> i(o, "id") == i(voucher, "cardOptionId"));
        target.add("cardOptionInfo", option == null ? JsonNull.INSTANCE : cardOptionOut(option));
        JsonObject pkg = find("tablePackages", p -> i(p, "id") == i(voucher, "packageId"));
        target.add("packageInfo", pkg == null ? JsonNull.INSTANCE : packageOut(pkg));
    }

    private JsonObject cardOptionOut(JsonObject option) {
        JsonObject o = option.deepCopy();
        o.add("categoryInfo", category(i(option, "categoryId")).deepCopy());
        return o;
    }

    private JsonObject packageOut(JsonObject pkg) {
        JsonObject p = pkg.deepCopy();
        JsonArray goods = new JsonArray();
        JsonArray items = pkg.getAsJsonArray("goods");
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject c = find("commodities", x -> i(x, "id") == i(item, "id"));
            if (c == null) continue;
            JsonObject g = c.deepCopy();
            g.addProperty("num", i(item, "num"));
            goods.add(g);
        }
        JsonObject commodity = new JsonObject();
        commodity.add("goods", goods);
        double value = 0;
        for (JsonElement g : goods) value += d(g.getAsJsonObject(), "minPrice") * i(g.getAsJsonObject(), "num");
        String amount = new java.math.BigDecimal(String.valueOf(money(value))).stripTrailingZeros().toPlainString();
        commodity.addProperty("amount", amount);       // TablePackageCommodityInfo.amount is a String
        commodity.addProperty("vipAmount", amount);
        p.addProperty("commodity", GSON.toJson(commodity));
        p.remove("goods");
        JsonArray limits = new JsonArray();
        for (JsonObject g : list("regions")) if (contains(pkg.getAsJsonArray("regionIds"), i(g, "id"))) limits.add(g.deepCopy());
        p.add("regionLimits", limits);
        p.addProperty("regionLimit", GSON.toJson(pkg.getAsJsonArray("regionIds")));
        return p;
    }

    /** Uses a voucher once for a member: adds the card option to the member's cards, or opens the
     *  package on the chosen table. Returns the new table relation id (0 for a card). */
    private int consume(Req r, JsonObject v, String source) {
        if (r.num("count") > 1) throw refuse("券码只能核销1次 (count must be 1)");
        JsonObject member = member((long) r.num("targetUserId"), r.clubId);
        int relationId = 0;
        if (i(v, "packageId") > 0) {
            JsonObject pkg = tablePackage(i(v, "packageId"), r.clubId);
            int tableId = r.id("tableId");
            if (r.id("openPackage") != 1 || tableId <= 0) throw refuse("请选择台桌 (a table is required for a package)");
            JsonObject table = find("tables", t -> i(t, "id") == tableId && i(t, "clubId") == r.clubId);
            if (table == null) throw refuse("台桌不存在 (unknown table)");
            if (!allowsRegion(pkg, i(table, "regionId"))) throw refuse("该套餐不适用于此包间 (package not valid in this room)");
            if (!inTimeWindow(pkg)) throw refuse("当前时段不可使用该套餐 (package not usable at this time)");
            int now = now();
            int end = now + i(pkg, "length") * 3600;
            if (!isFree(tableId, now, end)) throw refuse("台桌已被占用 (table busy or reserved in that time)");
            JsonObject b = new JsonObject();
            relationId = ++nextId;
            b.addProperty("id", relationId);
            b.addProperty("tableId", tableId);
            b.addProperty("userId", l(member, "userId"));
            b.addProperty("type", "open");
            b.addProperty("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            b.addProperty("varCode", "V" + relationId);
            b.addProperty("startTime", now);
            b.addProperty("endTime", end);
            b.addProperty("createdTime", now);
            b.addProperty("cost", d(v, "payAmount"));
            b.addProperty("packageId", i(pkg, "id"));
            b.addProperty("source", source);
            db.getAsJsonArray("bookings").add(b);
        } else {
            JsonObject option = find("cardOptions", o -> i(o, "id") == i(v, "cardOptionId"));
            if (option == null) throw refuse("券码未关联会员卡 (voucher has no card option)");
            addCard(member, option, source, r.clubId);
        }
        v.addProperty("usedTime", now());
        v.addProperty("usedBy", l(member, "userId"));
        v.addProperty("openTableRelationId", relationId);
        return relationId;
    }

    private static boolean inTimeWindow(JsonObject pkg) {
        JsonElement raw = pkg.get("timeData");
        if (raw == null || raw.isJsonNull() || raw.getAsString().isEmpty()) return true;
        JsonArray windows = JsonParser.parseString(raw.getAsString()).getAsJsonArray();
        if (windows.size() == 0) return true;
        LocalDateTime t = LocalDateTime.now();
        String day = String.valueOf(t.getDayOfWeek().getValue());
        String hm = t.format(DateTimeFormatter.ofPattern("HH:mm"));
        for (JsonElement e : windows) {
            JsonObject w = e.getAsJsonObject();
            boolean dayOk = List.of(s(w, "week").split(",")).contains(day);
            if (dayOk && hm.compareTo(s(w, "startTime")) >= 0 && hm.compareTo(s(w, "endTime")) <= 0) return true;
        }
        return false;
    }

    private void addCard(JsonObject member, JsonObject option, String source, int clubId) {
        JsonObject category = category(i(option, "categoryId"));
        int type = i(category, "cardType");
        JsonObject card = find("cards", c -> l(c, "userId") == l(member, "userId") && i(c, "clubId") == clubId
                && i(c, "categoryId") == i(category, "id") && i(c, "status") == 1);
        int now = now();
        if (card == null) {
            card = new JsonObject();
            card.addProperty("id", ++nextId);
            card.addProperty("userId", l(member, "userId"));
            card.addProperty("clubId", clubId);
            card.addProperty("categoryId", i(category, "id"));
            card.addProperty("cardType", type);
            card.addProperty("status", 1);
            card.addProperty("cardNo", "MC" + nextId);
            card.addProperty("boughtType", source);
            card.addProperty("amount", 0);
            card.addProperty("balance", 0);
            card.addProperty("startTime", now);
            card.addProperty("endTime", 0);
            card.addProperty("createdTime", now);
            db.getAsJsonArray("cards").add(card);
        }
        if (type == 3) {
            int days = i(option, "days") > 0 ? i(option, "days") : (int) d(option, "charge");
            card.addProperty("endTime", Math.max(i(card, "endTime"), now) + days * 86400);
        } else {
            card.addProperty("balance", money(d(card, "balance") + d(option, "charge")));
            card.addProperty("amount", money(d(card, "amount") + d(option, "charge")));
        }
        card.addProperty("updatedTime", now);
    }

    // ------------------------------------------------------------------ cards, coupons, orders

    private JsonElement userCards(Req r) {
        long user = (long) r.num("targetUserId");
        member(user, r.clubId);
        String types = blankToNull(r.str("cardType"));
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : list("cards")) {
            if (l(c, "userId") != user || i(c, "clubId") != r.clubId || i(c, "status") != 1) continue;
            if (types != null && !List.of(types.split("\\s*,\\s*")).contains(String.valueOf(i(c, "cardType")))) continue;
            cards.add(cardOut(c));
        }
        return listValue(cards);
    }

    private JsonObject cardOut(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("endOffset");
        out.add("categoryInfo", category(i(c, "categoryId")).deepCopy());
        if (i(c, "cardType") == 3) {   // a time card's balance: whole days left
            out.addProperty("balance", Math.max(0, (int) Math.ceil((i(c, "endTime") - now()) / 86400.0)));
        }
        return out;
    }

    private JsonElement usableCoupons(Req r) {
        long user = (long) r.num("targetUserId");
        double amount = r.num("amount");
        String targetType = blankToNull(r.str("targetType"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list("coupons")) {
            if (l(c, "userId") == user && i(c, "clubId") == r.clubId && couponUsable(c, amount, targetType)) {
                JsonObject out = c.deepCopy();
                out.remove("deadlineOffset");
                found.add(out);
            }
        }
        int max = r.id("showCount");
        return listValue(max > 0 && found.size() > max ? found.subList(0, max) : found);
    }

    private static boolean couponUsable(JsonObject c, double amount, String targetType) {
        String ct = blankToNull(s(c, "targetType"));
        return i(c, "status") == 0 && (i(c, "deadline") == 0 || i(c, "deadline") > now())
                && amount >= d(c, "amount") && (ct == null || ct.equals(targetType));
    }

    /** The same rule as PayDialog.calcCouponDiscount: 0 flat `rate` off, 1 `rate` off per full
     *  `amount`, 2 pay `rate` tenths of the price. */
    private static double couponDiscount(JsonObject c, double total) {
        double rate = d(c, "rate");
        double off = switch (i(c, "couponType")) {
            case 0 -> rate;
            case 1 -> d(c, "amount") > 0 ? rate * Math.floor(total / d(c, "amount")) : 0;
            case 2 -> total * (10 - rate) / 10;
            default -> 0;
        };
        return Math.min(total, Math.max(0, off));
    }

    /** Prices the request: items from targetType/targetId (or the given price), coupon, typed
     *  discount; checks the member card. Returns an order in the OrderInfo shape, not stored. */
    private JsonObject price(Req r) {
        String targetType = blankToNull(r.str("targetType"));
        String targetId = blankToNull(r.str("targetId"));
        JsonObject data = r.obj("data");
        int num = Math.max(1, (int) num(data.get("num")));
        long user = (long) r.num("targetUserId");
        double total;
        String title;
        if (targetType == null && targetId == null) {
            total = r.num("price");
            title = "收款 Payment";
            if (total <= 0) throw refuse("金额无效 (price must be > 0)");
        } else {
            int id = targetId == null ? 0 : (int) num(new JsonPrimitive(targetId));
            JsonObject item;
            switch (targetType == null ? "" : targetType) {
                case "commodity" -> {
                    item = find("commodities", c -> i(c, "id") == id && i(c, "clubId") == r.clubId);
                    if (item == null) throw refuse("商品不存在 (unknown commodity)");
                    total = d(item, "minPrice") * num;
                    title = s(item, "title") + " x" + num;
                }
                case "table_package", "tablePackage", "package" -> {
                    item = tablePackage(id, r.clubId);
                    total = d(item, "price");
                    title = s(item, "name");
                }
                case "card_option", "cardOption" -> {
                    item = find("cardOptions", o -> i(o, "id") == id);
                    if (item == null) throw refuse("会员卡选项不存在 (unknown card option)");
                    total = d(item, "price");
                    title = s(category(i(item, "categoryId")), "name");
                }
                default -> throw refuse("不支持的订单类型 (unsupported targetType: " + targetType + ")");
            }
        }
        total = money(total);
        String payment = blankToNull(r.str("payment")) == null ? "auto" : r.str("payment");
        String couponCode = blankToNull(r.str("couponCode"));
        double couponOff = 0;
        if (couponCode != null) {
            JsonObject c = find("coupons", x -> s(x, "code").equals(couponCode));
            if (c == null || l(c, "userId") != user || i(c, "clubId") != r.clubId || !couponUsable(c, total, targetType)) {
                throw refuse("优惠券不可用 (coupon not usable for this order)");
            }
            couponOff = money(couponDiscount(c, total));
        }
        double maxDiscount = d(r.staff, "maxDiscount");
        double discount = money(r.num("discount"));
        if (discount < 0) throw refuse("优惠金额无效 (discount < 0)");
        if (maxDiscount > 0 && discount > maxDiscount) throw refuse("优惠金额不能超过 " + maxDiscount + " (discount above the limit)");
        discount = Math.min(discount, total - couponOff);
        // The member's points pay part of the rest, 100 points a yuan (not used up by paying).
        JsonObject payer = find("members", m -> l(m, "userId") == user && i(m, "clubId") == r.clubId);
        double pointOff = Math.min(Math.floor(i(payer, "points") / 100.0), total - couponOff - discount);
        int cardId = 0;
        if ("card".equals(payment)) {
            cardId = (int) num(data.get("cardId"));
            final int wanted = cardId;
            JsonObject card = find("cards", c -> i(c, "id") == wanted);
            if (card == null || l(card, "userId") != user || i(card, "clubId") != r.clubId || i(card, "status") != 1) {
                throw refuse("会员卡不可用 (card not usable for this member)");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("sn", "");
        o.addProperty("status", 0);
        o.addProperty("payStatus", "unpaid");
        o.addProperty("title", title);
        o.addProperty("targetType", targetType == null ? "" : targetType);
        o.addProperty("targetId", targetId == null ? "" : targetId);
        o.addProperty("clubId", r.clubId);
        o.addProperty("amount", money(Math.max(0, total - couponOff - discount - pointOff)));
        o.addProperty("totalPrice", total);
        o.addProperty("discount", discount);
        o.addProperty("coupon", couponCode == null ? "" : couponCode);
        o.addProperty("couponCode", couponCode == null ? "" : couponCode);
        o.addProperty("couponDiscount", couponOff);
        o.addProperty("payment", payment);
        o.addProperty("userId", user);
        o.addProperty("operator", l(r.staff.getAsJsonObject("user"), "id"));
        o.addProperty("note", blankToNull(r.str("note")) == null ? "" : r.str("note"));
        o.addProperty("data", data.toString());
        o.addProperty("prePay", 0);
        o.addProperty("pointDiscount", pointOff * 100);
        o.addProperty("_pointValue", pointOff);
        o.addProperty("createdTime", now());
        o.addProperty("paidTime", 0);
        o.addProperty("qrCode", "");
        o.addProperty("_cardId", cardId);
        return o;
    }

    private JsonElement orderShow(Req r) {
        JsonObject o = price(r);
        JsonObject v = new JsonObject();
        v.addProperty("payment", s(o, "payment"));
        v.addProperty("pointDiscountValue", d(o, "_pointValue"));
        v.addProperty("maxDiscount", d(r.staff, "maxDiscount"));
        v.add("orderFields", out(o));
        return v;
    }

    private JsonElement createOrder(Req r, boolean barcode) {
        JsonObject o = price(r);
        String payment = s(o, "payment");
        String authCode = r.str("authCode") == null ? "" : r.str("authCode").trim();
        if (barcode && !authCode.matches("\\d{18}")) throw refuse("付款码无效 (authCode must be 18 digits)");
        if ("card".equals(payment)) {
            JsonObject card = find("cards", c -> i(c, "id") == i(o, "_cardId"));
            double amount = d(o, "amount");
            switch (i(card, "cardType")) {
                case 1 -> {
                    if (d(card, "balance") < amount) throw refuse("会员卡余额不足 (card balance too low)");
                    card.addProperty("balance", money(d(card, "balance") - amount));
                }
                case 2 -> {
                    if (d(card, "balance") < 1) throw refuse("次卡次数不足 (no visits left)");
                    card.addProperty("balance", d(card, "balance") - 1);
                }
                default -> {
                    if (i(card, "endTime") != 0 && i(card, "endTime") <= now()) throw refuse("会员卡已过期 (card expired)");
                }
            }
        }
        String sn = "D" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++nextId);
        o.addProperty("id", nextId);
        o.addProperty("sn", sn);
        if (barcode) o.addProperty("transactionId", "T" + authCode);
        orders.put(sn, o);
        boolean scanToPay = !barcode && Set.of("wxpay", "alipay", "auto").contains(payment) && d(o, "amount") > 0;
        if (scanToPay) {
            o.addProperty("qrCode", baseUrl + "stub/payOrder?orderSn=" + sn);
            r.message = "等待支付 (waiting for payment)";
        } else {
            markPaid(o);
        }
        return out(o);
    }

    private void markPaid(JsonObject o) {
        o.addProperty("status", 1);
        o.addProperty("payStatus", "paid");
        o.addProperty("paidTime", now());
        // An order whose data names a booking ("relationId") pays that booking.
        int relationId = (int) num(JsonParser.parseString(s(o, "data")).getAsJsonObject().get("relationId"));
        JsonObject booking = find("bookings", b -> relationId > 0 && i(b, "id") == relationId);
        if (booking != null) booking.addProperty("orderId", i(o, "id"));
        String code = s(o, "couponCode");
        JsonObject coupon = code.isEmpty() ? null : find("coupons", c -> s(c, "code").equals(code));
        if (coupon != null) {
            coupon.addProperty("status", 1);
            coupon.addProperty("orderId", i(o, "id"));
            coupon.addProperty("orderTime", now());
            coupon.addProperty("orderDiscount", d(o, "couponDiscount"));
        }
    }

    private JsonObject order(String sn) {
        JsonObject o = orders.get(sn);
        if (o == null) throw refuse("订单不存在 (unknown orderSn)");
        return o;
    }

    /** A copy without the server's own "_" keys. */
    private static JsonObject out(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : o.keySet()) if (k.startsWith("_")) c.remove(k);
        return c;
    }

    // ------------------------------------------------------------------ lookups

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(name);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String name, Predicate<JsonObject> match) {
        for (JsonObject o : list(name)) if (match.test(o)) return o;
        return null;
    }

    private JsonObject page(List<JsonObject> items, Predicate<JsonObject> match, int max) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items) if (match.test(o) && (max <= 0 || found.size() < max)) found.add(o.deepCopy());
        return listValue(found);
    }

    private static JsonObject listValue(List<JsonObject> items) {
        JsonObject v = new JsonObject();
        v.addProperty("total", items.size());
        v.add("data", GSON.toJsonTree(items));
        return v;
    }

    private JsonObject club(int id) {
        JsonObject c = find("clubs", x -> i(x, "id") == id);
        if (c == null) throw refuse("场馆不存在 (unknown club)");
        return c;
    }

    private JsonObject member(long userId, int clubId) {
        JsonObject m = find("members", x -> l(x, "userId") == userId && (clubId == 0 || i(x, "clubId") == clubId));
        if (m == null) throw refuse("会员不存在 (unknown member)");
        return m;
    }

    private JsonObject region(int id, int clubId) {
        JsonObject g = find("regions", x -> i(x, "id") == id && i(x, "clubId") == clubId);
        if (g == null) throw refuse("包间不存在 (unknown region)");
        return g;
    }

    private JsonObject table(int id) {
        JsonObject t = find("tables", x -> i(x, "id") == id);
        return t == null ? new JsonObject() : t;
    }

    private JsonObject door(int id, int clubId) {
        JsonObject d = find("doors", x -> i(x, "id") == id && i(x, "clubId") == clubId);
        if (d == null) throw refuse("门禁不存在");
        return d;
    }

    private JsonObject tablePackage(int id, int clubId) {
        JsonObject p = find("tablePackages", x -> i(x, "id") == id && i(x, "clubId") == clubId);
        if (p == null) throw refuse("套餐不存在 (unknown table package)");
        return p;
    }

    private JsonObject category(int id) {
        JsonObject c = find("cardCategories", x -> i(x, "id") == id);
        return c == null ? new JsonObject() : c;
    }

    // ------------------------------------------------------------------ small helpers

    private static String required(Req r, String key) {
        String v = blankToNull(r.str(key));
        if (v == null) throw refuse("缺少参数 " + key + " (missing " + key + ")");
        return v;
    }

    private static String blankToNull(String s) {
        return s == null || s.isBlank() || s.equals("null") ? null : s;
    }

    private static double num(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    private static int i(JsonObject o, String k) {
        return o == null ? 0 : (int) num(o.get(k));
    }

    private static long l(JsonObject o, String k) {
        return o == null ? 0 : (long) num(o.get(k));
    }

    private static double d(JsonObject o, String k) {
        return o == null ? 0 : num(o.get(k));
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean contains(JsonArray a, long value) {
        if (a != null) for (JsonElement e : a) if ((long) num(e) == value) return true;
        return false;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A small valid PNG with a QR-like pattern (three finder squares and a fixed scatter). */
    private static byte[] makePng() {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(84, 84, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 84, 84);
        g.setColor(Color.BLACK);
        for (int[] p : new int[][]{{6, 6}, {50, 6}, {6, 50}}) {
            g.fillRect(p[0], p[1], 28, 28);
            g.setColor(Color.WHITE);
            g.fillRect(p[0] + 4, p[1] + 4, 20, 20);
            g.setColor(Color.BLACK);
            g.fillRect(p[0] + 8, p[1] + 8, 12, 12);
        }
        for (int k = 0; k < 40; k++) g.fillRect(38 + (k * 7 % 40), 38 + (k * 13 % 40), 4, 4);
        g.dispose();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
