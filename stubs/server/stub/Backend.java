// Stand-in for the app's backend (AppConfig.BASE_URL), for the tests and the start command.
// Data lives in memory, loaded at start from stubs/server/seed.json (relative to the working
// directory); every answer is computed from that data and from what the app posts.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Backend {

    private static final String SEED = "stubs/server/seed.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    private HttpServer server;

    // ------------------------------------------------------------------ lifecycle

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.load();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live stored rows of a table (an empty, newly kept table when unknown). */
    public List<Map<String, Object>> table(String name) {
        synchronized (this) {
            return db.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + b.url());
    }

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> seed =
                gson.fromJson(text, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : e.getValue()) {
                row = (Map<String, Object>) normalize(row);
                if (row.get("day") instanceof Number) {
                    String d = today.plusDays(((Number) row.remove("day")).longValue()).toString();
                    Object t = row.remove("time");
                    String time = t == null ? "00:00:00" : t.toString();
                    switch (e.getKey()) {
                        case "carts": row.put("cart_date", d); row.put("cart_date_time", d + " " + time); break;
                        case "presence": row.put("presence_date", d); row.put("presence_time", time); break;
                        case "issues": row.put("issue_date", d + " " + time); break;
                        default: row.put("date", d + " " + time);
                    }
                }
                rows.add(row);
            }
            db.put(e.getKey(), rows);
        }
    }

    /** Gson reads every JSON number as a Double: whole ones become Integer so they go out as 5, not 5.0. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : o;
        }
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> m.put(k, normalize(v)));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object v : (List<Object>) o) l.add(normalize(v));
            return l;
        }
        return o;
    }

    // ------------------------------------------------------------------ http

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            answer = seg.isEmpty() ? null : route(seg.get(0), seg.subList(1, seg.size()), form);
            if (answer == null) {
                code = 404;
                answer = envelope(false, "Not found", null);
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = envelope(false, "Error: " + e, null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String raw, Map<String, String> form) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Returns the answer, or null for an unknown path (404). p holds the path parameters. */
    private Object route(String name, List<String> p, Map<String, String> f) {
        int n = p.size();
        switch (name) {
            case "user_login": return n == 0 ? login(f) : null;
            case "user_detail": return n == 1 ? list(rows("users", r -> same(r.get("user_id"), p.get(0)))
                    .stream().map(Backend::profile).collect(Collectors.toList())) : null;
            case "user_update": return n == 1 ? updateUser(p.get(0), f) : null;
            case "post": return n == 0 ? list(posts(r -> true)) : null;
            case "post_detail": return n == 1 ? list(posts(r -> same(r.get("post_id"), p.get(0)))) : null;
            case "post_edit": return n == 0 ? editPost(f) : null;
            case "item_by_outlet": return n == 1 ? list(rows("items", r -> same(r.get("outlet_id"), p.get(0))).stream()
                    .map(r -> pick(r, "item_id", "item_name", "item_price", "item_avatar")).collect(Collectors.toList())) : null;
            case "pilot_by_outlet": return n == 1 ? list(pilots(u -> same(u.get("outlet_id"), p.get(0))).stream()
                    .map(u -> pilotRow(u, LocalDate.now().toString(), p.get(0))).collect(Collectors.toList())) : null;
            case "outlet_by_partner": return n == 1 ? list(rows("outlets", r -> same(r.get("partner_id"), p.get(0))).stream()
                    .map(Backend::outletRow).collect(Collectors.toList())) : null;
            case "presence_by_outlet": return n == 2 ? list(presence(r -> same(r.get("outlet_id"), p.get(0))
                    && matches(r.get("presence_date"), p.get(1)))) : null;
            case "presence_by_pilot": return n == 2 ? list(presence(r -> same(r.get("user_id"), p.get(0))
                    && matches(r.get("presence_date"), p.get(1)))) : null;
            case "presence_by_search": return n == 1 ? searchPilots(p.get(0), f.getOrDefault("user_fullname", "")) : null;
            case "presence_add": return n == 0 ? addPresence(f.get("user_id"), f.get("outlet_id"),
                    LocalDate.now().toString(), LocalDateTime.now().format(TIME)) : null;
            case "presence_add_final": return n == 0 ? addPresenceFinal(f) : null;
            case "transaction_add":
            case "transaction_add_final": return n == 0 ? storeCart(f) : null;
            case "transaction_update": return n == 0 ? updateCart(f) : null;
            case "transaction_last_order": return n == 1 ? lastOrder(p.get(0)) : null;
            case "transaction_by_outlet_all": return n == 2 ? list(carts(c -> same(c.get("outlet_id"), p.get(0))
                    && matches(c.get("cart_date"), p.get(1))).stream().map(this::cartFull).collect(Collectors.toList())) : null;
            case "transaction_by_outlet": return n == 2 ? list(carts(c -> same(c.get("outlet_id"), p.get(0))
                    && matches(c.get("cart_date"), p.get(1))).stream().map(this::cartListRow).collect(Collectors.toList())) : null;
            case "transaction_by_pilot": return n == 2 ? list(carts(c -> same(c.get("user_id"), p.get(0))
                    && matches(c.get("cart_date"), p.get(1))).stream().map(this::cartListRow).collect(Collectors.toList())) : null;
            case "transaction_by_pilot_detail": return n == 1 ? cartDetail(p.get(0)) : null;
            case "report_by_outlet": return n == 2 ? report(p.get(0), p.get(1), c -> true) : null;
            case "report_by_pilot": return n == 3 ? report(p.get(1), p.get(2), c -> same(c.get("user_id"), p.get(0))) : null;
            case "outlet_omzet": return n == 1 ? omzet(p.get(0)) : null;
            case "issue_by_outlet": return n == 2 ? issues(p.get(0), p.get(1)) : null;
            case "issue_add": return n == 0 ? addIssue(f) : null;
            default: return null;
        }
    }

    // ------------------------------------------------------------------ users, outlets, posts

    private Object login(Map<String, String> f) {
        Map<String, Object> u = first("users", r -> str(r.get("user_email")).equalsIgnoreCase(str(f.get("user_email")))
                && str(r.get("user_password")).equals(str(f.get("user_password"))) && !str(f.get("user_password")).isEmpty());
        Map<String, Object> m = envelope(u != null, u != null ? "Login berhasil" : "Email atau password salah", null);
        m.put("uid", u == null ? null : u.get("user_unique"));
        m.put("data", u == null ? null : pick(u, "user_id", "user_role", "user_gender", "user_first_name", "user_last_name",
                "user_email", "user_avatar", "user_join", "user_imei"));
        List<Map<String, Object>> outlets = new ArrayList<>();
        if (u != null) {
            outlets = "partner".equals(u.get("user_role"))
                    ? rows("outlets", o -> same(o.get("partner_id"), str(u.get("user_id"))))
                    : rows("outlets", o -> u.get("outlet_id") != null && same(o.get("outlet_id"), str(u.get("outlet_id"))));
        }
        m.put("count", u == null ? 0 : 1);
        m.put("outlet", outlets.stream().map(Backend::outletRow).collect(Collectors.toList()));
        return m;
    }

    private static Map<String, Object> profile(Map<String, Object> u) {
        return pick(u, "user_id", "user_role", "user_gender", "user_first_name", "user_last_name", "user_email",
                "user_avatar", "user_join", "user_imei", "user_mobile", "user_address", "user_city", "user_province",
                "user_country", "user_postal");
    }

    private Object updateUser(String id, Map<String, String> f) {
        Map<String, Object> u = first("users", r -> same(r.get("user_id"), id));
        if (u == null) return envelope(false, "User tidak ditemukan", null);
        for (String k : new String[]{"user_first_name", "user_last_name", "user_password", "user_mobile", "user_address",
                "user_city", "user_province", "user_country", "user_postal"}) {
            String v = f.get(k);
            if (v == null || (k.equals("user_password") && v.isEmpty())) continue;
            u.put(k, v);
        }
        return envelope(true, "Profile berhasil diupdate", 1);
    }

    private static Map<String, Object> outletRow(Map<String, Object> o) {
        return pick(o, "outlet_id", "outlet_name", "outlet_province");
    }

    private List<Map<String, Object>> posts(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> l = rows("posts", filter);
        l.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("date"))).reversed());
        return l.stream().map(r -> pick(r, "post_id", "post_title", "post_content", "thumbnail", "date")).collect(Collectors.toList());
    }

    private Object editPost(Map<String, String> f) {
        Map<String, Object> post = first("posts", r -> same(r.get("post_id"), str(f.get("post_id"))));
        if (post == null) {
            post = new LinkedHashMap<>();
            post.put("post_id", nextId("posts", "post_id"));
            post.put("thumbnail", null);
            post.put("date", now());
            table("posts").add(post);
        }
        if (f.containsKey("post_title")) post.put("post_title", f.get("post_title"));
        if (f.containsKey("post_content")) post.put("post_content", f.get("post_content"));
        return envelope(true, "Post disimpan", 1);
    }

    // ------------------------------------------------------------------ pilots and presence

    private List<Map<String, Object>> pilots(Predicate<Map<String, Object>> filter) {
        return rows("users", u -> "pilot".equals(u.get("user_role")) && filter.test(u));
    }

    /** pilot_status: 1 when the pilot has a presence row on that day (at that outlet when one is given). */
    private Map<String, Object> pilotRow(Map<String, Object> u, String day, String outletId) {
        boolean present = first("presence", r -> same(r.get("user_id"), str(u.get("user_id")))
                && matches(r.get("presence_date"), day) && (outletId == null || same(r.get("outlet_id"), outletId))) != null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pilot_id", u.get("user_id"));
        m.put("pilot_name", fullName(u));
        m.put("pilot_status", present ? 1 : 0);
        m.put("pilot_avatar", avatar(u));
        m.put("pilot_join", u.get("user_join"));
        return m;
    }

    private Object searchPilots(String day, String name) {
        String q = name.trim().toLowerCase();
        return list(pilots(u -> fullName(u).toLowerCase().contains(q)).stream()
                .map(u -> pilotRow(u, day, null)).collect(Collectors.toList()));
    }

    private List<Map<String, Object>> presence(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> l = rows("presence", filter);
        l.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("presence_date")) + " " + str(r.get("presence_time"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : l) {
            Map<String, Object> u = user(r.get("user_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("presence_id", r.get("user_id"));
            m.put("presence_fullname", u == null ? null : fullName(u));
            m.put("presence_date", r.get("presence_date"));
            m.put("presence_time", r.get("presence_time"));
            m.put("presence_avatar", u == null ? null : avatar(u));
            out.add(m);
        }
        return out;
    }

    private Object addPresence(String userId, String outletId, String date, String time) {
        if (userId == null || userId.isEmpty() || outletId == null || outletId.isEmpty())
            return envelope(false, "user_id dan outlet_id wajib diisi", 0);
        Map<String, Object> old = first("presence", r -> same(r.get("user_id"), userId)
                && same(r.get("outlet_id"), outletId) && matches(r.get("presence_date"), date));
        if (old != null) return envelope(true, "Presensi sudah tercatat", 1);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("presence_id", nextId("presence", "presence_id"));
        r.put("user_id", id(userId));
        r.put("outlet_id", id(outletId));
        r.put("presence_date", date);
        r.put("presence_time", time);
        table("presence").add(r);
        return envelope(true, "Presensi tersimpan", 1);
    }

    private Object addPresenceFinal(Map<String, String> f) {
        String date = str(f.get("date")).trim();
        String dt = str(f.get("date_time")).trim();
        if (date.isEmpty()) date = dt.length() >= 10 ? dt.substring(0, 10) : LocalDate.now().toString();
        String time = dt.contains(" ") ? dt.substring(dt.indexOf(' ') + 1) : (dt.isEmpty() ? LocalDateTime.now().format(TIME) : dt);
        return addPresence(f.get("user_id"), f.get("outlet_id"), date, time);
    }

    // ------------------------------------------------------------------ carts

    private List<Map<String, Object>> carts(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> l = rows("carts", filter);
        l.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("cart_date_time"))));
        return l;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> cart) {
        Object d = cart.get("cart_data");
        return d instanceof List ? (List<Map<String, Object>>) d : new ArrayList<>();
    }

    private static long cartTotal(Map<String, Object> cart) {
        long t = 0;
        for (Map<String, Object> l : lines(cart)) t += num(l.get("qty")) * num(l.get("price"));
        return t;
    }

    private static long cartQty(Map<String, Object> cart) {
        long t = 0;
        for (Map<String, Object> l : lines(cart)) t += num(l.get("qty"));
        return t;
    }

    /** Stores a cart posted by transaction_add(_final); a cart with the same cart_code is replaced in place. */
    private Object storeCart(Map<String, String> f) {
        String code = str(f.get("cart_code")).trim();
        if (code.isEmpty()) return envelope(false, "cart_code wajib diisi", 0);
        List<Map<String, Object>> carts = table("carts");
        int at = -1;
        for (int i = 0; i < carts.size(); i++) if (code.equals(carts.get(i).get("cart_code"))) at = i;
        Map<String, Object> c = new LinkedHashMap<>();
        if (at >= 0) {
            c.putAll(carts.get(at));
        } else {
            c.put("cart_id", nextId("carts", "cart_id"));
            for (String k : new String[]{"cart_cost", "cart_order", "cart_waiting", "cart_pay", "cart_pay_return", "cart_status"}) c.put(k, "0");
            c.put("cart_payment", "");
            c.put("cart_date", LocalDate.now().toString());
            c.put("cart_date_time", now());
        }
        if (f.containsKey("user_id")) c.put("user_id", id(f.get("user_id")));
        if (f.containsKey("outlet_id")) c.put("outlet_id", id(f.get("outlet_id")));
        c.put("cart_code", code);
        for (String k : new String[]{"cart_cost", "cart_order", "cart_waiting", "cart_payment", "cart_pay", "cart_pay_return",
                "cart_date", "cart_date_time", "cart_status"}) {
            if (f.containsKey(k)) c.put(k, intStr(f.get(k)));
        }
        if (f.containsKey("items_id")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String pair : f.get("items_id").split(",")) {
                pair = pair.trim();
                int dot = pair.lastIndexOf('.');
                if (dot <= 0) continue;
                String itemId = pair.substring(dot + 1).trim();
                long qty = num(pair.substring(0, dot));
                if (qty <= 0 || itemId.isEmpty()) continue;
                Map<String, Object> item = first("items", r -> same(r.get("item_id"), itemId));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("items_id", id(itemId));
                line.put("price", item == null ? "0" : intStr(str(item.get("item_price"))));
                line.put("qty", String.valueOf(qty));
                items.add(line);
            }
            c.put("cart_data", items);
            if (num(c.get("cart_cost")) == 0) c.put("cart_cost", String.valueOf(cartTotal(c)));
        }
        c.putIfAbsent("cart_data", new ArrayList<>());
        if (at >= 0) carts.set(at, c); else carts.add(c);
        return envelope(true, "Transaksi tersimpan", 1);
    }

    private Object updateCart(Map<String, String> f) {
        Map<String, Object> c = first("carts", r -> str(r.get("cart_code")).equals(str(f.get("cart_code"))));
        if (c == null) return envelope(false, "Transaksi tidak ditemukan", 0);
        for (String k : new String[]{"cart_waiting", "cart_payment", "cart_pay"}) if (f.containsKey(k)) c.put(k, intStr(f.get(k)));
        c.put("cart_pay_return", String.valueOf(Math.max(0, num(c.get("cart_pay")) - cartTotal(c))));
        c.put("cart_status", "1");
        return envelope(true, "Transaksi diupdate", 1);
    }

    /** Today's last order of the outlet: order and waiting numbers of its latest cart (0 when none). */
    private Object lastOrder(String outletId) {
        List<Map<String, Object>> today = carts(c -> same(c.get("outlet_id"), outletId) && matches(c.get("cart_date"), LocalDate.now().toString()));
        Map<String, Object> last = today.stream().max(Comparator.comparingLong(c -> num(c.get("cart_order")))).orElse(null);
        Map<String, Object> m = envelope(true, today.isEmpty() ? "Belum ada transaksi hari ini" : "Transaksi terakhir", today.size());
        m.put("order", last == null ? 0 : num(last.get("cart_order")));
        m.put("waiting", last == null ? 0 : num(last.get("cart_waiting")));
        m.put("code", last == null ? null : last.get("cart_code"));
        return m;
    }

    private Map<String, Object> cartFull(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> o = first("outlets", r -> same(r.get("outlet_id"), str(c.get("outlet_id"))));
        for (String k : new String[]{"cart_id", "user_id", "outlet_id"}) m.put(k, c.get(k));
        m.put("outlet_name", o == null ? null : o.get("outlet_name"));
        m.put("outlet_region", o == null ? null : o.get("outlet_region"));
        for (String k : new String[]{"cart_code", "cart_cost", "cart_order", "cart_waiting", "cart_payment", "cart_pay",
                "cart_pay_return", "cart_date", "cart_date_time", "cart_status"}) m.put(k, c.get(k));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> l : lines(c)) data.add(pick(l, "items_id", "price", "qty"));
        m.put("cart_data", data);
        return m;
    }

    private Map<String, Object> cartListRow(Map<String, Object> c) {
        Map<String, Object> u = user(c.get("user_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cart_code", c.get("cart_code"));
        m.put("cart_time", timeOf(c.get("cart_date_time")));
        m.put("cart_pilot", u == null ? null : fullName(u));
        m.put("cart_count", cartQty(c));
        return m;
    }

    private Object cartDetail(String code) {
        Map<String, Object> c = first("carts", r -> code.equals(r.get("cart_code")));
        List<Map<String, Object>> data = new ArrayList<>();
        if (c != null) {
            for (Map<String, Object> l : lines(c)) {
                Map<String, Object> item = first("items", r -> same(r.get("item_id"), str(l.get("items_id"))));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("item_name", item == null ? null : item.get("item_name"));
                m.put("item_qty", String.valueOf(num(l.get("qty"))));
                m.put("item_price", String.valueOf(num(l.get("qty")) * num(l.get("price"))));
                data.add(m);
            }
        }
        Map<String, Object> m = envelope(c != null, c != null ? "Detail transaksi" : "Transaksi tidak ditemukan", null);
        m.put("count", c == null ? 0 : cartQty(c));
        m.put("data", data);
        m.put("code", c == null ? null : c.get("cart_code"));
        m.put("total", c == null ? 0 : cartTotal(c));
        m.put("waiting", c == null ? null : c.get("cart_waiting"));
        m.put("payment", c == null ? null : c.get("cart_payment"));
        m.put("pay", c == null ? null : c.get("cart_pay"));
        m.put("pay_return", c == null ? null : c.get("cart_pay_return"));
        m.put("date", c == null ? null : c.get("cart_date"));
        m.put("time", c == null ? null : timeOf(c.get("cart_date_time")));
        m.put("datetime", c == null ? null : c.get("cart_date_time"));
        m.put("order", c == null ? null : c.get("cart_order"));
        return m;
    }

    // ------------------------------------------------------------------ reports, turnover, spending

    /** Per item of the matching carts: name, quantity and amount, in item order. */
    private Map<String, long[]> perItem(List<Map<String, Object>> carts) {
        Map<String, long[]> acc = new LinkedHashMap<>();
        for (Map<String, Object> c : carts) {
            for (Map<String, Object> l : lines(c)) {
                long[] a = acc.computeIfAbsent(str(l.get("items_id")), k -> new long[2]);
                a[0] += num(l.get("qty"));
                a[1] += num(l.get("qty")) * num(l.get("price"));
            }
        }
        return acc;
    }

    private Object report(String outletId, String date, Predicate<Map<String, Object>> who) {
        List<Map<String, Object>> carts = carts(c -> same(c.get("outlet_id"), outletId) && matches(c.get("cart_date"), date) && who.test(c));
        List<Map<String, Object>> data = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, long[]> e : perItem(carts).entrySet()) {
            Map<String, Object> item = first("items", r -> same(r.get("item_id"), e.getKey()));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("item_id", id(e.getKey()));
            m.put("item_name", item == null ? null : item.get("item_name"));
            m.put("item_qty", String.valueOf(e.getValue()[0]));
            m.put("item_price", String.valueOf(e.getValue()[1]));
            data.add(m);
            total += e.getValue()[1];
        }
        Map<String, Object> m = list(data);
        m.put("total", String.valueOf(total));
        if (date.matches("\\d{4}-\\d{2}")) {
            long issue = issueTotal(outletId, date);
            Map<String, Object> o = first("outlets", r -> same(r.get("outlet_id"), outletId));
            m.put("total_issue", String.valueOf(issue));
            m.put("total_omzet", String.valueOf(total - issue));
            m.put("total_target", String.valueOf(o == null ? 0 : num(o.get("outlet_target"))));
        }
        m.put("date", date);
        return m;
    }

    private long turnover(String outletId, String date) {
        long t = 0;
        for (Map<String, Object> c : carts(c -> same(c.get("outlet_id"), outletId) && matches(c.get("cart_date"), date))) t += cartTotal(c);
        return t;
    }

    private Object omzet(String outletId) {
        LocalDate today = LocalDate.now();
        String day = today.toString(), yesterday = today.minusDays(1).toString();
        YearMonth ym = YearMonth.from(today);
        String month = ym.toString();
        List<Map<String, Object>> pilots = pilots(u -> same(u.get("outlet_id"), outletId));

        List<Map<String, Object>> dataPilot = new ArrayList<>();
        for (Map<String, Object> u : pilots) {
            Map<String, Object> p = first("presence", r -> same(r.get("user_id"), str(u.get("user_id")))
                    && same(r.get("outlet_id"), outletId) && matches(r.get("presence_date"), day));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pilot_name", fullName(u));
            m.put("pilot_presence", p == null ? "-" : p.get("presence_time"));
            m.put("pilot_status", p == null ? "Belum Hadir" : "Hadir");
            dataPilot.add(m);
        }

        Map<String, Object> other = new LinkedHashMap<>();
        other.put("today", String.valueOf(turnover(outletId, day)));
        other.put("today_date", day);
        other.put("month", String.valueOf(turnover(outletId, month)));
        other.put("month_date", month);
        other.put("issue", String.valueOf(issueTotal(outletId, month)));
        other.put("pilot", String.valueOf(pilots.size()));
        other.put("yesterday", String.valueOf(turnover(outletId, yesterday)));
        other.put("yesterday_date", yesterday);

        List<String> hours = new ArrayList<>(), hourPrice = new ArrayList<>();
        List<Map<String, Object>> todays = carts(c -> same(c.get("outlet_id"), outletId) && matches(c.get("cart_date"), day));
        for (int h = 0; h < 24 && !todays.isEmpty(); h++) { // no sales today: empty lists
            String hh = String.format("%02d", h);
            long t = 0;
            for (Map<String, Object> c : todays) if (timeOf(c.get("cart_date_time")).startsWith(hh + ":")) t += cartTotal(c);
            hours.add(hh + ":00");
            hourPrice.add(String.valueOf(t));
        }
        List<String> days = new ArrayList<>(), dayPrice = new ArrayList<>();
        boolean monthSales = !carts(c -> same(c.get("outlet_id"), outletId) && matches(c.get("cart_date"), month)).isEmpty();
        for (int d = 1; d <= ym.lengthOfMonth() && monthSales; d++) { // no sales this month: empty lists
            days.add(String.valueOf(d));
            dayPrice.add(String.valueOf(turnover(outletId, ym.atDay(d).toString())));
        }
        List<String> itemNames = new ArrayList<>(), itemPrice = new ArrayList<>();
        for (Map.Entry<String, long[]> e : perItem(carts(c -> same(c.get("outlet_id"), outletId) && matches(c.get("cart_date"), month))).entrySet()) {
            Map<String, Object> item = first("items", r -> same(r.get("item_id"), e.getKey()));
            itemNames.add(item == null ? e.getKey() : str(item.get("item_name")));
            itemPrice.add(String.valueOf(e.getValue()[1]));
        }

        Map<String, Object> m = envelope(true, "Omzet gerai", dataPilot.size());
        m.put("date", day);
        m.put("data_pilot", dataPilot);
        List<Map<String, Object>> others = new ArrayList<>();
        others.add(other);
        m.put("data_other", others);
        m.put("data_omzet_chart_today", chart(hours, hourPrice));
        m.put("data_omzet_chart_month", chart(days, dayPrice));
        m.put("data_item_chart_month", chart(itemNames, itemPrice));
        return m;
    }

    private static Map<String, Object> chart(List<String> title, List<String> price) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("price", price);
        return m;
    }

    private long issueTotal(String outletId, String date) {
        long t = 0;
        for (Map<String, Object> r : rows("issues", r -> same(r.get("outlet_id"), outletId) && matches(r.get("issue_date"), date)))
            t += num(r.get("issue_qty")) * num(r.get("issue_price"));
        return t;
    }

    private Object issues(String outletId, String date) {
        List<Map<String, Object>> l = rows("issues", r -> same(r.get("outlet_id"), outletId) && matches(r.get("issue_date"), date));
        l.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("issue_date"))));
        Map<String, Object> m = list(l.stream().map(r -> pick(r, "issue_id", "issue_qty", "issue_price", "issue_summary", "issue_date"))
                .collect(Collectors.toList()));
        m.put("total", String.valueOf(issueTotal(outletId, date)));
        return m;
    }

    private Object addIssue(Map<String, String> f) {
        if (str(f.get("outlet_id")).isEmpty()) return envelope(false, "outlet_id wajib diisi", 0);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("issue_id", nextId("issues", "issue_id"));
        r.put("user_id", id(f.get("user_id")));
        r.put("outlet_id", id(f.get("outlet_id")));
        r.put("issue_qty", intStr(f.get("issue_qty")));
        r.put("issue_price", intStr(f.get("issue_price")));
        r.put("issue_summary", f.get("issue_summary"));
        r.put("issue_date", now());
        table("issues").add(r);
        return envelope(true, "Pengeluaran tersimpan", 1);
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> envelope(boolean status, String message, Integer count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("count", count == null ? 0 : count);
        return m;
    }

    private static Map<String, Object> list(List<Map<String, Object>> data) {
        Map<String, Object> m = envelope(true, data.isEmpty() ? "Data tidak ditemukan" : "Data ditemukan", data.size());
        m.put("data", data);
        return m;
    }

    private List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
    }

    private Map<String, Object> first(String table, Predicate<Map<String, Object>> filter) {
        return table(table).stream().filter(filter).findFirst().orElse(null);
    }

    private Map<String, Object> user(Object id) {
        return first("users", u -> same(u.get("user_id"), str(id)));
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (Map<String, Object> r : table(table)) max = (int) Math.max(max, num(r.get(key)));
        return max + 1;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.get(k));
        return m;
    }

    private static String fullName(Map<String, Object> u) {
        return (str(u.get("user_first_name")) + " " + str(u.get("user_last_name"))).trim();
    }

    private static Object avatar(Map<String, Object> u) {
        Object a = u.get("user_avatar");
        return a == null || a.toString().isEmpty() ? null : a;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static boolean same(Object stored, String param) {
        return stored != null && param != null && stored.toString().equals(param.trim());
    }

    /** A stored date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") against a requested day or month. */
    private static boolean matches(Object stored, String q) {
        String d = str(stored);
        if (d.length() < 10 || q == null) return false;
        d = d.substring(0, 10);
        if (q.matches("\\d{4}-\\d{2}-\\d{2}")) return d.equals(q);
        return q.matches("\\d{4}-\\d{2}") && d.startsWith(q + "-");
    }

    private static String timeOf(Object dateTime) {
        String s = str(dateTime).trim();
        return s.contains(" ") ? s.substring(s.indexOf(' ') + 1) : s;
    }

    private static String now() {
        return LocalDate.now() + " " + LocalDateTime.now().format(TIME);
    }

    private static long num(Object o) {
        if (o instanceof Number) return Math.round(((Number) o).doubleValue());
        try {
            return Math.round(Double.parseDouble(str(o).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whole numbers sent as text ("2.0", " 15000") are kept as integer strings; other text as sent. */
    private static String intStr(String s) {
        if (s == null) return null;
        try {
            double d = Double.parseDouble(s.trim());
            if (d == Math.rint(d)) return String.valueOf((long) d);
        } catch (NumberFormatException e) {
            // not a number: keep as sent
        }
        return s;
    }

    /** Ids are kept as integers when they are numeric. */
    private static Object id(String s) {
        if (s == null) return null;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return s;
        }
    }
}
