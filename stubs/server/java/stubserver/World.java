package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;

/**
 * The seeded world shared by the endpoint groups: time, the organisation tree and what an account
 * may see, the devices' live state (computed from the clock and the recorded track), places,
 * paging and list filters.
 *
 * <p>Track: seed.json holds one recorded day ("track": date + points per ObjectID). {@link #init}
 * lays three copies of it end to end, shifted by whole minutes so that the device's "TrackEnd"
 * time of day falls on its last report (online devices: now), into db "points"; mileage runs on
 * from "MileBase". So today, yesterday and the day before have a track at any hour, and the live
 * state is the same whenever the server starts (parked some minutes, or in the middle of a trip).
 * Points later than a device's last report (online: now) are never answered, so an online
 * device goes on along its recorded day as the clock runs.
 */
final class World {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** A device is online when it reported within this time. */
    static final Duration ONLINE = Duration.ofMinutes(10);
    /** A fixed stand-in for the map datum correction (WGS-84 to the map's coordinates). */
    static final double R_LAT = -0.00252, R_LON = 0.00243;
    /** LBS fixes are coarser: they sit a little off the GPS position. */
    static final double LBS_LAT = 0.0011, LBS_LON = -0.0009;

    private World() {
    }

    // ---- time ----

    /** Beijing time (GMT+8), as the app reads every server time (TimeUtil.CHINA). */
    static LocalDateTime now() {
        return LocalDateTime.now(ZoneOffset.ofHours(8)).withNano(0);
    }

    static String fmt(LocalDateTime t) {
        return t == null ? "" : t.format(TIME);
    }

    private static final DateTimeFormatter[] PARSE = {
            TIME, SLASH, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"),
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    };

