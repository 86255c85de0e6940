package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Server stand-in: round geofences of a vehicle (FenceEntity: Region, Setting, ObjectID, vehicle fields). */
class FenceApi {
    static void register(StubServer s) {
        s.route("Ver/2019/Appservice.asmx/GetRegionCircleList", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            String only = StubServer.str(req, "ObjectID").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("fences")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject d = World.device(s, a, World.num(f, "ObjectID"));
                if (d == null || !only.isEmpty() && !only.equals(StubServer.str(d, "ObjectID"))) continue;
                rows.add(entity(s, f, d));
            }
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        // CircleID 0 (or unknown) adds a fence, otherwise that fence is updated
        s.route("Ver/2019/Appservice.asmx/SaveCenterCircle", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject region = World.obj(req, "Region");
            JsonObject setting = World.obj(req, "Setting");
            JsonObject d = World.device(s, a, World.integer(req, "ObjectID", 0));
            if (d == null) return StubServer.baseData(1, "车辆不存在");
            if (StubServer.str(region, "CircleName").trim().isEmpty()) return StubServer.baseData(1, "请填写围栏名称");
            if (World.num(region, "R") <= 0) return StubServer.baseData(1, "围栏半径必须大于0");
            int circleId = World.num(region, "CircleID");
            JsonObject f = null;
            for (JsonElement e : s.table("fences")) {
                JsonObject x = e.getAsJsonObject();
                if (World.num(x.getAsJsonObject("Region"), "CircleID") == circleId) f = x;
            }
            String now = World.fmt(World.now());
            if (f == null || circleId == 0) {
                f = new JsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("CircleID", nextCircleId(s));
                r.addProperty("CreateTime", now);
                f.add("Region", r);
                f.add("Setting", new JsonObject());
                s.table("fences").add(f);
            }
            JsonObject r = f.getAsJsonObject("Region");
            r.addProperty("CircleName", StubServer.str(region, "CircleName"));
            r.addProperty("Lat", World.dbl(region, "Lat"));
            r.addProperty("Lon", World.dbl(region, "Lon"));
            r.addProperty("R", World.num(region, "R"));
            r.addProperty("HoldID", World.num(d, "HoldID"));
            r.addProperty("UserID", World.num(a, "UserID"));
            r.addProperty("CenterDesc", World.place(s, World.dbl(region, "Lat") - World.R_LAT, World.dbl(region, "Lon") - World.R_LON));
            r.addProperty("UpdateTime", now);
            JsonObject st = f.getAsJsonObject("Setting");
            World.copy(setting, st, "IOType", "NeedAlarm", "CheckSpeed", "MaxSpeed", "StartTime", "EndTime", "InTips", "OutTips");
            st.addProperty("ObjectID", World.num(d, "ObjectID"));
            f.addProperty("ObjectID", World.num(d, "ObjectID"));
            return entity(s, f, d);
        });
        s.route("Ver/2019/Appservice.asmx/DeleteCenterCircle", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<Integer> ids = World.ints(req, "idArray");
            int removed = 0;
            for (Iterator<JsonElement> it = s.table("fences").iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (ids.contains(World.num(f.getAsJsonObject("Region"), "CircleID")) && World.device(s, a, World.num(f, "ObjectID")) != null) {
                    it.remove();
                    removed++;
                }
            }
            return removed > 0 ? StubServer.baseData(0, "") : StubServer.baseData(1, "围栏不存在");
        });
    }

    static int nextCircleId(StubServer s) {
        int max = 0;
        for (JsonElement e : s.table("fences")) max = Math.max(max, World.num(e.getAsJsonObject().getAsJsonObject("Region"), "CircleID"));
        return max + 1;
    }

    /** FenceEntity of a stored fence. */
    static JsonObject entity(StubServer s, JsonObject f, JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("Region", f.getAsJsonObject("Region").deepCopy());
        o.add("Setting", f.getAsJsonObject("Setting").deepCopy());
        o.addProperty("ObjectID", World.num(d, "ObjectID"));
        o.addProperty("VehicleName", StubServer.str(d, "VehicleNum"));
        o.addProperty("SIM", StubServer.str(d, "SIM"));
        o.addProperty("SIM2", StubServer.str(d, "SIM2"));
        o.addProperty("TrackerType", World.wired(s, d) ? 1 : 0);
        return o;
    }
}
