package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Server stand-in: the live vehicles of the map (QueryTrackDataByObjectIDs → DeviceEntity),
 * position refresh, live video (GetRTMP) and location sharing (GetShareUser, GetShareLink,
 * api/orderuser/sharestate and the shared page share/TOKEN).
 */
class MonitorApi {
    static void register(StubServer s) {
        s.route("Ver/2019/Appservice.asmx/QueryTrackDataByObjectIDs", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonArray out = new JsonArray();
            for (int id : World.ints(req, "objectIDs")) {
                JsonObject d = World.device(s, a, id);
                if (d != null) out.add(device(s, d));
            }
            return out;
        });
        // true: the device was asked for a fix (it must be online and support it)
        s.route("Ver/2019/Appservice.asmx/RefreshLocation", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "objectId", World.integer(req, "ObjectID", 0)));
            if (d == null || !World.online(d) || !World.flag(World.model(s, d), "Refresh")) return Boolean.FALSE;
            d.addProperty("LastRefresh", World.fmt(World.now()));
            return Boolean.TRUE;
        });
        s.route("Ver/2019/AppService.asmx/GetRTMP", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "DeviceID", 0));
            JsonObject o = new JsonObject();
            boolean dvr = d != null && World.flag(World.model(s, d), "DVR");
            o.addProperty("URL", dvr ? "rtmp://127.0.0.1/live/" + World.num(d, "ObjectID") : "");
            return o;
        });
        StubServer.Endpoint shareUser = (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "ObjectID", 0));
            JsonObject share = d == null ? null : activeShare(s, World.num(d, "ObjectID"));
            JsonObject o = new JsonObject();
            if (share == null) {
                o.add("share", JsonNull.INSTANCE);
                o.add("list", new JsonArray());
                return o;
            }
            JsonObject sh = new JsonObject();
            sh.addProperty("Link", link(ex, share));
            JsonArray range = new JsonArray();
            range.add(StubServer.str(share, "StartTime"));
            range.add(StubServer.str(share, "EndTime"));
            sh.add("TimeRange", range);
            o.add("share", sh);
            o.add("list", share.has("Viewers") ? share.get("Viewers") : new JsonArray());
            return o;
        };
        s.route("Ver/2019/AppService.asmx//GetShareUser", shareUser);
        s.route("Ver/2019/AppService.asmx/GetShareUser", shareUser);
        // Share 1 starts sharing the device (StartTime..EndTime, default one day), Share 0 ends it
        StubServer.Endpoint shareLink = (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "ObjectID", 0));
            if (d == null) return StubServer.baseData(1, "车辆不存在");
            int id = World.num(d, "ObjectID");
            JsonObject share = activeShare(s, id);
            if (World.integer(req, "Share", 1) == 0) {
                if (share == null) return StubServer.baseData(1, "该车辆没有正在进行的分享");
                share.addProperty("Active", false);
                return StubServer.baseData(0, "");
            }
            LocalDateTime start = World.parse(StubServer.str(req, "StartTime"));
            LocalDateTime end = World.parse(StubServer.str(req, "EndTime"));
            if (start == null) start = World.now();
            if (end == null) end = start.plusDays(1);
            if (!end.isAfter(start)) return StubServer.baseData(1, "结束时间必须晚于开始时间");
            if (share != null) share.addProperty("Active", false);
            JsonObject n = new JsonObject();
            n.addProperty("ShareID", World.nextId(s, "shares", "ShareID"));
            n.addProperty("ObjectID", id);
            n.addProperty("UserID", World.num(a, "UserID"));
            n.addProperty("Token", "s" + id + Integer.toHexString(0x100000 + s.random.nextInt(0xEFFFFF)));
            n.addProperty("StartTime", World.fmt(start));
            n.addProperty("EndTime", World.fmt(end));
            n.addProperty("Active", true);
            n.add("Viewers", new JsonArray());
            s.table("shares").add(n);
            return StubServer.baseData(0, "");
        };
        s.route("Ver/2019/AppService.asmx//GetShareLink", shareLink);
        s.route("Ver/2019/AppService.asmx/GetShareLink", shareLink);
        // no login key: the newest active share of the account that used the server last
        s.route("api/orderuser/sharestate", (req, ex) -> {
            JsonObject best = null;
            if (s.lastAccount != null) {
                for (JsonObject d : World.devices(s, s.lastAccount)) {
                    JsonObject sh = activeShare(s, World.num(d, "ObjectID"));
                    if (sh != null && (best == null || StubServer.str(sh, "StartTime").compareTo(StubServer.str(best, "StartTime")) > 0)) {
                        best = sh;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("Link", best == null ? "" : link(ex, best));
            o.addProperty("Token", best == null ? "" : StubServer.str(best, "Token"));
            return o;
        });
        // the page a share link opens
        s.route("share/*", (req, ex) -> {
            String path = ex.getRequestURI().getPath();
            String token = path.substring(path.lastIndexOf('/') + 1);
            JsonObject share = s.find("shares", "Token", token);
            String body;
            if (share == null || !isActive(share)) {
                body = "<p>分享已失效</p>";
            } else {
                JsonObject d = s.find("devices", "ObjectID", World.num(share, "ObjectID"));
                World.Live l = World.live(s, d);
                body = "<h3>" + WebApi.esc(StubServer.str(d, "VehicleNum")) + "</h3><p id='status'>" + WebApi.esc(World.statusDes(d, l))
                        + "</p><p id='place'>" + WebApi.esc(World.place(s, l.lat, l.lon)) + "</p><p id='pos'>" + World.coord(l.lat + World.R_LAT)
                        + "," + World.coord(l.lon + World.R_LON) + "</p><p>有效期至 " + StubServer.str(share, "EndTime") + "</p>";
            }
            return WebApi.html(ex, "车辆位置分享", body, "");
        });
    }

    static boolean isActive(JsonObject share) {
        LocalDateTime end = World.parse(StubServer.str(share, "EndTime"));
        return World.flag(share, "Active") && (end == null || end.isAfter(World.now()));
    }

    static JsonObject activeShare(StubServer s, int objectId) {
        for (JsonElement e : s.table("shares")) {
            JsonObject sh = e.getAsJsonObject();
            if (World.num(sh, "ObjectID") == objectId && isActive(sh)) return sh;
        }
        return null;
    }

    static String link(com.sun.net.httpserver.HttpExchange ex, JsonObject share) {
        return "http://" + World.host(ex) + "/share/" + StubServer.str(share, "Token");
    }

    /** DeviceEntity of a device now. */
    static JsonObject device(StubServer s, JsonObject d) {
        World.Live l = World.live(s, d);
        JsonObject m = World.model(s, d);
        int id = World.num(d, "ObjectID");
        boolean wired = World.wired(s, d);
        JsonObject o = new JsonObject();
        o.addProperty("vehicleId", World.num(d, "VehicleID"));
        o.addProperty("vehicle", StubServer.str(d, "VehicleNum"));
        o.addProperty("id", String.valueOf(id));
        String address = l.reported() ? World.place(s, l.lat, l.lon) : "";
        String lbsAddress = l.reported() ? World.place(s, l.lat + World.LBS_LAT, l.lon + World.LBS_LON) : "";
        o.addProperty("address", l.gps ? address : lbsAddress);
        o.addProperty("addressGPS", address);
        o.addProperty("addressLBS", lbsAddress);
        o.addProperty("addressWIFI", "");
        put(o, l, "gpsLat", l.lat, "gpsLon", l.lon);
        put(o, l, "rgpsLat", l.lat + World.R_LAT, "rgpsLon", l.lon + World.R_LON);
        double lat = l.gps ? l.lat : l.lat + World.LBS_LAT;
        double lon = l.gps ? l.lon : l.lon + World.LBS_LON;
        put(o, l, "lat", lat, "lon", lon);
        put(o, l, "rlat", lat + World.R_LAT, "rlon", lon + World.R_LON);
        put(o, l, "latLBS", l.lat + World.LBS_LAT, "lonLBS", l.lon + World.LBS_LON);
        put(o, l, "rlatLBS", l.lat + World.LBS_LAT + World.R_LAT, "rlonLBS", l.lon + World.LBS_LON + World.R_LON);
        o.addProperty("latWIFI", "");
        o.addProperty("lonWIFI", "");
        o.addProperty("rlatWIFI", "");
        o.addProperty("rlonWIFI", "");
        o.addProperty("mile", l.reported() ? String.valueOf((int) l.mileage) : "");
        o.addProperty("TodayMile", (int) l.todayStart);
        o.addProperty("gpstime", World.fmt(l.gpsTime));
        o.addProperty("rcvtime", World.fmt(l.rcv));
        o.addProperty("direct", l.reported() ? String.valueOf(l.direct) : "");
        o.addProperty("directDesc", l.reported() ? World.directDesc(l.direct) : "");
        o.addProperty("sim", StubServer.str(d, "SIM"));
        o.addProperty("sim2", StubServer.str(d, "SIM2"));
        o.addProperty("locationType", l.gps ? "gps" : "lbs");
        o.addProperty("GPSFlag", l.gps ? 1 : 2);
        o.addProperty("speed", l.reported() ? String.valueOf(l.speed) : "");
        o.addProperty("status", String.valueOf(World.num(d, "Acc")));
        o.addProperty("statusdes", World.statusDes(d, l));
        o.addProperty("isDVR", World.flag(m, "DVR"));
        o.addProperty("isOnline", l.online);
        o.addProperty("extData", "");
        o.addProperty("holdName", StubServer.str(World.hold(s, World.num(d, "HoldID")), "Name"));
        o.addProperty("objecttype", String.valueOf(World.num(d, "ObjectType")));
        int battery = World.num(d, "Battery");
        o.addProperty("Battery", wired || battery <= 0 ? "" : String.valueOf(battery));
        o.addProperty("BatteryLife", wired ? "" : StubServer.str(d, "BatteryLife"));
        o.addProperty("MDTModel", String.valueOf(World.num(d, "MDTModel")));
        o.addProperty("mdtTypeID", String.valueOf(World.num(d, "MDTModel")));
        o.addProperty("mdtTypeName", StubServer.str(m, "ItemName"));
        o.addProperty("Refresh", World.flag(m, "Refresh"));
        o.addProperty("VehicleBrandName", StubServer.str(d, "VehicleBrandName"));
        o.addProperty("VehicleBrandID", StubServer.str(d, "VehicleBrandID"));
        o.addProperty("Schedule", StubServer.str(d, "Schedule"));
        o.addProperty("vehicleBackColor", StubServer.str(d, "VehicleNumBackColor"));
        o.addProperty("TrackerType", wired ? "1" : "0");
        o.addProperty("SF", World.num(d, "SF"));
        o.addProperty("endDate", StubServer.str(d, "SimExpireDate"));
        o.addProperty("payEndDate", StubServer.str(d, "PayEndDate"));
        o.addProperty("isalarm", World.alarming(s, id) ? "1" : "0");
        LocalDateTime payEnd = World.parse(StubServer.str(d, "PayEndDate"));
        long remain = payEnd == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(World.now().toLocalDate(), payEnd.toLocalDate()));
        o.addProperty("remainDays", String.valueOf(remain));
        return o;
    }

    private static void put(JsonObject o, World.Live l, String latKey, double lat, String lonKey, double lon) {
        o.addProperty(latKey, l.reported() ? World.coord(lat) : "");
        o.addProperty(lonKey, l.reported() ? World.coord(lon) : "");
    }
}
