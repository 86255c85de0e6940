package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the home statistics (WxHomeData → HomeEntity) and the four chart details
 * (VDFApi.SIM / ONLINE / OFFLINE / DEVICE → HomeDetailEntity {data:[{name,count}]}), all counted
 * from the devices the account sees.
 */
class HomeApi {
    /** Long offline: more than this many days without a report. */
    static final int LONG_OFFLINE_DAYS = 7;

    static void register(StubServer s) {
        s.route("Ver/2019/AppService.asmx/WxHomeData", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<JsonObject> devices = World.devices(s, a);
            int lowBattery = 0, fallOff = 0, cutOff = 0, region = 0, simExpired = 0, online = 0, longOffline = 0, added = 0;
            LocalDateTime now = World.now();
            for (JsonObject d : devices) {
                int battery = World.num(d, "Battery");
                if (battery > 0 && battery < 20) lowBattery++;
                if (openAlarm(s, d, "fall")) fallOff++;
                if (openAlarm(s, d, "cut")) cutOff++;
                if (openAlarm(s, d, "region")) region++;
                if (simExpired(d)) simExpired++;
                LocalDateTime rcv = World.rcvTime(d);
                if (World.online(d)) online++;
                else if (rcv != null && rcv.isBefore(now.minusDays(LONG_OFFLINE_DAYS))) longOffline++;
                if (recent(d)) added++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("lowBatteryCount", String.valueOf(lowBattery));
            o.addProperty("fallOffCount", String.valueOf(fallOff));
            o.addProperty("cutOffCount", String.valueOf(cutOff));
            o.addProperty("regionCount", String.valueOf(region));
            o.addProperty("simExpiredCount", String.valueOf(simExpired));
            o.addProperty("onlineRate", devices.isEmpty() ? "0%" : Math.round(online * 100.0 / devices.size()) + "%");
            o.addProperty("overOfflineCount", String.valueOf(longOffline));
            o.addProperty("recentAddedCount", String.valueOf(added));
            return o;
        });
        // SIM cards: expired / expiring within 30 days / valid
        s.route("Ver/2019/AppService.asmx/WxGetSimcardInfo", (req, ex) -> detail(s, req, (d, counts) -> {
            LocalDateTime end = World.parse(StubServer.str(d, "SimExpireDate"));
            String key = end == null ? "未登记" : simExpired(d) ? "已到期"
                    : end.isBefore(World.now().plusDays(30)) ? "30天内到期" : "正常";
            counts.merge(key, 1, Integer::sum);
        }, "正常", "30天内到期", "已到期"));
        s.route("Ver/2019/AppService.asmx/WxGetOnlineInfo", (req, ex) -> detail(s, req, (d, counts) -> {
            String key = World.online(d) ? "在线" : World.rcvTime(d) == null ? "未启用" : "离线";
            counts.merge(key, 1, Integer::sum);
        }, "在线", "离线", "未启用"));
        // offline devices by how long they have been silent
        s.route("Ver/2019/AppService.asmx/WxGetOfflineInfo", (req, ex) -> detail(s, req, (d, counts) -> {
            LocalDateTime rcv = World.rcvTime(d);
            if (rcv == null || World.online(d)) return;
            long days = ChronoUnit.DAYS.between(rcv, World.now());
            String key = days < 1 ? "1天内" : days < 7 ? "1-7天" : days < 30 ? "7-30天" : "30天以上";
            counts.merge(key, 1, Integer::sum);
        }, "1天内", "1-7天", "7-30天", "30天以上"));
        // devices added in the last 90 days, by month
        s.route("Ver/2019/AppService.asmx/WxGetNewDeviceInfo90", (req, ex) -> {
            LocalDate today = World.now().toLocalDate();
            String[] months = new String[4];
            for (int i = 0; i < 4; i++) months[i] = YearMonth.from(today).minusMonths(3 - i).toString();
            return detail(s, req, (d, counts) -> {
                if (recent(d)) counts.merge(YearMonth.from(World.parse(StubServer.str(d, "CreateTime"))).toString(), 1, Integer::sum);
            }, months);
        });
    }

    interface Counter {
        void count(JsonObject device, Map<String, Integer> counts);
    }

    /** {data:[{name,count}]} over the devices of holdId's subtree (or the account's), names in order. */
    static Object detail(StubServer s, JsonObject req, Counter counter, String... names) {
        JsonObject a = s.account(req);
        if (a == null) return World.expired();
        int hold = World.holdArg(s, a, req, "holdId");
        List<JsonObject> devices = World.ownDevice(s, a) != null ? World.devices(s, a) : World.devicesIn(s, World.subtree(s, hold));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String n : names) counts.put(n, 0);
        for (JsonObject d : devices) counter.count(d, counts);
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> en : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", en.getKey());
            o.addProperty("count", en.getValue());
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    static boolean openAlarm(StubServer s, JsonObject device, String kind) {
        for (JsonElement e : s.table("alarms")) {
            JsonObject al = e.getAsJsonObject();
            if (World.num(al, "ObjectID") == World.num(device, "ObjectID") && World.flag(al, "Open")
                    && StubServer.str(al, "Kind").equals(kind)) return true;
        }
        return false;
    }

    static boolean simExpired(JsonObject d) {
        LocalDateTime end = World.parse(StubServer.str(d, "SimExpireDate"));
        return end != null && end.isBefore(World.now());
    }

    static boolean recent(JsonObject d) {
        LocalDateTime created = World.parse(StubServer.str(d, "CreateTime"));
        return created != null && created.isAfter(World.now().minusDays(90));
    }
}
