package stubserver;

import com.google.gson.JsonObject;

/** Server stand-in: push flag settings per account (GetPushFlag / SetPushFlag → PushEntity). */
class PushApi {
    static void register(StubServer s) {
        s.route("AppService.asmx/GetPushFlag", (req, ex) -> {
            JsonObject a = s.account(req);
            return a == null ? World.expired() : flags(a);
        });
        s.route("AppService.asmx/SetPushFlag", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            String wx = StubServer.str(req, "wxPushFlag").trim().toUpperCase();
            String main = StubServer.str(req, "mainPushFlag").trim();
            // 32 switches as 8 hex digits; the main switch is "0" or "1"
            if (wx.matches("[0-9A-F]{1,8}")) {
                while (wx.length() < 8) wx = "0" + wx;
                a.addProperty("WXPushFlag", wx);
            }
            if (main.equals("0") || main.equals("1")) a.addProperty("MainPushFlag", main);
            return flags(a);
        });
    }

    /** PushEntity: WXPushFlag (hex), MainPushFlag. */
    static JsonObject flags(JsonObject a) {
        JsonObject o = new JsonObject();
        String wx = StubServer.str(a, "WXPushFlag");
        String main = StubServer.str(a, "MainPushFlag");
        o.addProperty("WXPushFlag", wx.isEmpty() ? "FFFFFFFF" : wx);
        o.addProperty("MainPushFlag", main.isEmpty() ? "1" : main);
        return o;
    }
}
