/*
 * Tests the Me tab, wallet, top-up, renewal and payment-result screens end to end against the test
 * server's database, which the helpers read as JSON tables. main logs in, saves vehicle 101 as the
 * last watched one and opens a tab. wallet and payEntry build on it and wait until the balance or
 * the 60-point price is shown. Payments go through pay, which waits off the looper for the
 * server's new order and can mark it paid before the app's Alipay step runs; result then takes the
 * PayResultActivity that follows. Tests check both the screens and the server rows: orders, wallet
 * balances, and PayEndDate in devices.
 */
package com.dorvoro.gps.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.ui.UpgradeActivity;
import com.dorvoro.gps.ui.about.AboutActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.push.PushSettingActivity;
import com.dorvoro.gps.ui.pwd.ForgetPwdActivity;
import com.dorvoro.gps.ui.wallet.ConsumeActivity;
import com.dorvoro.gps.ui.wallet.ConsumeDetailActivity;
import com.dorvoro.gps.ui.wallet.PayEntryActivity;
import com.dorvoro.gps.ui.wallet.PayResultActivity;
import com.dorvoro.gps.ui.wallet.TopUpActivity;
import com.dorvoro.gps.ui.wallet.WalletActivity;
import com.dorvoro.gps.util.DeviceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvatro.fk.util.SPUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Me tab M1-M3, wallet J1-J3, renewal J4, payment result J5 and the upgrade hook O1, as admin (hold 1). */
public class WalletTest extends AppTest {

    /**
     * tab is the index in the tab bar: 2 is Monitor and 4 is Me.
     */
    private View main(String user, int tab) {
        login(user, "123456");
        // Saved before launch so vehicle 101 is the current one when main starts.
        SPUtil.saveDeviceData(app, "last_current_ids",
                Collections.singletonList(new ArrayList<>(Collections.singletonList(101))));
        MainActivity main = launch(MainActivity.class);
        idle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
        return main.getWindow().getDecorView();
    }

    private WalletActivity wallet() {
        click(main("admin", 4), R.id.self_wallet);
        WalletActivity w = next(WalletActivity.class);
        // Waits until the shown balance equals hold 1's TotalBalance formatted with
        // String.valueOf, for example "200.0" for 200.
        waitFor("balance", () -> text(w.getWindow().getDecorView(), R.id.wallet_vpoint_tv).equals(String.valueOf(balance(1))));
        return w;
    }

    private PayEntryActivity payEntry(String user) {
        View monitor = main(user, 2);
        // The VIP label appears once a current vehicle is loaded; tapping it opens the renewal
        // screen.
        waitFor("vip label", () -> DeviceUtil.getCurrentDevice() != null
                && monitor.findViewById(R.id.monitor_vip_tv).getVisibility() == View.VISIBLE);
        click(monitor, R.id.monitor_vip_tv);
        PayEntryActivity pay = next(PayEntryActivity.class);
        // 60 is the price shown before any other period is picked; the renewal tests pair it with
        // one year.
        waitFor("price", () -> text(pay.getWindow().getDecorView(), R.id.pay_total_tv).equals("60"));
        return pay;
    }

