package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in: the device command page (web/order.html, opened by CMDWebActivity, whose
 * native buttons call window.index_btnSetting / index_btnStar / index_btnHistory) and the SMS
 * command page (web/sms.html), both ?loginKey=..&objectId=.. as util/WebUtil builds them. A
 * command is sent by posting the page's form back (field "command"); it is stored in db
 * "commands" and, for an online device, applied (arming, fuel cut, upload interval), which the
 * page shows.
 */
class WebApi {
    /** Commands of the order page: label → effect. */
    static final String[][] COMMANDS = {
            {"设防", "SF=1"}, {"撤防", "SF=0"}, {"断油电", "OilCut=1"}, {"恢复油电", "OilCut=0"}, {"立即定位", "Refresh"}
    };
    /** SMS commands: text → meaning. */
    static final String[][] SMS = {
            {"WHERE#", "查询位置"}, {"STATUS#", "查询状态"}, {"SF,1#", "短信设防"}, {"SF,0#", "短信撤防"}, {"RESET#", "重启设备"}
    };

    static void register(StubServer s) {
        s.route("web/order.html", (req, ex) -> page(s, req, ex, false));
        s.route("web/sms.html", (req, ex) -> page(s, req, ex, true));
    }

    static Object page(StubServer s, JsonObject req, HttpExchange ex, boolean sms) {
        JsonObject a = s.account(req);
        if (a == null) return html(ex, "指令", "<p id='error'>登录已失效，请重新登录</p>", "");
        JsonObject d = World.device(s, a, World.integer(req, "objectId", World.integer(req, "ObjectID", 0)));
        if (d == null) return html(ex, "指令", "<p id='error'>请先选择车辆</p>", "");
        String message = "";
        String command = StubServer.str(req, "command").trim();
        if (!command.isEmpty()) message = sms ? sendSms(s, d, command) : send(s, d, command, StubServer.str(req, "value"));
        boolean online = World.online(d);
        StringBuilder b = new StringBuilder();
        b.append("<h3 id='vehicle'>").append(esc(StubServer.str(d, "VehicleNum"))).append("</h3>");
        b.append("<p id='state'>").append(online ? "在线" : "离线").append(" · ").append(esc(World.statusDes(d, World.live(s, d)))).append("</p>");
        if (!message.isEmpty()) b.append("<p id='message'>").append(esc(message)).append("</p>");
        String form = "<form method='post'><input type='hidden' name='loginKey' value='" + esc(StubServer.str(req, "loginKey"))
                + "'><input type='hidden' name='objectId' value='" + World.num(d, "ObjectID") + "'>";
        if (sms) {
            b.append("<p id='sim'>SIM卡号：").append(esc(StubServer.str(d, "SIM"))).append("</p><div id='commands'>");
            for (String[] c : SMS) {
                b.append(form).append("<input type='hidden' name='command' value='").append(c[0]).append("'><button type='submit'>")
                        .append(c[1]).append("（").append(c[0]).append("）</button></form>");
            }
            b.append("</div>");
        } else {
            b.append("<p id='defense'>设防状态：").append(World.num(d, "SF") == 1 ? "已设防" : "未设防").append("</p>");
            b.append("<p id='oil'>油电：").append(World.num(d, "OilCut") == 1 ? "已断开" : "正常").append("</p>");
            b.append("<p id='interval'>上传间隔：").append(World.num(d, "Interval") == 0 ? 30 : World.num(d, "Interval")).append("秒</p>");
            b.append("<div id='star'>");
            for (String[] c : COMMANDS) {
                b.append(form).append("<input type='hidden' name='command' value='").append(c[0]).append("'><button type='submit'>")
                        .append(c[0]).append("</button></form>");
            }
            b.append("</div><div id='setting' style='display:none'>").append(form)
                    .append("<input type='hidden' name='command' value='设置上传间隔'>上传间隔(秒)：<input name='value' value='30'>")
                    .append("<button type='submit'>设置</button></form></div>");
        }
        b.append("<div id='history'").append(sms ? "" : " style='display:none'").append("><h4>").append(sms ? "短信记录" : "指令记录").append("</h4><ul>");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("commands")) {
            JsonObject c = e.getAsJsonObject();
            if (World.num(c, "ObjectID") == World.num(d, "ObjectID") && StubServer.str(c, "Channel").equals(sms ? "sms" : "web")) rows.add(c);
        }
        World.sortDesc(rows, "Time");
        for (JsonObject c : rows) {
            b.append("<li>").append(esc(StubServer.str(c, "Time"))).append(" ").append(esc(StubServer.str(c, "Command")))
                    .append(" ").append(esc(StubServer.str(c, "Status"))).append("</li>");
        }
        b.append("</ul></div>");
        String js = "function show(id){['star','setting','history'].forEach(function(x){var e=document.getElementById(x);"
                + "if(e)e.style.display=(x==id?'block':'none');});}\n"
                + "window.index_btnSetting=function(){location.hash='';show('setting');};\n"
                + "window.index_btnStar=function(){location.hash='';show('star');};\n"
                + "window.index_btnHistory=function(){location.hash='#/history';show('history');};\n"
                + "if(location.hash=='#/history')show('history');\n";
        return html(ex, sms ? "短信指令" : "指令", b.toString(), sms ? "" : js);
    }

    static String send(StubServer s, JsonObject d, String command, String value) {
        String effect = null;
        for (String[] c : COMMANDS) if (c[0].equals(command)) effect = c[1];
        if (command.equals("设置上传间隔")) {
            int sec;
            try {
                sec = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return "上传间隔必须是数字";
            }
            if (sec < 10 || sec > 3600) return "上传间隔须在10-3600秒之间";
            effect = "Interval=" + sec;
            command = command + " " + sec + "秒";
        }
        if (effect == null) return "未知指令";
        boolean online = World.online(d);
        if (online) {
            if (effect.contains("=")) {
                String[] kv = effect.split("=");
                d.addProperty(kv[0], Integer.parseInt(kv[1]));
            } else {
                d.addProperty("LastRefresh", World.fmt(World.now()));
            }
        }
        log(s, d, "web", command, online ? "已执行" : "待发送（设备离线）");
        return online ? command + " 已执行" : "设备离线，指令将在上线后发送";
    }

    static String sendSms(StubServer s, JsonObject d, String command) {
        String meaning = null;
        for (String[] c : SMS) if (c[0].equals(command)) meaning = c[1];
        if (meaning == null) return "未知短信指令";
        if (command.startsWith("SF,")) d.addProperty("SF", command.equals("SF,1#") ? 1 : 0);
        log(s, d, "sms", command, "已发送至" + StubServer.str(d, "SIM"));
        return meaning + " 短信已发送";
    }

    static void log(StubServer s, JsonObject d, String channel, String command, String status) {
        JsonObject c = new JsonObject();
        c.addProperty("ObjectID", World.num(d, "ObjectID"));
        c.addProperty("Channel", channel);
        c.addProperty("Command", command);
        c.addProperty("Time", World.fmt(World.now()));
        c.addProperty("Status", status);
        s.table("commands").add(c);
    }

    /** An HTML answer (serve() takes a byte[] answer with the Content-Type set here). */
    static byte[] html(HttpExchange ex, String title, String body, String script) {
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title></head><body>" + body
                + (script.isEmpty() ? "" : "<script>" + script + "</script>") + "</body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
