/*
 * Checks push settings and tapped push notifications against the admin account in the stub server.
 * The switch test opens the Me tab (index 4), follows its push row to PushSettingActivity and
 * waits, after each tap, until the flag stored in server.db changes. The notification tests
 * broadcast JPush's notification-opened action with a message naming vehicle 105. Logged in, Main
 * must be started with NEW_TASK and CLEAR_TOP and show that vehicle; with no user, no screen may
 * start.
 */
package com.dorvoro.gps.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.push.PushSettingActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** L1 push settings from the Me tab; P1 a tapped push notification, logged in or not. */
public class PushTest extends AppTest {

    /**
     * Reads the admin's flag from server.db as the string the server stores, and throws if no
     * admin account exists.
     */
    private static String flag(String name) {
        for (JsonElement e : server.db.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if ("admin".equals(a.get("UserName").getAsString())) return a.get(name).getAsString();
        }
        throw new AssertionError("no admin");
    }

    private static CheckBox box(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.push_cb);
    }

    @Test
    public void switchesSaveTheServerFlags() {
        login("admin", "123456");
        MainActivity main = launch(MainActivity.class);
        AlarmTest.tab(main, 4);
        click(main.getWindow().getDecorView(), R.id.self_push);
        PushSettingActivity push = next(PushSettingActivity.class);
        RecyclerView titles = push.findViewById(R.id.push_rv_title);
        RecyclerView details = push.findViewById(R.id.push_rv_detail);
        int count = push.getResources().getStringArray(R.array.push_detail).length;
        // The adapters are set only once the settings have loaded, so both must exist before their
        // rows are counted.
        waitFor("switches", () -> titles.getAdapter() != null && details.getAdapter() != null);
        assertEquals(2, titles.getAdapter().getItemCount());
        assertEquals(count, details.getAdapter().getItemCount());
        assertEquals("微信消息推送", text(titles.findViewHolderForAdapterPosition(1).itemView, R.id.push_title));
        assertTrue(box(titles, 1).isChecked() && box(details, 0).isChecked());

        box(titles, 1).performClick();
        // The flags are hex strings: turning WeChat push off changes the first digit from F to B,
        // clearing bit 30 (0x40000000), and turning off the first category then changes B to 9,
        // clearing bit 29 (0x20000000).
        waitFor("wx switch saved", () -> "BFFFFFFF".equals(flag("WXPushFlag")));
        box(details, 0).performClick();
        waitFor("first category saved", () -> "9FFFFFFF".equals(flag("WXPushFlag")));
        box(titles, 0).performClick();
        // The main switch saves a plain "0" rather than a bit pattern.
        waitFor("main switch saved", () -> "0".equals(flag("MainPushFlag")));
    }

    private void openNotification() {
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = "川A10505 断电报警";
        // The extras carry the vehicle id as a JSON string, "105".
        message.notificationExtras = "{\"ObjectID\":\"105\"}";
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_MESSAGE, message));
        idle();
    }

    @Test
    public void openedNotificationShowsTheVehicle() {
        login("admin", "123456");
        MainActivity main = launch(MainActivity.class);
        AlarmTest.tab(main, 4);
        // Cleared so the only started activity checked below is the one the notification opens.
        shadowOf(app).clearNextStartedActivities();
        openNotification();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        waitFor("vehicle on the map", () -> "川A10505".equals(text(main.getWindow().getDecorView(), R.id.monitor_device_title_tv)));
    }

    @Test
    public void openedNotificationWithoutUserDoesNothing() {
        // No login here: setup cleared the user, so the tap must start nothing.
        openNotification();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
