package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: the hold's wallet of points (沃点; QueryWalletInfo → WalletEntity,
 * QueryWalletList → ConsumeEntity), Alipay orders (CreateAlipayOrder2 answers the order string
 * the app hands to PayTask; IsWxPaySuccess → PayEntity) and renewals paid from the wallet
 * (AddMultiOrder). An order is paid only through the test method StubServer.markPaid, which
 * credits the wallet.
 */
class WalletApi {
    static void register(StubServer s) {
        s.route("Ver/2019/AppService.asmx/QueryWalletInfo", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject w = wallet(s, World.holdArg(s, a, req, "HoldID"));
            JsonObject prices = s.db.getAsJsonObject("prices");
            JsonObject o = new JsonObject();
            o.addProperty("TotalBalance", World.dbl(w, "TotalBalance"));
            o.addProperty("key_price", World.num(prices, "key_price"));
            o.addProperty("key_price2", World.num(prices, "key_price2"));
            return o;
        });
        s.route("Ver/2019/AppService.asmx/QueryWalletList", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            int hold = World.holdArg(s, a, req, "HoldID");
            List<Integer> holds = World.flag(req, "hasChild") ? World.subtree(s, hold) : java.util.Collections.singletonList(hold);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("walletRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (!holds.contains(World.num(r, "HoldID"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("OrderNO", StubServer.str(r, "OrderNO"));
                o.addProperty("OccurName", StubServer.str(r, "OccurName"));
                o.addProperty("OccurTime", StubServer.str(r, "OccurTime"));
                o.addProperty("OccurMoney", World.dbl(r, "OccurMoney"));
                o.addProperty("RemainMoney", World.dbl(r, "RemainMoney"));
                if (World.matches(req, o, "OccurName", "OrderNO")) rows.add(o);
            }
            World.sortDesc(rows, "OccurTime");
            return World.array(World.page(rows, World.integer(req, "pageIndex", 1), World.integer(req, "pageSize", 20)));
        });
        // an unpaid order of totalPoints for the account's hold; the answer is the Alipay order string
        s.route("Ver/2019/AppService.asmx/CreateAlipayOrder2", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return "";
            int points = World.integer(req, "totalPoints", 0);
            if (points <= 0) return "";
            String no = World.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + String.format(Locale.ROOT, "%04d", s.table("orders").size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("OrderNo", no);
            order.addProperty("HoldID", World.accountHold(a));
            order.addProperty("UserID", World.num(a, "UserID"));
            order.addProperty("TotalPoints", points);
            order.addProperty("Paid", false);
            order.addProperty("CreateTime", World.fmt(World.now()));
            s.table("orders").add(order);
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", no);
            biz.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", (double) points));
            biz.addProperty("subject", "沃点充值" + points);
            biz.addProperty("product_code", "QUICK_MSECURE_PAY");
            biz.addProperty("timeout_express", "30m");
            // The sign parameter here is the fixed text "stub-" plus the order number, unlike a
            // real Alipay order string, whose sign is an RSA2 signature over the other parameters
            // made with the merchant's private key.
            return "app_id=2021000000000000&biz_content=" + enc(biz.toString()) + "&charset=utf-8&format=json"
                    + "&method=alipay.trade.app.pay&notify_url=" + enc("http://" + World.host(ex) + "/alipay/notify")
                    + "&sign_type=RSA2&timestamp=" + enc(World.fmt(World.now())) + "&version=1.0&sign=" + enc("stub-" + no);
        });
        s.route("Ver/2019/AppService.asmx/IsWxPaySuccess", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject order = s.find("orders", "OrderNo", StubServer.str(req, "orderNo"));
            JsonObject o = new JsonObject();
            o.addProperty("isSuccess", order != null && World.flag(order, "Paid")
                    && World.num(order, "HoldID") == World.accountHold(a));
            return o;
        });
        // renew devices for PayYear years from the wallet: yearly price by tracker type
        s.route("Ver/2019/Appservice.asmx/AddMultiOrder", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) throw new StubServer.Refused("登录已失效");
            int years = World.integer(req, "PayYear", 0);
            if (years < 1 || years > 10) throw new StubServer.Refused("续费年限不正确");
            List<JsonObject> devices = new ArrayList<>();
            for (int id : World.ints(req, "ObjectIDs")) {
                JsonObject d = World.device(s, a, id);
                if (d == null) throw new StubServer.Refused("设备不存在");
                if (!devices.contains(d)) devices.add(d);
            }
            if (devices.isEmpty()) throw new StubServer.Refused("请选择设备");
            JsonObject prices = s.db.getAsJsonObject("prices");
            double total = 0;
            for (JsonObject d : devices) total += price(s, prices, d) * years;
            JsonObject w = wallet(s, World.accountHold(a));
            double balance = World.dbl(w, "TotalBalance");
            if (balance < total) {
                throw new StubServer.Refused(String.format(Locale.ROOT, "余额不足：需要%.0f沃点，当前余额%.0f沃点", total, balance));
            }
            LocalDate today = World.now().toLocalDate();
            for (JsonObject d : devices) {
                double cost = price(s, prices, d) * years;
                balance -= cost;
                LocalDateTime end = World.parse(StubServer.str(d, "PayEndDate"));
                LocalDate from = end == null || end.toLocalDate().isBefore(today) ? today : end.toLocalDate();
                d.addProperty("PayEndDate", from.plusYears(years).format(World.DAY));
                record(s, World.accountHold(a), "设备续费 " + StubServer.str(d, "VehicleNum") + " " + years + "年", -cost, balance);
            }
            w.addProperty("TotalBalance", balance);
            return StubServer.baseData(0, "");
        });
    }

    static int price(StubServer s, JsonObject prices, JsonObject d) {
        return World.num(prices, World.wired(s, d) ? "key_price2" : "key_price");
    }

    static JsonObject wallet(StubServer s, int hold) {
        JsonObject w = s.find("wallets", "HoldID", hold);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("HoldID", hold);
            w.addProperty("TotalBalance", 0);
            s.table("wallets").add(w);
        }
        return w;
    }

    static void record(StubServer s, int hold, String name, double money, double remain) {
        JsonObject r = new JsonObject();
        r.addProperty("HoldID", hold);
        r.addProperty("OrderNO", World.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format(Locale.ROOT, "%03d", s.table("walletRecords").size() + 1));
        r.addProperty("OccurName", name);
        r.addProperty("OccurTime", World.fmt(World.now()));
        r.addProperty("OccurMoney", money);
        r.addProperty("RemainMoney", remain);
        s.table("walletRecords").add(r);
    }

    static boolean markPaid(StubServer s, String orderNo) {
        JsonObject order = s.find("orders", "OrderNo", orderNo);
        if (order == null || World.flag(order, "Paid")) return false;
        order.addProperty("Paid", true);
        order.addProperty("PayTime", World.fmt(World.now()));
        JsonObject w = wallet(s, World.num(order, "HoldID"));
        double balance = World.dbl(w, "TotalBalance") + World.num(order, "TotalPoints");
        w.addProperty("TotalBalance", balance);
        JsonObject r = new JsonObject();
        r.addProperty("HoldID", World.num(order, "HoldID"));
        r.addProperty("OrderNO", orderNo);
        r.addProperty("OccurName", "充值");
        r.addProperty("OccurTime", World.fmt(World.now()));
        r.addProperty("OccurMoney", (double) World.num(order, "TotalPoints"));
        r.addProperty("RemainMoney", balance);
        s.table("walletRecords").add(r);
        return true;
    }

    static String lastOrderNo(StubServer s) {
        int n = s.table("orders").size();
        return n == 0 ? null : StubServer.str(s.table("orders").get(n - 1).getAsJsonObject(), "OrderNo");
    }

    static String alipayResult(StubServer s, String orderNo) {
        JsonObject order = s.find("orders", "OrderNo", orderNo);
        JsonObject resp = new JsonObject();
        resp.addProperty("code", "10000");
        resp.addProperty("msg", "Success");
        resp.addProperty("app_id", "2021000000000000");
        resp.addProperty("out_trade_no", orderNo);
        resp.addProperty("trade_no", "2026" + orderNo);
        resp.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", order == null ? 0.0 : World.num(order, "TotalPoints")));
        resp.addProperty("seller_id", "2088000000000000");
        resp.addProperty("charset", "utf-8");
        resp.addProperty("timestamp", World.fmt(World.now()));
        JsonObject o = new JsonObject();
        o.add("alipay_trade_app_pay_response", resp);
        // The sign is the fixed text "stub", unlike a real PayTask.payV2 result, where Alipay
        // signs alipay_trade_app_pay_response with its RSA2 key.
        o.addProperty("sign", "stub");
        o.addProperty("sign_type", "RSA2");
        return o.toString();
    }

    static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
