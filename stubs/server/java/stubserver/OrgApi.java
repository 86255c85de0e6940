package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: the organisation tree (NodeEntity, ParentNodeEntity, SearchEntity), the
 * vehicle list (QueryVehicleList → VehicleEntity), followed vehicles and the fleet counters.
 */
class OrgApi {
    /** Segment tabs of the vehicle list, in the order of R.array.contorl_type. */
    static final int ALL = 0, ONLINE = 1, OFFLINE = 2, ALARM = 3, UNUSED = 4;

    static void register(StubServer s) {
        s.route("Ver/2019/AppService.asmx/WxSpeical_GetHoldName", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            return node(s, a, World.holdArg(s, a, req, "holdId"));
        });
        s.route("Ver/2019/AppService.asmx/WxSpeical_GetNodeList", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonArray out = new JsonArray();
            for (JsonObject h : World.children(s, World.holdArg(s, a, req, "holdId"))) {
                out.add(node(s, a, World.num(h, "HoldID")));
            }
            return out;
        });
        // the node itself (the app passes the parent id of its current root); clamped to the account's root
        s.route("AppService.asmx/WxGetNodeInfo", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            return search(World.hold(s, World.holdArg(s, a, req, "holdId")));
        });
        s.route("AppService.asmx/WxSpeical_SearchUser2", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            String key = StubServer.str(req, "key").trim().toLowerCase(Locale.ROOT);
            int size = World.integer(req, "size", 20);
            JsonArray out = new JsonArray();
            if (key.isEmpty()) return out;
            for (int id : World.subtree(s, World.accountHold(a))) {
                JsonObject h = World.hold(s, id);
                JsonObject user = s.find("accounts", "UserID", World.num(h, "UserID"));
                String name = StubServer.str(h, "Name").toLowerCase(Locale.ROOT);
                String userName = user == null ? "" : StubServer.str(user, "UserName").toLowerCase(Locale.ROOT);
                if ((name.contains(key) || userName.contains(key)) && out.size() < size) out.add(search(h));
            }
            return out;
        });
        s.route("Ver/2019/Appservice.asmx/QueryVehicleList", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<Integer> holds = new ArrayList<>();
            for (int id : World.ints(req, "holdIDs")) {
                if (World.holdVisible(s, a, id)) holds.addAll(World.subtree(s, id));
            }
            if (holds.isEmpty()) holds = World.subtree(s, World.accountHold(a));
            List<JsonObject> devices = World.ownDevice(s, a) != null ? World.devices(s, a) : World.devicesIn(s, holds);
            int type = World.integer(req, "typeID", ALL);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : devices) {
                JsonObject v = vehicle(s, a, d);
                JsonObject m = v.deepCopy();
                World.copy(d, m, "SIM", "SIM2");
                if (!World.matches(req, m, "VehicleName", "SIM", "SIM2")) continue;
                boolean reported = World.rcvTime(d) != null;
                boolean online = v.get("isOnline").getAsBoolean();
                if (type == ONLINE && !online || type == OFFLINE && (online || !reported)
                        || type == ALARM && !v.get("isAlarm").getAsBoolean() || type == UNUSED && reported) continue;
                rows.add(v);
            }
            // vehicles registered without a tracker: no location data (ObjectID 0)
            if (World.ownDevice(s, a) == null && (type == ALL || type == UNUSED)) {
                for (JsonElement e : s.table("vehicles")) {
                    JsonObject x = e.getAsJsonObject();
                    if (!holds.contains(World.num(x, "HoldID"))) continue;
                    JsonObject v = new JsonObject();
                    v.addProperty("VehicleID", World.num(x, "VehicleID"));
                    v.addProperty("ObjectID", 0);
                    v.addProperty("VehicleName", StubServer.str(x, "VehicleName"));
                    v.addProperty("desc", "未绑定设备");
                    v.addProperty("isFocus", false);
                    v.addProperty("isAlarm", false);
                    v.addProperty("isOnline", false);
                    v.add("list", new JsonArray());
                    if (World.matches(req, v, "VehicleName")) rows.add(v);
                }
            }
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        s.route("AppService.asmx/WxSpeical_AddFocusCar", (req, ex) -> focus(s, req, true));
        s.route("AppService.asmx/WxSpeical_DeleteFocusCar", (req, ex) -> focus(s, req, false));
        s.route("AppService.asmx/WxSpeical_GetTableCount", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            // the whole subtree of the hold is counted
            List<JsonObject> devices = World.ownDevice(s, a) != null ? World.devices(s, a)
                    : World.devicesIn(s, World.subtree(s, World.holdArg(s, a, req, "holdId")));
            int online = 0;
            for (JsonObject d : devices) if (World.online(d)) online++;
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", devices.size());
            o.addProperty("onlineCount", online);
            return o;
        });
    }

    /** NodeEntity: id, pid, name, leaf (no child holds), count (vehicles in its subtree). */
    static JsonObject node(StubServer s, JsonObject account, int holdId) {
        JsonObject h = World.hold(s, holdId);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(holdId));
        o.addProperty("pid", String.valueOf(World.num(h, "ParentHoldID")));
        o.addProperty("name", StubServer.str(h, "Name"));
        o.addProperty("leaf", World.children(s, holdId).isEmpty());
        int count = World.devicesIn(s, World.subtree(s, holdId)).size();
        for (JsonElement e : s.table("vehicles")) {
            if (World.subtree(s, holdId).contains(World.num(e.getAsJsonObject(), "HoldID"))) count++;
        }
        o.addProperty("count", count);
        return o;
    }

    /** ParentNodeEntity / SearchEntity: id, parentHoldId, value. */
    static JsonObject search(JsonObject hold) {
        JsonObject o = new JsonObject();
        o.addProperty("id", StubServer.str(hold, "HoldID"));
        o.addProperty("parentHoldId", StubServer.str(hold, "ParentHoldID"));
        o.addProperty("value", StubServer.str(hold, "Name"));
        return o;
    }

    /** VehicleEntity of a device row. */
    static JsonObject vehicle(StubServer s, JsonObject account, JsonObject d) {
        World.Live l = World.live(s, d);
        int id = World.num(d, "ObjectID");
        JsonObject v = new JsonObject();
        v.addProperty("VehicleID", World.num(d, "VehicleID"));
        v.addProperty("ObjectID", id);
        v.addProperty("VehicleName", StubServer.str(d, "VehicleNum"));
        v.addProperty("desc", World.statusDes(d, l));
        v.addProperty("isFocus", World.focused(account, id));
        v.addProperty("isAlarm", World.alarming(s, id));
        v.addProperty("isOnline", l.online);
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("ObjectID", id);
        list.add(item);
        v.add("list", list);
        return v;
    }

    static Object focus(StubServer s, JsonObject req, boolean add) {
        JsonObject a = s.account(req);
        if (a == null) return World.expired();
        int id = World.integer(req, "ObjectId", World.integer(req, "ObjectID", 0));
        if (World.device(s, a, id) == null) return StubServer.baseData(1, "车辆不存在");
        JsonArray old = a.has("Focus") && a.get("Focus").isJsonArray() ? a.getAsJsonArray("Focus") : new JsonArray();
        JsonArray focus = new JsonArray();
        for (JsonElement e : old) if (e.getAsInt() != id) focus.add(e);
        if (add) focus.add(new JsonPrimitive(id));
        a.add("Focus", focus);
        return StubServer.baseData(0, "");
    }
}
