/*
 * Drives the account list and AccountDetailActivity against the accounts stored in server.db. Each
 * test opens the account list with open(2), acts on a row or the add icon, then checks the account
 * record on the server and, where the list changes, that a row with the new text shows up.
 */
package com.dorvoro.gps.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.details.account.AccountDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;

/** H10-H11: the account tab and AccountDetailActivity. */
public class AccountTest extends DetailsBase {

    private AccountDetailActivity detail(View list, String account) {
        // Tapping the row's account_cl area opens the detail, which is ready once its account
        // field shows the same account name.
        row(list, account).findViewById(R.id.account_cl).performClick();
        AccountDetailActivity d = next(AccountDetailActivity.class);
        waitFor("detail", () -> account.equals(text(d.getWindow().getDecorView(), R.id.account_et)));
        return d;
    }

    @Test
    public void listsAndDeletesAccounts() {
        View list = open(2);
        row(list, "wuliu");
        row(list, "chengdu").findViewById(R.id.account_delete_tv).performClick();
        // The deletion shows in the list and on the server: no account named chengdu is left.
        waitFor("row gone", () -> item(list, "chengdu") == null);
        assertNull(record("accounts", "UserName", "chengdu"));
    }

    @Test
    public void editAccount() {
        View list = open(2);
        AccountDetailActivity d = detail(list, "chengdong");
        type(d.getWindow().getDecorView(), R.id.account_name_et, "赵六六");
        saved(d);
        // chengdong is UserID 5; its new real name is saved, and the list then has a row showing
        // it.
        assertEquals("赵六六", record("accounts", "UserID", 5).get("RealName").getAsString());
        row(list, "赵六六");
    }

    @Test
    public void saveBeforeTheDetailArrivedDoesNothing() throws IOException {
        saveWithoutTheDetail(2, "wuliu", R.id.account_cl, AccountDetailActivity.class, "2025-01-01 00:00:00",
                R.id.account_name_et, R.id.account_et, R.id.account_pwd_et, R.id.account_stime_et, R.id.account_etime_et);
    }

    @Test
    public void addNeedsNameAccountPasswordAndTimes() {
        View list = open(2);
        click(list, R.id.list_add_iv);
        AccountDetailActivity d = next(AccountDetailActivity.class);
        View v = d.getWindow().getDecorView();
        // A new account sits under 总公司 by default, which is stored as HoldID 1 as checked below.
        waitFor("new account", () -> "总公司".equals(text(v, R.id.below_account_tv)));
        int[] hints = {R.string.account_name_hint, R.string.account_hint, R.string.account_pwd_hint};
        int[] fields = {R.id.account_name_et, R.id.account_et, R.id.account_pwd_et};
        String[] values = {"周九", "xinzhanghao", "654321"};
        // Each save with one field empty must show that field's hint toast, in the order name,
        // account, password; the field is then filled and the next save goes one step further.
        for (int i = 0; i < hints.length; i++) {
            save(d);
            waitForToast(app.getString(hints[i]));
            type(v, fields[i], values[i]);
        }
        save(d);
        waitForToast(app.getString(R.string.account_stime_hint));
        click(v, R.id.account_stime_view);
        // The start time is picked first, then the end time, and each is refused with its own
        // toast while it is still missing.
        pick(0, 2025 - 1900, R.id.picker_time_sure_tv);
        save(d);
        waitForToast(app.getString(R.string.account_etime__hint));
        click(v, R.id.account_etime_view);
        pick(0, 2026 - 1900, R.id.picker_time_sure_tv);
        saved(d);
        JsonObject added = record("accounts", "UserName", "xinzhanghao");
        // The saved fields are joined into one string so a single assertion shows every mismatch;
        // HoldID is the raw JSON value, the number 1.
        assertEquals("周九 654321 1 2025 2026", added.get("RealName").getAsString() + " " + added.get("UserPassword").getAsString()
                + " " + added.get("HoldID") + " " + added.get("StartTime").getAsString().substring(0, 4)
                + " " + added.get("EndTime").getAsString().substring(0, 4));
        row(list, "xinzhanghao");
    }

    @Test
    public void startAfterEndIsRefused() {
        AccountDetailActivity d = detail(open(2), "wuliu");
        View v = d.getWindow().getDecorView();
        click(v, R.id.account_stime_view);
        pick(0, 2031 - 1900, R.id.picker_time_sure_tv);
        // wuliu (UserID 4) gets a start in 2031, after its stored end, so the save is refused with
        // time_less_hint and the server keeps its old start.
        assertEquals("2031-01-01 00:00:00", text(v, R.id.account_stime_et));
        save(d);
        waitForToast(app.getString(R.string.time_less_hint));
        assertEquals("2024-01-01 00:00:00", record("accounts", "UserID", 4).get("StartTime").getAsString());
    }
}
