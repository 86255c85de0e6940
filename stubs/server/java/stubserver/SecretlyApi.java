package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in: undercover inspection records of a vehicle (QueryLendDetail / AddLendDetail → SecretlyEntity). */
class SecretlyApi {
    static final String[] FIELDS = {"VehicleName", "PeopleName", "EventPeopleName", "EventType", "EventTime", "EventContent", "ImageName"};

    static void register(StubServer s) {
        s.route("Ver/2019/AppService.asmx/QueryLendDetail", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int vehicle = World.integer(req, "VehicleID", 0);
            List<Integer> visible = new ArrayList<>();
            for (JsonObject d : World.devices(s, a)) visible.add(World.num(d, "VehicleID"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("secretly")) {
                JsonObject r = e.getAsJsonObject();
                int v = World.num(r, "VehicleID");
                if (!visible.contains(v) || vehicle != 0 && v != vehicle) continue;
                JsonObject o = entity(r);
                if (World.matches(req, o, "VehicleName", "EventPeopleName", "EventType", "EventContent")) rows.add(o);
            }
            World.sortDesc(rows, "EventTime");
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        s.route("Ver/2019/AppService.asmx/AddLendDetail", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject item = World.obj(req, "newItem");
            JsonObject d = null;
            for (JsonObject x : World.devices(s, a)) if (World.num(x, "VehicleID") == World.num(item, "VehicleID")) d = x;
            if (d == null) return StubServer.baseData(1, "车辆不存在");
            if (StubServer.str(item, "EventType").trim().isEmpty()) return StubServer.baseData(1, "请选择类型");
            if (World.parse(StubServer.str(item, "EventTime")) == null) return StubServer.baseData(1, "请选择时间");
            if (StubServer.str(item, "EventPeopleName").trim().isEmpty()) return StubServer.baseData(1, "请填写勘察人员");
            for (String name : StubServer.str(item, "ImageName").split("\\|")) {
                if (!name.isEmpty() && !s.files.containsKey(name)) return StubServer.baseData(1, "图片不存在：" + name);
            }
            JsonObject r = new JsonObject();
            r.addProperty("ID", World.nextId(s, "secretly", "ID"));
            r.addProperty("VehicleID", World.num(d, "VehicleID"));
            World.copy(item, r, FIELDS);
            if (StubServer.str(r, "VehicleName").isEmpty()) r.addProperty("VehicleName", StubServer.str(d, "VehicleNum"));
            if (StubServer.str(r, "PeopleName").isEmpty()) r.addProperty("PeopleName", StubServer.str(d, "VehicleNum"));
            r.addProperty("EventTime", World.fmt(World.parse(StubServer.str(item, "EventTime"))));
            r.addProperty("EventScoreType", World.num(item, "EventScoreType"));
            r.addProperty("UserID", World.num(a, "UserID"));
            r.addProperty("CreateTime", World.fmt(World.now()));
            s.table("secretly").add(r);
            return StubServer.baseData(0, "");
        });
    }

    /** SecretlyEntity of a record. */
    static JsonObject entity(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("VehicleID", World.num(r, "VehicleID"));
        for (String k : FIELDS) o.addProperty(k, StubServer.str(r, k));
        o.addProperty("EventScoreType", World.num(r, "EventScoreType"));
        return o;
    }
}
