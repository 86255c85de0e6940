/*
 * Checks the user (hold) tab of the details screen: listing and deleting holds, editing an account
 * name, refusing a save before the detail loads, and adding a user whose required fields are
 * reported one at a time. Assertions read server.db's accounts and holds tables, which are linked
 * through UserID.
 */
package com.dorvoro.gps.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.details.user.UserDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;

/** H8-H9: the user (hold) tab and UserDetailActivity. */
public class UserTest extends DetailsBase {

    @Test
    public void listsAndDeletesUsers() {
        View list = open(1);
        row(list, "chengdu");
        row(list, "ceshi").findViewById(R.id.user_delete_tv).performClick();
        waitFor("row gone", () -> item(list, "ceshi") == null);
        assertNull(record("holds", "HoldID", 5));
    }

    @Test
    public void editedAccountNameGoesToTheAccount() {
        View list = open(1);
        row(list, "wuliu").findViewById(R.id.user_cl).performClick();
        UserDetailActivity d = next(UserDetailActivity.class);
        View v = d.getWindow().getDecorView();
        // The account field showing wuliu marks the detail as loaded.
        waitFor("detail", () -> "wuliu".equals(text(v, R.id.user_account_et)));
        type(v, R.id.user_account_et, "wuliu2");
        saved(d);
        assertEquals("wuliu2", record("accounts", "UserID", 4).get("UserName").getAsString());
        // The rename changes only the account's UserName; the hold's Name stays as it was.
        assertEquals("物流车队", record("holds", "HoldID", 3).get("Name").getAsString());
        row(list, "wuliu2");
    }

    @Test
    public void saveBeforeTheDetailArrivedDoesNothing() throws IOException {
        saveWithoutTheDetail(1, "wuliu", R.id.user_cl, UserDetailActivity.class, "13900000008",
                R.id.user_account_et, R.id.user_pwd_et, R.id.user_linkman_et, R.id.user_phone_et);
    }

    @Test
    public void addNeedsAccountPasswordContactAndPhone() {
        View list = open(1);
        click(list, R.id.list_add_iv);
        UserDetailActivity d = next(UserDetailActivity.class);
        View v = d.getWindow().getDecorView();
        waitFor("new user", () -> "总公司".equals(text(v, R.id.below_user_tv)));
        int[] hints = {R.string.u_account_input_hint, R.string.u_pwd_input_hint, R.string.u_linkname_input_hint, R.string.u_phone_input_hint};
        int[] fields = {R.id.user_account_et, R.id.user_pwd_et, R.id.user_linkman_et, R.id.user_phone_et};
        String[] values = {"xinyonghu", "654321", "孙八", "13900000008"};
        // Each pass saves with the next required field still empty, expects that field's hint
        // toast, then fills it, so the arrays' order must match the order the screen checks
        // fields.
        for (int i = 0; i < hints.length; i++) {
            save(d);
            waitForToast(app.getString(hints[i]));
            type(v, fields[i], values[i]);
        }
        click(v, R.id.user_sdate_view);
        // Index 2029 - 1900 = 129 on the first wheel must give year 2029, checked through
        // ServiceEndDate.
        pick(0, 2029 - 1900, R.id.picker_time_sure_tv);
        saved(d);
        JsonObject user = record("accounts", "UserName", "xinyonghu");
        // The hold is found through the new account's UserID; its ParentHoldID of 1 is the hold
        // the tab was opened for.
        JsonObject hold = record("holds", "UserID", user.get("UserID").getAsInt());
        assertEquals("654321 1 孙八 13900000008 2029", user.get("UserPassword").getAsString() + " " + hold.get("ParentHoldID")
                + " " + hold.get("Contacter").getAsString() + " " + hold.get("Tel").getAsString() + " "
                + hold.get("ServiceEndDate").getAsString().substring(0, 4));
        row(list, "xinyonghu");
    }
}