    /** Parses the usual time texts (also a bare date = its midnight); null when it cannot. */
    static LocalDateTime parse(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String t = text.trim();
        for (DateTimeFormatter f : PARSE) {
            try {
                return LocalDateTime.parse(t, f);
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        for (String p : new String[]{"yyyy-MM-dd", "yyyy/MM/dd"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(p)).atStartOfDay();
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** "2小时5分钟" */
    static String span(long minutes) {
        if (minutes < 60) return minutes + "分钟";
        if (minutes < 24 * 60) return minutes / 60 + "小时" + (minutes % 60) + "分钟";
        return minutes / (24 * 60) + "天" + (minutes % (24 * 60)) / 60 + "小时";
    }

    // ---- request arguments ----

    static int integer(JsonObject req, String key, int def) {
        String v = StubServer.str(req, key).trim();
        if (v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject req, String key) {
        String v = StubServer.str(req, key).trim();
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** A list of ids: a JSON array, "[1,2]" or "1,2". */
    static List<Integer> ints(JsonObject req, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            if (t.startsWith("[")) {
                e = JsonParser.parseString(t);
            } else {
                for (String p : t.split(",")) {
                    try {
                        if (!p.trim().isEmpty()) out.add((int) Double.parseDouble(p.trim()));
                    } catch (NumberFormatException ignored) {
                        // not an id
                    }
                }
                return out;
            }
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                try {
                    out.add((int) Double.parseDouble(x.getAsString()));
                } catch (RuntimeException ignored) {
                    // not an id
                }
            }
        }
        return out;
    }

    /** A JSON object argument (sent as an object, or as its JSON text in a form). */
    static JsonObject obj(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (e.isJsonObject()) return e.getAsJsonObject();
        String t = e.getAsString().trim();
        return t.startsWith("{") ? JsonParser.parseString(t).getAsJsonObject() : new JsonObject();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return Double.parseDouble(e.getAsString());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && (e.getAsString().equals("1") || e.getAsString().equalsIgnoreCase("true"));
    }

    /** Copies text fields from a request object into a record (only those present). */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) to.add(k, from.get(k).isJsonNull() ? new JsonPrimitive("") : from.get(k));
        }
    }

    /** The answer when the login key is missing or unknown. */
    static Map<String, Object> expired() {
        return StubServer.baseData(1, "登录已失效，请重新登录");
    }

    // ---- lists ----

    /** One page (pageIndex from 1) of a list. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) pageSize = 20;
        if (pageIndex < 1) pageIndex = 1;
        int from = (pageIndex - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /**
     * Whether a record passes the request's "filters" ({PropertyName, Value, Operation}; Operation
     * 5 = contains, otherwise equals; empty values pass). "MIX" matches any of mixFields.
     */
    static boolean matches(JsonObject req, JsonObject record, String... mixFields) {
        JsonElement fe = req.get("filters");
        if (fe != null && fe.isJsonPrimitive() && fe.getAsString().trim().startsWith("[")) {
            fe = JsonParser.parseString(fe.getAsString());
        }
        if (fe == null || !fe.isJsonArray()) return true;
        for (JsonElement e : fe.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject f = e.getAsJsonObject();
            String value = StubServer.str(f, "Value").trim().toLowerCase(Locale.ROOT);
            if (value.isEmpty()) continue;
            boolean contains = num(f, "Operation") == 5;
            String prop = StubServer.str(f, "PropertyName");
            String[] fields = prop.equalsIgnoreCase("MIX") ? mixFields : new String[]{prop};
            boolean ok = false;
            for (String field : fields) {
                String v = StubServer.str(record, field).toLowerCase(Locale.ROOT);
                if (contains ? v.contains(value) : v.equals(value)) ok = true;
            }
            if (!ok) return false;
        }
        return true;
    }

    // ---- organisation ----

    static JsonObject hold(StubServer s, int holdId) {
        return s.find("holds", "HoldID", holdId);
    }

    /** The hold and all its descendants, parents before children. */
    static List<Integer> subtree(StubServer s, int holdId) {
        List<Integer> out = new ArrayList<>();
        if (hold(s, holdId) == null) return out;
        out.add(holdId);
        for (int i = 0; i < out.size(); i++) {
            for (JsonObject h : children(s, out.get(i))) out.add(num(h, "HoldID"));
        }
        return out;
    }

    static List<JsonObject> children(StubServer s, int holdId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("holds")) {
            if (num(e.getAsJsonObject(), "ParentHoldID") == holdId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static int accountHold(JsonObject account) {
        return num(account, "HoldID");
    }

    static boolean holdVisible(StubServer s, JsonObject account, int holdId) {
        return subtree(s, accountHold(account)).contains(holdId);
    }

    /** The hold the request names under key when the account may see it, else the account's own. */
    static int holdArg(StubServer s, JsonObject account, JsonObject req, String key) {
        int id = integer(req, key, -1);
        return holdVisible(s, account, id) ? id : accountHold(account);
    }

    /** "总公司/成都分公司" */
    static String holdPath(StubServer s, int holdId) {
        List<String> names = new ArrayList<>();
        for (JsonObject h = hold(s, holdId); h != null && names.size() < 20; h = hold(s, num(h, "ParentHoldID"))) {
            names.add(0, StubServer.str(h, "Name"));
        }
        return String.join("/", names);
    }

    /** The device of a single-vehicle login (its ObjectID names a device, not a hold), or null. */
    static JsonObject ownDevice(StubServer s, JsonObject account) {
        String id = StubServer.str(account, "ObjectID");
        if (s.find("holds", "HoldID", id) != null) return null;
        return s.find("devices", "ObjectID", id);
    }

    /** Devices the account may see: its hold's subtree, or only its own device for a single-vehicle login. */
    static List<JsonObject> devices(StubServer s, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject own = ownDevice(s, account);
        if (own != null) {
            out.add(own);
            return out;
        }
        return devicesIn(s, subtree(s, accountHold(account)));
    }

    static List<JsonObject> devicesIn(StubServer s, List<Integer> holds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("devices")) {
            if (holds.contains(num(e.getAsJsonObject(), "HoldID"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A device the account may see, or null. */
    static JsonObject device(StubServer s, JsonObject account, Object objectId) {
        for (JsonObject d : devices(s, account)) {
            if (StubServer.str(d, "ObjectID").equals(String.valueOf(objectId).trim())) return d;
        }
        return null;
    }

    static JsonObject model(StubServer s, JsonObject device) {
        JsonObject m = s.find("objectTypeList", "ItemID", num(device, "MDTModel"));
        return m == null ? new JsonObject() : m;
    }

    static boolean wired(StubServer s, JsonObject device) {
        return num(model(s, device), "TrackerType") == 1;
    }

    static boolean alarming(StubServer s, int objectId) {
        for (JsonElement e : s.table("alarms")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "ObjectID") == objectId && flag(a, "Open")) return true;
        }
        return false;
    }

    static boolean focused(JsonObject account, int objectId) {
        JsonElement f = account.get("Focus");
        if (f == null || !f.isJsonArray()) return false;
        for (JsonElement e : f.getAsJsonArray()) if (e.getAsInt() == objectId) return true;
        return false;
    }

    // ---- places ----

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dy = (lat2 - lat1) * 111.2;
        double dx = (lon2 - lon1) * 111.2 * Math.cos(Math.toRadians(lat1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The address of a position: the nearest seeded place ("…附近" when not right there). */
    static String place(StubServer s, double lat, double lon) {
        String best = "";
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : s.table("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = km(lat, lon, dbl(p, "Lat"), dbl(p, "Lon"));
            if (d < bestKm) {
                bestKm = d;
                best = StubServer.str(p, "Name");
            }
        }
        if (best.isEmpty()) return String.format(Locale.ROOT, "%.5f,%.5f", lat, lon);
        return bestKm < 0.3 ? best : best + "附近" + String.format(Locale.ROOT, "%.1f", bestKm) + "公里";
    }

    static String directDesc(int direct) {
        String[] names = {"正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"};
        return names[(int) Math.round(((direct % 360 + 360) % 360) / 45.0) % 8];
    }

    static String coord(double v) {
        return String.format(Locale.ROOT, "%.6f", v);
    }

    // ---- track ----

    /** The stored points of a device, oldest first (may be empty). */
    static JsonArray points(StubServer s, int objectId) {
        JsonObject all = s.db.getAsJsonObject("points");
        if (all == null || !all.has(String.valueOf(objectId))) return new JsonArray();
        return all.getAsJsonArray(String.valueOf(objectId));
    }

    /** The device's points from..to, never later than its last report. */
    static List<JsonObject> points(StubServer s, JsonObject device, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = new ArrayList<>();
        LocalDateTime limit = rcvTime(device);
        if (limit == null) return out;
        if (to == null || to.isAfter(limit)) to = limit;
        for (JsonElement e : points(s, num(device, "ObjectID"))) {
            JsonObject p = e.getAsJsonObject();
            LocalDateTime t = LocalDateTime.parse(StubServer.str(p, "GPSTime"), TIME);
            if ((from == null || !t.isBefore(from)) && !t.isAfter(to)) out.add(p);
        }
        return out;
    }

    /** When the device last reported: now minus RcvAgoSeconds for an online one; null = never. */
    static LocalDateTime rcvTime(JsonObject device) {
        if (flag(device, "Online")) {
            return now().minusSeconds(num(device, "RcvAgoSeconds"));
        }
        return parse(StubServer.str(device, "RcvTime"));
    }

    static boolean online(JsonObject device) {
        LocalDateTime rcv = rcvTime(device);
        return rcv != null && rcv.isAfter(now().minus(ONLINE));
    }

    /** The device's state now: last position, speed, mileage... */
    static final class Live {
        LocalDateTime rcv;
        LocalDateTime gpsTime;
        double lat;
        double lon;
        int speed;
        int direct;
        boolean gps = true;
        boolean online;
        double mileage;
        double todayStart;

        boolean reported() {
            return rcv != null;
        }
    }

    static Live live(StubServer s, JsonObject device) {
        Live l = new Live();
        l.rcv = rcvTime(device);
        l.online = online(device);
        l.lat = dbl(device, "Lat");
        l.lon = dbl(device, "Lon");
        l.mileage = dbl(device, "MileBase");
        if (l.rcv == null) {
            l.todayStart = l.mileage;
            return l;
        }
        JsonObject last = null;
        JsonObject firstToday = null;
        LocalDate today = now().toLocalDate();
        for (JsonElement e : points(s, num(device, "ObjectID"))) {
            JsonObject p = e.getAsJsonObject();
            LocalDateTime t = LocalDateTime.parse(StubServer.str(p, "GPSTime"), TIME);
            if (!t.isBefore(l.rcv)) break; // a fix reaches the server after it is taken
            last = p;
            if (firstToday == null && t.toLocalDate().equals(today)) firstToday = p;
        }
        if (last != null) {
            l.lat = dbl(last, "Lat");
            l.lon = dbl(last, "Lon");
            l.speed = num(last, "Speed");
            l.direct = num(last, "Direct");
            l.gps = num(last, "GPS") == 1;
            l.gpsTime = LocalDateTime.parse(StubServer.str(last, "GPSTime"), TIME);
            l.mileage = dbl(last, "Mileage");
        } else {
            l.gpsTime = l.rcv;
        }
        l.todayStart = firstToday == null ? l.mileage : dbl(firstToday, "Mileage");
        return l;
    }

    /** "ACC开 行驶中" / "ACC关 静止2小时5分钟" / "离线3天2小时" / "未上线" */
    static String statusDes(JsonObject device, Live l) {
        if (!l.reported()) return "未上线";
        if (!l.online) return "离线" + span(ChronoUnit.MINUTES.between(l.rcv, now()));
        String acc = num(device, "Acc") == 1 ? "ACC开 " : "ACC关 ";
        if (l.speed > 0) return acc + "行驶中 " + l.speed + "km/h";
        long still = l.gpsTime == null ? 0 : ChronoUnit.MINUTES.between(l.gpsTime, now());
        return acc + "静止" + (still > 0 ? span(still) : "");
    }

    // ---- start-up ----

    static void init(StubServer s) {
        LocalDateTime now = now();
        for (JsonElement e : s.table("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (!flag(d, "Online") && d.has("RcvAgoSeconds") && !d.has("RcvTime")) {
                d.addProperty("RcvTime", fmt(now.minusSeconds(num(d, "RcvAgoSeconds"))));
            }
        }
        expandTrack(s);
        // seeded shares keep their place relative to the recorded day: moved to today's date
        long days = ChronoUnit.DAYS.between(LocalDate.parse(s.db.getAsJsonObject("track").get("date").getAsString()),
                now.toLocalDate()) - 1;
        for (JsonElement e : s.table("shares")) {
            JsonObject share = e.getAsJsonObject();
            for (String k : new String[]{"StartTime", "EndTime"}) share.addProperty(k, fmt(parse(StubServer.str(share, k)).plusDays(days)));
        }
        for (JsonElement e : s.table("devices")) placeholder(s, StubServer.str(e.getAsJsonObject(), "PhotoName"));
        for (JsonElement e : s.table("secretly")) {
            for (String name : StubServer.str(e.getAsJsonObject(), "ImageName").split("\\|")) placeholder(s, name);
        }
    }

    /**
     * Lays three copies of the recorded day end to end so that its time of day TrackEnd falls on
     * the device's last report (see the class comment), plus the recorded day itself when it lies
     * before them; into db "points".
     */
    private static void expandTrack(StubServer s) {
        JsonObject track = s.db.getAsJsonObject("track");
        JsonObject out = new JsonObject();
        s.db.add("points", out);
        if (track == null) return;
        LocalDate d0 = LocalDate.parse(StubServer.str(track, "date"), DAY);
        JsonObject recorded = track.getAsJsonObject("points");
        for (Map.Entry<String, JsonElement> en : recorded.entrySet()) {
            JsonObject device = s.find("devices", "ObjectID", en.getKey());
            LocalDateTime rcv = device == null ? null : rcvTime(device);
            if (rcv == null) continue;
            JsonArray template = en.getValue().getAsJsonArray();
            double dayKm = Math.ceil(template.get(template.size() - 1).getAsJsonArray().get(5).getAsDouble());
            double base = dbl(device, "MileBase");
            String end = StubServer.str(device, "TrackEnd");
            LocalDateTime endAt = d0.atTime(java.time.LocalTime.parse(end.isEmpty() ? "23:59" : end));
            long shift = ChronoUnit.MINUTES.between(endAt, rcv.truncatedTo(ChronoUnit.MINUTES));
            List<Long> shifts = new ArrayList<>();
            List<Double> bases = new ArrayList<>();
            long firstCopy = shift - 2 * 24 * 60;
            if (!d0.plusDays(1).atStartOfDay().isAfter(d0.atStartOfDay().plusMinutes(firstCopy))) {
                shifts.add(0L);
                bases.add(base - dayKm);
            }
            for (int k = 2; k >= 0; k--) {
                shifts.add(shift - k * 24L * 60);
                bases.add(base + (2 - k) * dayKm);
            }
            JsonArray pts = new JsonArray();
            for (int c = 0; c < shifts.size(); c++) {
                for (JsonElement pe : template) {
                    JsonArray a = pe.getAsJsonArray();
                    JsonObject p = new JsonObject();
                    LocalDateTime t = LocalDateTime.parse(a.get(0).getAsString(), TIME).plusMinutes(shifts.get(c));
                    p.addProperty("GPSTime", fmt(t));
                    p.addProperty("Lat", a.get(1).getAsDouble());
                    p.addProperty("Lon", a.get(2).getAsDouble());
                    p.addProperty("Speed", a.get(3).getAsInt());
                    p.addProperty("Direct", a.get(4).getAsInt());
                    p.addProperty("Mileage", Math.round((bases.get(c) + a.get(5).getAsDouble()) * 100) / 100.0);
                    p.addProperty("GPS", a.get(6).getAsInt());
                    pts.add(p);
                }
            }
            out.add(en.getKey(), pts);
        }
    }

    /** A small generated PNG for a seeded photo name, so upload/image/NAME serves something. */
    static void placeholder(StubServer s, String name) {
        if (name == null || name.trim().isEmpty() || s.files.containsKey(name)) return;
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F51B5 ^ (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.drawString(name, 8, 64);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.files.put(name, bo.toByteArray());
    }

    // ---- misc ----

    static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
    }

    static int nextId(StubServer s, String table, String field) {
        int max = 0;
        for (JsonElement e : s.table(table)) max = Math.max(max, num(e.getAsJsonObject(), field));
        return max + 1;
    }

    static NoSuchElementException notFound(String what) {
        return new NoSuchElementException(what);
    }

    static JsonElement orNull(String v) {
        return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** Newest first; rows of the same time newest-added first. */
    static void sortDesc(List<JsonObject> list, String timeField) {
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o, timeField)).reversed());
    }

}
