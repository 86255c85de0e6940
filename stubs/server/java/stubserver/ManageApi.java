package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Server stand-in: organisation management. Users (= holds: QueryHold → TaskUserEntity,
 * QueryHoldDetail → TaskUserDetailEntity, ModifyHold, DeleteHold; each hold has a main login
 * account, hold.UserID) and accounts (QueryUser → AccountEntity, QueryUserDetail →
 * AccountDetailEntity, ModifyUser, DeleteUser).
 */
class ManageApi {
    static void register(StubServer s) {
        s.route("ver/2019/AppService.asmx/QueryHold", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int hold = World.holdArg(s, a, req, "HoldID");
            List<Integer> ids = World.flag(req, "hasChild") ? World.subtree(s, hold) : ids(World.children(s, hold));
            ids.remove(Integer.valueOf(hold));
            List<JsonObject> rows = new ArrayList<>();
            for (int id : ids) {
                JsonObject h = World.hold(s, id);
                JsonObject user = mainAccount(s, h);
                JsonObject o = new JsonObject();
                o.addProperty("HoldID", id);
                o.addProperty("UserName", user == null ? StubServer.str(h, "Name") : StubServer.str(user, "UserName"));
                o.addProperty("UserPassword", user == null ? "" : StubServer.str(user, "UserPassword"));
                o.addProperty("CreateTime", StubServer.str(h, "CreateTime"));
                JsonObject m = o.deepCopy();
                m.addProperty("Name", StubServer.str(h, "Name"));
                if (World.matches(req, m, "UserName", "Name")) rows.add(o);
            }
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        s.route("Ver/2019/appservice.asmx/QueryHoldDetail", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int id = World.integer(req, "HoldID", 0);
            JsonObject h = World.holdVisible(s, a, id) ? World.hold(s, id) : null;
            if (id != 0 && h == null) return StubServer.baseData(1, "用户不存在");
            JsonObject o = new JsonObject();
            JsonObject b = new JsonObject();
            if (h == null) {
                // a new user's template: under the caller's own hold unless the client names another
                b.addProperty("HoldID", 0);
                b.addProperty("ParentHoldID", World.accountHold(a));
                b.addProperty("ParentHoldName", StubServer.str(World.hold(s, World.accountHold(a)), "Name"));
                b.addProperty("UserID", 0);
                for (String k : new String[]{"Name", "UserName", "UserPassword", "Contacter", "Tel", "Addr", "ServiceEndDate", "Remark"}) {
                    b.addProperty(k, "");
                }
            } else {
                JsonObject user = mainAccount(s, h);
                JsonObject parent = World.hold(s, World.num(h, "ParentHoldID"));
                b.addProperty("HoldID", id);
                b.addProperty("ParentHoldID", World.num(h, "ParentHoldID"));
                b.addProperty("ParentHoldName", parent == null ? "" : StubServer.str(parent, "Name"));
                b.addProperty("UserID", World.num(h, "UserID"));
                b.addProperty("Name", StubServer.str(h, "Name"));
                b.addProperty("UserName", user == null ? "" : StubServer.str(user, "UserName"));
                b.addProperty("UserPassword", user == null ? "" : StubServer.str(user, "UserPassword"));
                for (String k : new String[]{"Contacter", "Tel", "Addr", "ServiceEndDate", "Remark"}) b.addProperty(k, StubServer.str(h, k));
            }
            o.add("hold", b);
            return o;
        });
        // HoldID 0 adds a user (a hold under ParentHoldID plus its login account UserName), otherwise
        // it is changed
        s.route("Ver/2019/appservice.asmx/ModifyHold", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject item = World.obj(req, "newItem");
            int id = World.num(item, "HoldID");
            JsonObject h = id == 0 || !World.holdVisible(s, a, id) ? null : World.hold(s, id);
            if (id != 0 && h == null) return StubServer.baseData(1, "用户不存在");
            String userName = StubServer.str(item, "UserName").trim();
            if (userName.isEmpty()) return StubServer.baseData(1, "请输入账号");
            if (h == null && StubServer.str(item, "UserPassword").isEmpty()) return StubServer.baseData(1, "请输入密码");
            JsonObject user = mainAccount(s, h);
            JsonObject same = s.find("accounts", "UserName", userName);
            if (same != null && same != user) return StubServer.baseData(1, "账号已存在");
            if (h == null) {
                int parent = World.num(item, "ParentHoldID");
                if (!World.holdVisible(s, a, parent)) parent = World.accountHold(a);
                h = new JsonObject();
                id = World.nextId(s, "holds", "HoldID");
                h.addProperty("HoldID", id);
                h.addProperty("ParentHoldID", parent);
                h.addProperty("CreateTime", World.fmt(World.now()));
                s.table("holds").add(h);
                user = newAccount(s, a, userName, StubServer.str(item, "UserPassword"), id);
                user.addProperty("RealName", StubServer.str(item, "Contacter"));
                h.addProperty("UserID", World.num(user, "UserID"));
                JsonObject wallet = new JsonObject();
                wallet.addProperty("HoldID", id);
                wallet.addProperty("TotalBalance", 0);
                s.table("wallets").add(wallet);
            }
            // the hold's name, which this form does not edit, defaults to its account
            String name = StubServer.str(item, "Name").trim();
            if (!name.isEmpty() || StubServer.str(h, "Name").isEmpty()) h.addProperty("Name", name.isEmpty() ? userName : name);
            World.copy(item, h, "Contacter", "Tel", "Addr", "ServiceEndDate", "Remark");
            int parent = World.num(item, "ParentHoldID");
            if (id != World.accountHold(a) && parent != World.num(h, "ParentHoldID") && World.holdVisible(s, a, parent)
                    && !World.subtree(s, id).contains(parent)) {
                h.addProperty("ParentHoldID", parent);
            }
            if (user != null) {
                user.addProperty("UserName", userName);
                if (!StubServer.str(item, "UserPassword").isEmpty()) user.addProperty("UserPassword", StubServer.str(item, "UserPassword"));
            }
            return StubServer.baseData(0, "");
        });
        s.route("ver/2019/appservice.asmx/DeleteHold", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<Integer> ids = World.ints(req, "HoldIDs");
            for (int id : ids) {
                if (id == World.accountHold(a)) return StubServer.baseData(1, "不能删除自己");
                if (!World.holdVisible(s, a, id)) return StubServer.baseData(1, "用户不存在");
                if (!World.children(s, id).isEmpty() || !World.devicesIn(s, java.util.Collections.singletonList(id)).isEmpty()) {
                    return StubServer.baseData(1, StubServer.str(World.hold(s, id), "Name") + "下还有下级用户或设备，不能删除");
                }
            }
            for (String table : new String[]{"holds", "accounts", "wallets", "vehicles"}) {
                for (Iterator<JsonElement> it = s.table(table).iterator(); it.hasNext(); ) {
                    if (ids.contains(World.num(it.next().getAsJsonObject(), "HoldID"))) it.remove();
                }
            }
            return StubServer.baseData(0, "");
        });
        s.route("ver/2019/AppService.asmx/QueryUser", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int hold = World.holdArg(s, a, req, "HoldID");
            List<Integer> holds = World.flag(req, "hasChild") ? World.subtree(s, hold) : java.util.Collections.singletonList(hold);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("accounts")) {
                JsonObject u = e.getAsJsonObject();
                if (!holds.contains(World.num(u, "HoldID"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("UserID", World.num(u, "UserID"));
                o.addProperty("UserName", StubServer.str(u, "UserName"));
                o.addProperty("RealName", StubServer.str(u, "RealName"));
                o.addProperty("UserTypeName", StubServer.str(u, "UserTypeName"));
                o.addProperty("StartTime", StubServer.str(u, "StartTime"));
                o.addProperty("EndTime", StubServer.str(u, "EndTime"));
                if (World.matches(req, o, "UserName", "RealName")) rows.add(o);
            }
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        s.route("Ver/2019/appservice.asmx/QueryUserDetail", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int id = World.integer(req, "UserID", 0);
            JsonObject u = id == 0 ? null : s.find("accounts", "UserID", id);
            if (u != null && !World.holdVisible(s, a, World.num(u, "HoldID"))) u = null;
            if (id != 0 && u == null) return StubServer.baseData(1, "账号不存在");
            // a new account's template lies in the caller's own hold unless the client names another
            int hold = u == null ? World.accountHold(a) : World.num(u, "HoldID");
            JsonObject info = new JsonObject();
            info.addProperty("UserID", id);
            info.addProperty("HoldID", hold);
            for (String k : new String[]{"RealName", "UserName", "UserPassword", "StartTime", "EndTime", "Remark"}) {
                info.addProperty(k, u == null ? "" : StubServer.str(u, k));
            }
            JsonObject o = new JsonObject();
            JsonObject holdInfo = new JsonObject();
            holdInfo.addProperty("Name", StubServer.str(World.hold(s, hold), "Name"));
            o.add("holdInfo", holdInfo);
            o.add("user", info);
            return o;
        });
        // UserID 0 adds an account, otherwise it is changed
        s.route("Ver/2019/appservice.asmx/ModifyUser", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject item = World.obj(req, "newItem");
            int id = World.num(item, "UserID");
            String userName = StubServer.str(item, "UserName").trim();
            if (userName.isEmpty()) return StubServer.baseData(1, "请输入账号");
            if (StubServer.str(item, "UserPassword").isEmpty()) return StubServer.baseData(1, "请输入密码");
            java.time.LocalDateTime start = World.parse(StubServer.str(item, "StartTime"));
            java.time.LocalDateTime end = World.parse(StubServer.str(item, "EndTime"));
            if (start != null && end != null && end.isBefore(start)) return StubServer.baseData(1, "结束时间不能早于开始时间");
            JsonObject u = id == 0 ? null : s.find("accounts", "UserID", id);
            if (id != 0 && (u == null || !World.holdVisible(s, a, World.num(u, "HoldID")))) return StubServer.baseData(1, "账号不存在");
            JsonObject same = s.find("accounts", "UserName", userName);
            if (same != null && same != u) return StubServer.baseData(1, "账号已存在");
            int hold = World.num(item, "HoldID");
            if (!World.holdVisible(s, a, hold)) hold = u == null ? World.accountHold(a) : World.num(u, "HoldID");
            if (u == null) u = newAccount(s, a, userName, StubServer.str(item, "UserPassword"), hold);
            World.copy(item, u, "RealName", "UserPassword", "StartTime", "EndTime", "Remark");
            u.addProperty("UserName", userName);
            u.addProperty("HoldID", hold);
            if (StubServer.str(u, "Type").equals("1")) u.addProperty("ObjectID", String.valueOf(hold));
            JsonArray fun = new JsonArray();
            for (int code : World.ints(req, "newFun")) fun.add(code);
            if (fun.size() > 0) u.add("FunList", fun);
            return StubServer.baseData(0, "");
        });
        s.route("ver/2019/appservice.asmx/DeleteUser", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            List<Integer> ids = World.ints(req, "UserIDs");
            for (int id : ids) {
                if (id == World.num(a, "UserID")) return StubServer.baseData(1, "不能删除当前登录的账号");
                JsonObject u = s.find("accounts", "UserID", id);
                if (u == null || !World.holdVisible(s, a, World.num(u, "HoldID"))) return StubServer.baseData(1, "账号不存在");
            }
            for (Iterator<JsonElement> it = s.table("accounts").iterator(); it.hasNext(); ) {
                if (ids.contains(World.num(it.next().getAsJsonObject(), "UserID"))) it.remove();
            }
            return StubServer.baseData(0, "");
        });
    }

    static List<Integer> ids(List<JsonObject> holds) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject h : holds) out.add(World.num(h, "HoldID"));
        return out;
    }

    static JsonObject mainAccount(StubServer s, JsonObject hold) {
        return hold == null ? null : s.find("accounts", "UserID", World.num(hold, "UserID"));
    }

    /** A new enterprise login in a hold, with the creator's functions. */
    static JsonObject newAccount(StubServer s, JsonObject creator, String userName, String password, int hold) {
        JsonObject u = new JsonObject();
        int id = World.nextId(s, "accounts", "UserID");
        u.addProperty("UserID", id);
        u.addProperty("UserName", userName);
        u.addProperty("UserPassword", password);
        u.addProperty("RealName", "");
        u.addProperty("Mobile", "");
        u.addProperty("LoginKey", "key-u" + id);
        u.addProperty("Type", "1");
        u.addProperty("ObjectID", String.valueOf(hold));
        u.addProperty("HoldID", hold);
        u.addProperty("UserTypeName", "企业用户");
        u.addProperty("StartTime", World.fmt(World.now()));
        u.addProperty("EndTime", World.fmt(World.now().plusYears(1)));
        u.addProperty("Remark", "");
        u.add("FunList", creator.has("FunList") ? creator.get("FunList").deepCopy() : new JsonArray());
        u.addProperty("WXPushFlag", "FFFFFFFF");
        u.addProperty("MainPushFlag", "1");
        u.add("Focus", new JsonArray());
        s.table("accounts").add(u);
        return u;
    }
}
