/*
 * Drives Main's alarm tab, index 3 of the tab bar, against the shared stub server. Tests add
 * alarms with raiseAlarm, and open counts the open ones in server.db to predict what the list
 * shows. Pages hold 20 rows: alarmTab waits for the first page, and a refresh or a pull-up loads
 * more. The test that needs an exact count restarts the server first so alarms raised by earlier
 * tests don't count.
 */
package com.dorvoro.gps.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;

/** The Alarm tab: F1 list (refresh icon, load more, a failed or empty next page), F2 relieve (and a refusal), F3 row to map. */
public class AlarmTest extends AppTest {

    MainActivity openMain() {
        MainActivity main = launch(MainActivity.class);
        idle();
        return main;
    }

    /**
     * The tab layout's first child holds one view per tab, and clicking the child at index selects
     * that tab; static so PushTest can reuse it.
     */
    static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    private RecyclerView alarmTab(MainActivity main) {
        tab(main, 3);
        RecyclerView rv = main.findViewById(R.id.alarm_rv);
        // The first page holds the smaller of 20 and all open alarms, e.g. 7 open gives 7 rows and
        // 25 open gives 20.
        waitFor("alarm list", () -> rv.getAdapter().getItemCount() == Math.min(20, open(0)));
        return rv;
    }

    /** Open alarms on the server (of one vehicle, or all with 0). */
    private static int open(int objectId) {
        int n = 0;
        for (JsonElement e : server.db.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            // Only entries with Open true count, and objectId 0 matches every vehicle.
            if (a.get("Open").getAsBoolean() && (objectId == 0 || a.get("ObjectID").getAsInt() == objectId)) n++;
        }
        return n;
    }

    /** The first row of a vehicle, scrolled into view. */
    private static View row(RecyclerView rv, String vehicle) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling first binds the row at i; findViewHolderForAdapterPosition returns null
            // for rows that are not laid out.
            rv.scrollToPosition(i);
            idle();
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (text(v, R.id.alarm_title).equals(vehicle)) return v;
        }
        throw new AssertionError("no alarm row of " + vehicle);
    }

    @Test
    public void listRefreshesAndLoadsMore() {
        login("admin", "123456");
        // Raised just before the tab opens, so it is expected as the first row.
        server.raiseAlarm(105, "断电报警");
        RecyclerView rv = alarmTab(openMain());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("川A10505", text(first, R.id.alarm_title));
        assertEquals("报警类型：断电报警", text(first, R.id.alarm_detail));
        assertTrue(text(first, R.id.alarm_time).startsWith("报警时间："));
        // Twenty more open alarms push the total past one page, so the refresh shows exactly 20
        // and the rest needs a pull-up.
        for (int i = 0; i < 20; i++) server.raiseAlarm(106, "超速报警");
        View root = (View) rv.getParent().getParent();
        // Child 2 of the title bar holds its action icons; the first of them is the refresh icon.
        ViewGroup actions = (ViewGroup) ((ViewGroup) root.findViewById(R.id.titlebar)).getChildAt(2);
        actions.getChildAt(0).performClick();
        waitFor("first page again", () -> rv.getAdapter().getItemCount() == 20);
        pullUp(rv);
        // After the second page the list holds every open alarm, the 21 raised here plus any open
        // before.
        waitFor("next page", () -> rv.getAdapter().getItemCount() == open(0));
    }

    @Test
    public void failedOrEmptyNextPageKeepsAFullPage() throws IOException {
        // Restarted from the seed so open alarms can be topped up to exactly 20; with more open, a
        // second page would exist and the counts below would change.
        restartServer();
        login("admin", "123456");
        while (open(0) < 20) server.raiseAlarm(106, "超速报警");
        RecyclerView rv = alarmTab(openMain());
        serverDown();
        // This pull-up hits a closed port, and the failed page must leave the 20 rows in place.
        pullUpNow(rv);
        assertEquals(20, rv.getAdapter().getItemCount());
        ServiceUtil.setServer(server.host());
        // With the server back, the next page exists but is empty because exactly 20 are open, and
        // the 20 rows still stay.
        pullUpNow(rv);
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    @Test
    public void relieveRemovesTheRow() {
        login("admin", "123456");
        server.raiseAlarm(105, "断电报警");
        RecyclerView rv = alarmTab(openMain());
        int rows = rv.getAdapter().getItemCount();
        row(rv, "川A10505").findViewById(R.id.alarm_btn).performClick();
        waitFor("row removed", () -> rv.getAdapter().getItemCount() == rows - 1);
        // The relieve also closes the alarm on the server: no open alarm is left for vehicle 105.
        assertEquals(0, open(105));
    }

    @Test
    public void relieveRefusedKeepsTheRow() {
        login("admin", "123456");
        server.raiseAlarm(105, "断电报警");
        RecyclerView rv = alarmTab(openMain());
        int rows = rv.getAdapter().getItemCount();
        View row = row(rv, "川A10505");
        // closed meanwhile elsewhere: the server has nothing left to relieve
        for (JsonElement e : server.db.getAsJsonArray("alarms")) e.getAsJsonObject().addProperty("Open", false);
        row.findViewById(R.id.alarm_btn).performClick();
        waitForToast("报警处理失败");
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    @Test
    public void rowTapShowsVehicleOnMonitor() {
        login("admin", "123456");
        server.raiseAlarm(105, "断电报警");
        MainActivity main = openMain();
        RecyclerView rv = alarmTab(main);
        row(rv, "川A10505").performClick();
        idle();
        // Tapping the row leaves the alarm list for the map, so the list is no longer shown.
        assertFalse(rv.isShown());
        waitFor("vehicle on the map", () -> "川A10505".equals(text(main.getWindow().getDecorView(), R.id.monitor_device_title_tv)));
    }
}