    private static JsonObject row(String table, String key, Object value) {
        // Linear scan of a server table, comparing values as strings so an int key such as 101
        // matches. Returns null when no row matches, so the chained gets in balance and payEnd
        // throw for a missing row.
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    private static double balance(int hold) {
        return row("wallets", "HoldID", hold).get("TotalBalance").getAsDouble();
    }

    private static LocalDate payEnd() {
        return LocalDate.parse(row("devices", "ObjectID", 101).get("PayEndDate").getAsString());
    }

    /** Credits admin's wallet as a paid Alipay order would. */
    private static void credit(int points) {
        // Posts a top-up of the given points under admin's login key, blocks for the response and
        // closes it, then marks the server's newest order paid; the assertion requires markPaid to
        // succeed.
        ApiHelper.getVdfApi().pay(RequestBody.create(MediaType.parse("application/json"),
                "{\"loginKey\":\"key-admin\",\"totalPoints\":" + points + "}")).blockingFirst().close();
        assertTrue(server.markPaid(server.lastOrderNo()));
    }

    /**
     * Taps the pay button and waits for the app's new order without running the main looper, so
     * the order reaches Alipay only after this: paid, Alipay answers success for it.
     */
    private static String pay(Activity a, int button, boolean paid) {
        // The newest order number before the tap; a different one afterwards is the app's new
        // order.
        String before = server.lastOrderNo();
        a.findViewById(button).performClick();
        // Busy-waits on the wall clock for up to 10 s without running the main looper, so the
        // order is seen while the app's steps after it are still queued.
        long end = System.currentTimeMillis() + 10000;
        while (Objects.equals(server.lastOrderNo(), before)) {
            if (System.currentTimeMillis() > end) fail("no order");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        String no = server.lastOrderNo();
        if (paid) {
            // Only when paid: the order is marked paid on the server, and the next Alipay result
            // is set to status 9000 with the server's alipayResult for this order; unpaid orders
            // get neither.
            server.markPaid(no);
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", server.alipayResult(no));
            PayTask.setNextResult(result);
        }
        return no;
    }

    private void installAlipay() {
        // Registers an activity for the alipays scheme so the app finds Alipay installed; without
        // it the top-up must toast instead, as topUpChecksAmountAndAlipay shows.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private PayResultActivity result(boolean success) {
        // Waits until some activity has been started, then requires it to be PayResultActivity
        // with the success or failure title.
        waitFor("result screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        PayResultActivity r = next(PayResultActivity.class);
        assertEquals(success ? "支付成功" : "支付失败", text(r.getWindow().getDecorView(), R.id.tv));
        return r;
    }

    private static RecyclerView.ViewHolder item(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Measures and lays out the list at 1000 by 5000 px so view holders exist for the
        // requested positions; findViewHolderForAdapterPosition returns null for a position that
        // is not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void meMenuOpensItsScreens() {
        View me = main("admin", 4);
        // Screens and ids are paired by index; self_up_pwd starts ForgetPwdActivity.
        Class<?>[] screens = {ForgetPwdActivity.class, PushSettingActivity.class, WalletActivity.class, AboutActivity.class};
        int[] ids = {R.id.self_up_pwd, R.id.self_push, R.id.self_wallet, R.id.self_about_tv};
        for (int i = 0; i < ids.length; i++) {
            click(me, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsVersion() {
        click(main("admin", 4), R.id.self_about_tv);
        assertEquals("版本号：V1.0.0", text(next(AboutActivity.class).getWindow().getDecorView(), R.id.about_version_tv));
    }

    @Test
    public void sharedTrackOpensSharePage() {
        View me = main("admin", 4);
        // admin has one shared location in the seed data.
        waitFor("share count", () -> text(me, R.id.user_share_num_tv).equals("位置分享(1)"));
        click(me, R.id.self_share);
        Intent web = shadowOf(app).getNextStartedActivity();
        // The scheme is stripped so the extra can be compared with server.host() followed by the
        // share path.
        assertEquals(server.host() + "/share/s101a7f3", web.getStringExtra("WEB_URL").replace("http://", ""));
        assertEquals("分享详情", web.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void noShareToasts() {
        View me = main("ceshi", 4);
        waitFor("share count", () -> text(me, R.id.user_share_num_tv).equals("位置分享(0)"));
        click(me, R.id.self_share);
        assertEquals("暂无分享内容", ShadowToast.getTextOfLatestToast());
        // With nothing shared, only a toast shows and no screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void walletShowsBalance() {
        credit(200);
        assertEquals(String.valueOf(balance(1)), text(wallet().getWindow().getDecorView(), R.id.wallet_vpoint_tv));
        // credit(200) ran first, so the balance is at least 200.
        assertTrue(balance(1) >= 200);
    }

    @Test
    public void expenseRecordsAndDetail() {
        WalletActivity w = wallet();
        ArrayList<View> found = new ArrayList<>();
        // The records entry is found by its text; findViewsWithText appends the matches to found.
        w.getWindow().getDecorView().findViewsWithText(found, "消费明细", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
        ConsumeActivity list = next(ConsumeActivity.class);
        RecyclerView rv = list.findViewById(R.id.consume_rv);
        waitFor("records", () -> rv.getAdapter().getItemCount() >= 4);
        int n = rv.getAdapter().getItemCount();
        // oldest two (seed): 充值 +200, 设备续费 川A10505 2年 -120
        String[][] expected = {{"充值", "+200.0"}, {"设备续费 川A10505 2年", "-120.0"}};
        // The records list ends with the oldest, so the two seeded records sit at positions n-1
        // and n-2.
        for (int i = 0; i < 2; i++) {
            item(list, R.id.consume_rv, n - 1 - i).itemView.performClick();
            idle();
            View d = next(ConsumeDetailActivity.class).getWindow().getDecorView();
            assertEquals(expected[i][0], text(d, R.id.consume_detail_title));
            assertEquals(expected[i][1], text(d, R.id.consume_detail_money));
        }
    }

    @Test
    public void topUpRefreshesWallet() {
        WalletActivity w = wallet();
        double before = balance(1);
        click(w.getWindow().getDecorView(), R.id.wallet_top_up_btn);
        TopUpActivity top = next(TopUpActivity.class);
        installAlipay();
        // Position 2 of the amount grid is the 200-point option, as the order row checked below
        // confirms.
        item(top, R.id.top_up_rv, 2).itemView.performClick();
        idle();
        String no = pay(top, R.id.topup_btn, true);
        PayResultActivity r = result(true);
        assertEquals(200, row("orders", "OrderNo", no).get("TotalPoints").getAsInt());
        // The open wallet screen must pick up the top-up itself: the balance grows by 200, for
        // example from 200.0 to 400.0.
        waitFor("balance refreshed", () -> text(w.getWindow().getDecorView(), R.id.wallet_vpoint_tv).equals(String.valueOf(before + 200)));
        click(r.getWindow().getDecorView(), R.id.ok);
        assertTrue(r.isFinishing());
    }

    @Test
    public void topUpChecksAmountAndAlipay() {
        click(wallet().getWindow().getDecorView(), R.id.wallet_top_up_btn);
        View top = next(TopUpActivity.class).getWindow().getDecorView();
        String before = server.lastOrderNo();
        type(top, R.id.top_up_edit, "30");
        click(top, R.id.topup_btn);
        assertEquals("充值金额必须大于50元", ShadowToast.getTextOfLatestToast());
        // 30 is below the 50 minimum, so the field is reset to 50 and the next tap passes the
        // amount check.
        assertEquals("50", text(top, R.id.top_up_edit));
        click(top, R.id.topup_btn);
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // Without Alipay, no order is created.
        assertEquals(before, server.lastOrderNo());
    }

    @Test
    public void walletThatFailsToLoadOffersARetry() throws IOException {
        mainOnVehicle(101);
        // Main is opened on vehicle 101 before the server goes down, so the renewal screen has a
        // vehicle but cannot load its data.
        serverDown();
        PayEntryActivity pay = launch(PayEntryActivity.class);
        ArrayList<View> retry = new ArrayList<>();
        waitFor("retry", () -> {
            // findViewsWithText keeps appending, so the list becomes non-empty once the retry text
            // shows.
            pay.getWindow().getDecorView().findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
            return !retry.isEmpty();
        });
    }

    @Test
    public void renewByAlipay() {
        LocalDate end = payEnd();
        double before = balance(1);
        PayEntryActivity pay = payEntry("admin");
        installAlipay();
        // Position 1 of the period list is two years: the total becomes 120 and PayEndDate moves
        // by two years.
        item(pay, R.id.pay_rv, 1).itemView.performClick();
        idle();
        assertEquals("120", text(pay.getWindow().getDecorView(), R.id.pay_total_tv));
        String no = pay(pay, R.id.pay_btn, true);
        result(true);
        assertEquals(120, row("orders", "OrderNo", no).get("TotalPoints").getAsInt());
        assertEquals(end.plusYears(2), payEnd());
        // Paid through Alipay, so the wallet balance stays the same.
        assertEquals(before, balance(1), 0);
    }

    @Test
    public void renewByWalletPoints() {
        // 60 points cover one year, so paying from the wallet moves PayEndDate by one year and
        // lowers the balance by exactly 60.
        credit(60);
        LocalDate end = payEnd();
        double before = balance(1);
        PayEntryActivity pay = payEntry("admin");
        click(pay.getWindow().getDecorView(), R.id.vpoint_pay_view);
        click(pay.getWindow().getDecorView(), R.id.pay_btn);
        result(true);
        assertEquals(end.plusYears(1), payEnd());
        assertEquals(before - 60, balance(1), 0);
    }

    @Test
    public void unpaidPaymentsEndOnFailure() {
        LocalDate end = payEnd();
        PayEntryActivity pay = payEntry("chengdu");
        installAlipay();
        // Neither marked paid nor given an Alipay result, so the payment must end on the failure
        // screen with the order left unpaid.
        String no = pay(pay, R.id.pay_btn, false);
        result(false);
        assertFalse(row("orders", "OrderNo", no).get("Paid").getAsBoolean());
        // chengdu's wallet (hold 2) is empty
        pay = payEntry("chengdu");
        click(pay.getWindow().getDecorView(), R.id.vpoint_pay_view);
        click(pay.getWindow().getDecorView(), R.id.pay_btn);
        // The empty wallet cannot cover 60 points, so this fails too, and neither the end date nor
        // the balance changes.
        result(false);
        assertEquals(end, payEnd());
        assertEquals(0, balance(2), 0);
    }

    @Test
    public void upgradeOpensUpgradeActivity() {
        // Calls the app's upgrade listener directly with empty upgrade info; it must start
        // UpgradeActivity, and the package manager must resolve that intent to the same activity.
        Beta.upgradeListener.onUpgrade(0, new UpgradeInfo(null), false, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UpgradeActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }
}
