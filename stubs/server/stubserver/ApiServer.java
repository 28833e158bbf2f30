// Stand-in for the app's REST server (the real one can't be had): one POST per call with the signed map
// SignUtil builds, dispatched on "method", answered in the {errcode, success, message, data} envelope;
// state lives in memory. It also serves the images (a city's picture is the PNG beside cities.json) and the
// APK it hands out.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final int OK = 10000, SESSION_INVALID = 20026, SESSION_ENDED = 20027, REFUSED = 40000;
    // 工作时间: 09:00 - 20:45, 每15分钟一个取件时段
    private static final int OPEN_HOUR = 9, CLOSE_HOUR = 21;
    private static final String[] MINUTES = {"00", "15", "30", "45"};
    static final String[] ITEM_TYPES = {"文件", "食品", "鲜花", "数码", "其他"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE_SIZE = 10;

    public String latestVersion = "1.0";
    public String isReload = "2";
    public String updateDescription = "发现新版本，请及时更新";
    public String apkUrl;
    public int maxKg = 50;
    public Clock clock = Clock.systemDefaultZone();
    /** The days order.config offers, as its date_list; null: today and tomorrow by the clock. */
    public JsonArray dateList;
    /** Each call as its method, a space and its params, in order. */
    public final List<String> calls = new ArrayList<>();

    public static class Member {
        public final String id, phone;
        public String password, session;
        /** Sessions ended by a newer login. */
        final Set<String> ended = new HashSet<>();
        public BigDecimal balance = BigDecimal.ZERO;
        /** Addresses used in orders, as address.get_list lists them. */
        public final List<JsonObject> addresses = new ArrayList<>();
        /** Balance moves {balance_type_title, show_time, amount, balance}, newest last. */
        public final List<JsonObject> moves = new ArrayList<>();

        Member(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    /** Changes a member's balance and records the move. */
    public void move(Member m, String title, BigDecimal amount) {
        m.balance = m.balance.add(amount);
        JsonObject move = new JsonObject();
        move.addProperty("balance_type_title", title);
        move.addProperty("show_time", LocalDateTime.now(clock).format(TIME));
        move.addProperty("amount", money(amount));
        move.addProperty("balance", money(m.balance));
        m.moves.add(move);
    }

    /** The payment gateway's notification that a payment is paid: a recharge credits the balance, an order is paid. */
    public synchronized void gatewayPaid(String paySn) {
        JsonObject pay = payments.get(paySn);
        if ("1".equals(str(pay, "is_finish"))) {
            return;
        }
        pay.addProperty("is_finish", "1");
        if ("add_fee".equals(str(pay, "type"))) {
            move(members.get(str(pay, "member_id")), "充值", new BigDecimal(str(pay, "total_fee")));
        } else if ("order".equals(str(pay, "type"))) {
            orders.paid(str(pay, "related_sn"));
        }
    }

    /** The newest payment, as a copy; null when none. */
    public synchronized JsonObject lastPayment() {
        JsonObject last = null;
        for (JsonObject pay : payments.values()) {
            last = pay;
        }
        return last == null ? null : last.deepCopy();
    }

    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        JsonElement handle(JsonObject params);
    }

    private final Gson gson = new Gson();
    final Map<String, Handler> methods = new HashMap<>();
    final Map<String, Member> members = new HashMap<>();
    /** Payments by pay_sn: {pay_sn, member_id, total_fee, payment_id, type, related_sn, recharge_id, is_finish}. */
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    int nextId = 1;
    public final OrderMethods.Orders orders = new OrderMethods.Orders(this);
    public final AccountMethods.State accounts = new AccountMethods.State();
    public final WalletMethods.Wallet wallet = new WalletMethods.Wallet();
    private HttpServer http;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.apkUrl = s.base() + "/download/customer.apk";
        return s;
    }

    public String url() {
        return base() + "/rest";
    }

    public void stop() {
        http.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private ApiServer() {
        methods.put("version.get", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("app_version", latestVersion);
            o.addProperty("is_reload", isReload);
            o.addProperty("description", updateDescription);
            o.addProperty("file", apkUrl);
            return o;
        });
        methods.put("open_city.city_list", p -> {
            JsonArray list = JsonParser.parseReader(new InputStreamReader(
                    ApiServer.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement c : list) {
                JsonObject city = c.getAsJsonObject();
                city.addProperty("image_url", base() + city.get("image_url").getAsString());
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        methods.put("order.config", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("banner_url", base() + "/image/banner.png");
            o.addProperty("max_kg", maxKg);
            JsonArray types = new JsonArray();
            for (int i = 0; i < ITEM_TYPES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("title", ITEM_TYPES[i]);
                t.addProperty("value", String.valueOf(i + 1));
                types.add(t);
            }
            o.add("item_type_list", types);
            LocalDateTime now = LocalDateTime.now(clock);
            JsonArray dates = new JsonArray();
            dates.add(day("今天", now.toLocalDate(), now));
            dates.add(day("明天", now.toLocalDate().plusDays(1), now));
            o.add("date_list", dateList != null ? dateList.deepCopy() : dates);
            return o;
        });
        methods.put("member.get", p -> {
            Member m = member(p);
            JsonObject o = new JsonObject();
            o.addProperty("balance", money(m.balance));
            o.addProperty("valid_balance", money(m.balance));
            return o;
        });
        PayMethods.register(this);
        AccountMethods.register(this);
        AddressMethods.register(this);
        OrderMethods.register(this);
        WalletMethods.register(this);
    }

    public synchronized Member addMember(String phone, String password) {
        Member m = new Member(String.valueOf(nextId++), phone, password);
        m.session = UUID.randomUUID().toString();
        members.put(m.id, m);
        return m;
    }

    /** The member whose id and session the request carries; 20027 when a newer login ended it, 20026 when unknown. */
    Member member(JsonObject p) {
        Member m = members.get(str(p, "member_id"));
        if (m != null && m.ended.contains(str(p, "member_session"))) {
            throw new Refusal(SESSION_ENDED, "账号已在别处登录，请重新登录");
        }
        if (m == null || m.session == null || !m.session.equals(str(p, "member_session"))) {
            throw new Refusal(SESSION_INVALID, "登录已失效，请重新登录");
        }
        return m;
    }

    static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal num(JsonObject p, String key) {
        String v = str(p, key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** One page (the request's "page", from 1) of PAGE_SIZE rows, with the page count. */
    static JsonObject page(List<JsonObject> all, JsonObject p) {
        int page = Math.max(1, num(p, "page").intValue());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return o;
    }

    /** One day's pickup slots {hour "HH", minute ["mm", ...]} from now on, within working hours. */
    private JsonObject day(String title, LocalDate date, LocalDateTime now) {
        JsonArray times = new JsonArray();
        for (int h = OPEN_HOUR; h < CLOSE_HOUR; h++) {
            JsonArray minutes = new JsonArray();
            for (String mm : MINUTES) {
                if (date.atTime(h, Integer.parseInt(mm)).isAfter(now)) {
                    minutes.add(mm);
                }
            }
            if (minutes.size() > 0) {
                JsonObject t = new JsonObject();
                t.addProperty("hour", String.format("%02d", h));
                t.add("minute", minutes);
                times.add(t);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("date", date.toString());
        d.add("time_list", times);
        return d;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type;
        String name = path.substring(path.lastIndexOf('/') + 1);
        InputStream picture = path.startsWith("/image/") && name.endsWith(".png") ? ApiServer.class.getResourceAsStream(name) : null;
        if (picture != null) { // a city's picture, beside cities.json
            try (picture) {
                body = picture.readAllBytes();
            }
            type = "image/png";
        } else if (path.startsWith("/image/")) {
            // Any image path with no bundled PNG gets a plain 360 by 160 rectangle coloured from
            // the path's hash, so it shows no real picture.
            BufferedImage img = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(path.hashCode() & 0xffffff));
            g.fillRect(0, 0, 360, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            body = out.toByteArray();
            type = "image/png";
        } else if (path.startsWith("/download/")) {
            // Every /download/ path gets the same fifteen ASCII bytes under the APK content type,
            // and they are not an installable package.
            body = "PK stand-in apk".getBytes(StandardCharsets.US_ASCII);
            type = "application/vnd.android.package-archive";
        } else {
            JsonObject req = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            body = gson.toJson(call(str(req, "method"), str(req, "params"))).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private synchronized JsonObject call(String method, String params) {
        JsonObject r = new JsonObject();
        calls.add(method + " " + params);
        try {
            Handler h = methods.get(method);
            if (h == null) {
                throw new Refusal(REFUSED, "不支持的接口: " + method);
            }
            JsonElement p = params == null ? null : JsonParser.parseString(params);
            JsonElement data = h.handle(p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject());
            r.addProperty("errcode", OK);
            r.addProperty("success", true);
            r.addProperty("message", "");
            r.add("data", data);
        } catch (Refusal e) {
            r.addProperty("errcode", e.code);
            r.addProperty("success", false);
            r.addProperty("message", e.getMessage());
        }
        return r;
    }
}
