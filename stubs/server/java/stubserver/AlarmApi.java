/*
 * Serves the alarm list and alarm closing from the in-memory "alarms" table; raise adds open rows
 * to it for a known device, with a Kind taken from words in the alarm type.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Server stand-in: open alarms (GetAlarmList → AlarmEntity) and relieving them (CancelAlarm). */
class AlarmApi {
    static void register(StubServer s) {
        s.route("AppService.asmx/GetAlarmList", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<JsonObject> devices = World.ownDevice(s, a) != null ? World.devices(s, a)
                    : World.devicesIn(s, World.subtree(s, World.holdArg(s, a, req, "HoldID")));
            String key = StubServer.str(req, "key").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("alarms")) {
                JsonObject al = e.getAsJsonObject();
                if (!World.flag(al, "Open")) continue;
                JsonObject d = null;
                for (JsonObject x : devices) if (World.num(x, "ObjectID") == World.num(al, "ObjectID")) d = x;
                if (d == null) continue;
                String name = StubServer.str(d, "VehicleNum");
                if (!key.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(key)
                        && !StubServer.str(al, "AlarmType").contains(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ObjectID", StubServer.str(al, "ObjectID"));
                o.addProperty("ObjectName", name);
                o.addProperty("RcvTime", StubServer.str(al, "RcvTime"));
                o.addProperty("AlarmType", StubServer.str(al, "AlarmType"));
                rows.add(o);
            }
            World.sortDesc(rows, "RcvTime");
            JsonObject o = new JsonObject();
            o.addProperty("RowCount", String.valueOf(rows.size()));
            o.add("List", World.array(World.page(rows, World.integer(req, "page", 1), World.integer(req, "page_size", 20))));
            return o;
        });
        // RowCount "1" when the vehicle had open alarms (all are closed), else "0"
        s.route("AppService.asmx/CancelAlarm", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "ObjectID", 0));
            boolean closed = false;
            if (d != null) {
                for (JsonElement e : s.table("alarms")) {
                    JsonObject al = e.getAsJsonObject();
                    if (World.num(al, "ObjectID") == World.num(d, "ObjectID") && World.flag(al, "Open")) {
                        al.addProperty("Open", false);
                        al.addProperty("CloseTime", World.fmt(World.now()));
                        al.addProperty("CloseUserID", World.num(a, "UserID"));
                        closed = true;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("RowCount", closed ? "1" : "0");
            o.add("List", new JsonArray());
            return o;
        });
    }

    static int raise(StubServer s, int objectId, String alarmType) {
        if (s.find("devices", "ObjectID", objectId) == null) throw new IllegalArgumentException("no device " + objectId);
        JsonObject al = new JsonObject();
        int id = World.nextId(s, "alarms", "AlarmID");
        al.addProperty("AlarmID", id);
        al.addProperty("ObjectID", objectId);
        al.addProperty("AlarmType", alarmType);
        al.addProperty("Kind", alarmType.contains("断电") ? "cut" : alarmType.contains("脱落") || alarmType.contains("拆除") ? "fall"
                : alarmType.contains("围栏") ? "region" : "other");
        al.addProperty("RcvTime", World.fmt(World.now()));
        al.addProperty("Open", true);
        s.table("alarms").add(al);
        return id;
    }
}
