/*
 * Serves the app's account calls from the "accounts" table kept by StubServer and changes rows in
 * place, so a new password, bound mobile or push ID set by one call shows in later calls.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Server stand-in: login, SMS codes, passwords and push registration (table "accounts"). */
class AccountApi {
    static void register(StubServer s) {
        s.route("Appservice.asmx/LoginApp", (req, ex) -> {
            JsonObject a = s.find("accounts", "UserName", StubServer.str(req, "UserName"));
            if (a == null || !StubServer.str(a, "UserPassword").equals(StubServer.str(req, "UserPswd"))) {
                return status("0", "用户名或密码错误");
            }
            return user(a);
        });
        s.route("AppService.asmx/SendSms", (req, ex) -> {
            String mobile = StubServer.str(req, "Mobile");
            if (mobile.length() != 11) return StubServer.baseData(1, "手机号格式不正确");
            // Nothing in this route sends a text message: the six-digit code (100000 to 999999) is
            // only stored in smsCodes, where LoginByMobile and ValidateCode look it up.
            s.smsCodes.put(mobile, String.valueOf(100000 + s.random.nextInt(900000)));
            return StubServer.baseData(0, "");
        });
        s.route("Appservice.asmx/LoginByMobile", (req, ex) -> {
            String mobile = StubServer.str(req, "Mobile");
            if (!StubServer.str(req, "Code").equals(s.smsCodes.get(mobile))) return status("0", "验证码错误");
            JsonObject a = s.find("accounts", "Mobile", mobile);
            return a == null ? status("40020", "该手机号未绑定账号") : user(a);
        });
        s.route("Appservice.asmx/LoginByPswdAndBind", (req, ex) -> {
            JsonObject a = s.find("accounts", "UserName", StubServer.str(req, "UserName"));
            if (a == null || !StubServer.str(a, "UserPassword").equals(StubServer.str(req, "UserPswd"))) {
                return status("0", "用户名或密码错误");
            }
            a.addProperty("Mobile", StubServer.str(req, "Mobile"));
            return user(a);
        });
        s.route("AppService.asmx/LoginByToken", (req, ex) -> {
            JsonObject a = s.account(req);
            return a == null ? status("0", "登录已失效") : user(a);
        });
        s.route("ver/2019/AppService.asmx/ValidateCode", (req, ex) -> {
            String code = s.smsCodes.get(StubServer.str(req, "Mobile"));
            return code != null && code.equals(StubServer.str(req, "code"))
                    ? StubServer.baseData(0, "") : StubServer.baseData(1, "验证码错误");
        });
        s.route("ver/2019/AppService.asmx/ResetPasswordByCode", (req, ex) -> {
            JsonObject a = s.find("accounts", "Mobile", StubServer.str(req, "Mobile"));
            if (a == null) return StubServer.baseData(1, "该手机号未绑定账号");
            a.addProperty("UserPassword", StubServer.str(req, "password"));
            return StubServer.baseData(0, "");
        });
        s.route("AppService.asmx/WxSaveUserInfo", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return StubServer.baseData(1, "登录已失效");
            if (!StubServer.str(a, "UserPassword").equals(StubServer.str(req, "oldPassword"))) {
                return StubServer.baseData(1, "原密码错误");
            }
            a.addProperty("UserPassword", StubServer.str(req, "newPassword"));
            return StubServer.baseData(0, "");
        });
        s.route("AppService.asmx/SetRegistrationId", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return StubServer.baseData(1, "登录已失效");
            a.addProperty("registration_id", StubServer.str(req, "registration_id"));
            return StubServer.baseData(0, "");
        });
    }

    static Map<String, Object> status(String status, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("Status", status);
        m.put("Msg", msg);
        return m;
    }

    /** The UserEntity answer of a successful login. */
    static Map<String, Object> user(JsonObject a) {
        Map<String, Object> m = status("1", "");
        m.put("ObjectID", StubServer.str(a, "ObjectID"));
        m.put("Type", StubServer.str(a, "Type"));
        m.put("LoginKey", StubServer.str(a, "LoginKey"));
        m.put("userName", StubServer.str(a, "UserName"));
        m.put("mobile", StubServer.str(a, "Mobile"));
        m.put("FunList", a.get("FunList"));
        return m;
    }
}
