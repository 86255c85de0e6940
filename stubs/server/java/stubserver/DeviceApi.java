package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: device management (QueryDevice → TaskDeviceEntity, QueryDeviceDetail →
 * DeviceDetailEntity, ModifyDevice, DeleteDevice), arming (SetDefense) and photos (multipart POST
 * api/posts/posts.ashx answers the stored file name; GET upload/image/NAME serves it).
 */
class DeviceApi {
    /** Fields of DeviceDetailEntity.DeviceInfo that ModifyDevice takes as text. */
    static final String[] TEXT = {"SIM", "SIM2", "VehicleNum", "VehicleNumBackColor", "FrameNo", "EngineNo", "QueryPwd",
            "AlldayContacter", "AlldayTel", "PayEndDate", "Remark", "PhotoName"};

    static void register(StubServer s) {
        s.route("Ver/2019/AppService.asmx/QueryDevice", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int hold = World.holdArg(s, a, req, "HoldID");
            List<Integer> holds = new ArrayList<>();
            if (World.flag(req, "hasChild")) holds.addAll(World.subtree(s, hold));
            else holds.add(hold);
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> devices = World.ownDevice(s, a) != null ? World.devices(s, a) : World.devicesIn(s, holds);
            for (JsonObject d : devices) {
                JsonObject t = task(s, d);
                if (World.matches(req, t, "VehicleName", "SIM", "SIM2")) rows.add(t);
            }
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        s.route("Ver/2019/appservice.asmx/QueryDeviceDetail", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int id = World.integer(req, "ObjectID", 0);
            JsonObject d = World.device(s, a, id);
            if (id != 0 && d == null) return StubServer.baseData(1, "设备不存在");
            JsonObject info = new JsonObject();
            info.addProperty("ObjectID", d == null ? 0 : World.num(d, "ObjectID"));
            info.addProperty("HoldID", d == null ? "" : StubServer.str(d, "HoldID"));
            for (String k : TEXT) info.addProperty(k, d == null ? "" : StubServer.str(d, k));
            info.addProperty("ObjectType", d == null ? 0 : World.num(d, "ObjectType"));
            info.addProperty("MDTModel", d == null ? 0 : World.num(d, "MDTModel"));
            String photo = d == null ? "" : StubServer.str(d, "PhotoName");
            info.addProperty("ImgUrl", photo.isEmpty() ? "" : "http://" + World.host(ex) + "/upload/image/" + photo);
            JsonObject o = new JsonObject();
            o.add("device", info);
            o.add("carTypeList", items(s.table("carTypeList")));
            o.add("objectTypeList", items(s.table("objectTypeList")));
            return o;
        });
        // newItem.ObjectID 0 adds a device, otherwise that device is changed
        s.route("Ver/2019/appservice.asmx/ModifyDevice", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject item = World.obj(req, "newItem");
            int id = World.num(item, "ObjectID");
            JsonObject d = id == 0 ? null : World.device(s, a, id);
            if (id != 0 && d == null) return StubServer.baseData(1, "设备不存在");
            String sim2 = item.has("SIM2") ? StubServer.str(item, "SIM2").trim() : StubServer.str(d, "SIM2");
            String plate = item.has("VehicleNum") ? StubServer.str(item, "VehicleNum").trim() : StubServer.str(d, "VehicleNum");
            if (sim2.isEmpty()) return StubServer.baseData(1, "请输入设备号");
            if (plate.isEmpty()) return StubServer.baseData(1, "请输入车牌号");
            JsonObject same = s.find("devices", "SIM2", sim2);
            if (same != null && same != d) return StubServer.baseData(1, "设备号已存在");
            if (item.has("MDTModel") && World.num(item, "MDTModel") != 0
                    && s.find("objectTypeList", "ItemID", World.num(item, "MDTModel")) == null) {
                return StubServer.baseData(1, "终端型号不存在");
            }
            if (d == null) {
                d = new JsonObject();
                d.addProperty("ObjectID", Math.max(World.nextId(s, "devices", "ObjectID"), 101));
                d.addProperty("VehicleID", Math.max(Math.max(World.nextId(s, "devices", "VehicleID"), World.nextId(s, "vehicles", "VehicleID")), 201));
                d.addProperty("CreateTime", World.fmt(World.now()));
                d.addProperty("Online", false);
                d.addProperty("SF", 0);
                d.addProperty("Acc", 0);
                d.addProperty("Battery", 0);
                d.addProperty("MileBase", 0);
                d.addProperty("HoldID", World.accountHold(a));
                s.table("devices").add(d);
            }
            World.copy(item, d, TEXT);
            d.addProperty("SIM2", sim2);
            d.addProperty("VehicleNum", plate);
            if (StubServer.str(d, "SIM").trim().isEmpty()) d.addProperty("SIM", sim2);
            if (item.has("ObjectType")) d.addProperty("ObjectType", World.num(item, "ObjectType"));
            if (item.has("MDTModel")) d.addProperty("MDTModel", World.num(item, "MDTModel"));
            int hold = World.num(item, "HoldID");
            if (hold != 0 && World.holdVisible(s, a, hold)) d.addProperty("HoldID", hold);
            return StubServer.baseData(0, "");
        });
        s.route("ver/2019/appservice.asmx/DeleteDevice", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<Integer> ids = new ArrayList<>();
            for (int id : World.ints(req, "ObjectIDs")) if (World.device(s, a, id) != null) ids.add(id);
            if (ids.isEmpty()) return StubServer.baseData(1, "设备不存在");
            for (String table : new String[]{"devices", "alarms", "fences", "shares"}) {
                for (Iterator<JsonElement> it = s.table(table).iterator(); it.hasNext(); ) {
                    if (ids.contains(World.num(it.next().getAsJsonObject(), "ObjectID"))) it.remove();
                }
            }
            for (int id : ids) s.db.getAsJsonObject("points").remove(String.valueOf(id));
            return StubServer.baseData(0, "");
        });
        // SF 1 arms, 0 disarms; the device has to be online to take the command
        s.route("Ver/2019/AppService.asmx/SetDefense", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "ObjectID", 0));
            if (d == null) return StubServer.baseData(1, "设备不存在");
            if (!World.online(d)) return StubServer.baseData(1, "设备不在线，指令无法下发");
            d.addProperty("SF", World.integer(req, "SF", 0) == 1 ? 1 : 0);
            return StubServer.baseData(0, "");
        });
        s.route("api/posts/posts.ashx", (req, ex) -> {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) return "";
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = StubServer.read(ex.getRequestBody());
            Part part = type.startsWith("multipart/") ? firstFile(body, type) : null;
            if (part == null || part.data.length == 0) return "";
            String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
            String name = "u" + StubServer.str(req, "userId").replaceAll("[^0-9A-Za-z]", "") + "_"
                    + World.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + "_" + (s.files.size() + 1) + ext;
            s.files.put(name, part.data);
            return name;
        });
        s.route("upload/image/*", (req, ex) -> {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] data = s.files.get(name);
            if (data == null) throw World.notFound("no image " + name);
            ex.getResponseHeaders().set("Content-Type", contentType(name, data));
            return data;
        });
    }

    /** TaskDeviceEntity of a device. */
    static JsonObject task(StubServer s, JsonObject d) {
        World.Live l = World.live(s, d);
        JsonObject m = World.model(s, d);
        int id = World.num(d, "ObjectID");
        boolean wired = World.wired(s, d);
        LocalDateTime payEnd = World.parse(StubServer.str(d, "PayEndDate"));
        JsonObject o = new JsonObject();
        o.addProperty("GPSFlag", l.gps ? 1 : 2);
        o.addProperty("Factory", StubServer.str(d, "Factory"));
        o.addProperty("OfflineDesc", l.reported() && !l.online ? World.statusDes(d, l) : "");
        o.addProperty("Remark", StubServer.str(d, "Remark"));
        o.addProperty("InstallPeopleID", 0);
        o.addProperty("SIM", StubServer.str(d, "SIM"));
        o.addProperty("SIM2", StubServer.str(d, "SIM2"));
        o.addProperty("HoldID", World.num(d, "HoldID"));
        o.addProperty("TimeZone", 8.0);
        o.addProperty("CreateUserID", 1);
        o.addProperty("ObjectType", String.valueOf(World.num(d, "ObjectType")));
        o.addProperty("FullPathName", World.holdPath(s, World.num(d, "HoldID")));
        o.add("PayEndDate", World.orNull(StubServer.str(d, "PayEndDate").isEmpty() ? null : StubServer.str(d, "PayEndDate")));
        o.add("InstallTime", World.orNull(StubServer.str(d, "InstallTime").isEmpty() ? null : StubServer.str(d, "InstallTime")));
        o.addProperty("QueryPswd", StubServer.str(d, "QueryPwd"));
        o.addProperty("Lon", l.reported() ? Math.round((l.lon + World.R_LON) * 1e6) / 1e6 : 0);
        o.addProperty("isCheck", false);
        o.addProperty("Lat", l.reported() ? Math.round((l.lat + World.R_LAT) * 1e6) / 1e6 : 0);
        o.addProperty("VehicleNumBackColor", StubServer.str(d, "VehicleNumBackColor"));
        o.addProperty("InstallPlace", StubServer.str(d, "InstallPlace"));
        o.addProperty("MDTModel", World.num(d, "MDTModel"));
        o.addProperty("VehicleName", StubServer.str(d, "VehicleNum"));
        o.addProperty("CreateTime", StubServer.str(d, "CreateTime"));
        o.addProperty("GPSTime", World.fmt(l.gpsTime));
        o.addProperty("Status", World.num(d, "Acc"));
        o.addProperty("StatusDes", World.statusDes(d, l));
        o.addProperty("ObjectID", id);
        o.addProperty("VehicleID", World.num(d, "VehicleID"));
        o.addProperty("Speed", l.speed);
        o.addProperty("RcvTime", World.fmt(l.rcv));
        o.addProperty("MDTModelName", StubServer.str(m, "ItemName"));
        o.addProperty("isVip", payEnd != null && payEnd.isAfter(World.now()));
        o.addProperty("TrackerType", wired ? 1 : 0);
        o.addProperty("TrackerTypeName", wired ? "有线" : "无线");
        o.addProperty("isOnline", l.online);
        o.addProperty("isAlarm", World.alarming(s, id));
        return o;
    }

    /** [{ItemID, ItemName}] of a seeded list. */
    static JsonArray items(JsonArray table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            JsonObject o = new JsonObject();
            o.addProperty("ItemID", World.num(e.getAsJsonObject(), "ItemID"));
            o.addProperty("ItemName", StubServer.str(e.getAsJsonObject(), "ItemName"));
            out.add(o);
        }
        return out;
    }

    static final class Part {
        String fileName = "";
        byte[] data = new byte[0];
    }

    /** The first part of a multipart/form-data body. */
    static Part firstFile(byte[] body, String contentType) throws IOException {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        if (start < 0) return null;
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headerEnd < 0) return null;
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
        if (end < 0) end = body.length;
        Part p = new Part();
        int f = headers.indexOf("filename=\"");
        if (f >= 0) p.fileName = headers.substring(f + 10, headers.indexOf('"', f + 10));
        p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
        return p;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String contentType(String name, byte[] data) {
        if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P') return "image/png";
        if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }
}
