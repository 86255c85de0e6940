/*
 * Tests the fence list and fence editor of vehicle 101 against server.db's fences table, which is
 * restarted before every test so each test sees only the seeded records. openFences goes through
 * MainActivity's fence button and keeps the list activity and its RecyclerView in fences and rows,
 * which row and the tests use afterwards. New or edited fences are saved from FenceDetailActivity.
 * The result is then handed back to the list by hand so it reloads.
 */
package com.dorvoro.gps.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.fence.FenceActivity;
import com.dorvoro.gps.ui.fence.FenceDetailActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** Fences of the current vehicle 101 (seeded: "家", CircleID 2), from the Monitor tab's fence button. */
public class FenceTest extends AppTest {
    private FenceActivity fences;
    private RecyclerView rows;

    @Before
    public void freshServer() throws IOException {
        restartServer(); // each test starts from the seeded fences
    }

    private void openFences() {
        MainActivity main = mainOnVehicle(101);
        click(main.getWindow().getDecorView(), R.id.monitor_geo_fence_btn);
        fences = next(FenceActivity.class);
        rows = fences.findViewById(R.id.fence_rv);
        // The adapter can exist before data arrives, so both a non-null adapter and a non-zero
        // count are waited for.
        waitFor("fence list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    private View row(int position) {
        // Idling first lets pending layout bind the holder; a position off screen still has none.
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Matches on Region.CircleName; first match, or null when no fence has that name.
     */
    private static JsonObject fence(String name) {
        for (JsonElement e : server.db.getAsJsonArray("fences")) {
            JsonObject f = e.getAsJsonObject();
            if (name.equals(f.getAsJsonObject("Region").get("CircleName").getAsString())) return f;
        }
        return null;
    }

    @Test
    public void listsCurrentVehiclesFences() {
        openFences();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("家", text(row(0), R.id.fence_name_tv));
        assertEquals("半径：300米", text(row(0), R.id.fence_radius_tv));
    }

    @Test
    public void failedNextPageKeepsTheListedFences() throws IOException {
        JsonObject home = fence("家");
        for (int i = 1; i <= 20; i++) {
            // deepCopy keeps each copy's Region apart from 家's, so setting CircleID 101 to 120
            // changes only the copy; with 家 that gives 21 fences for vehicle 101.
            JsonObject copy = home.deepCopy();
            copy.getAsJsonObject("Region").addProperty("CircleID", 100 + i);
            server.db.getAsJsonArray("fences").add(copy);
        }
        openFences();
        // Only 20 of the 21 fences are listed, so the first page holds 20.
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 20);
        serverDown();
        pullUpNow(rows);
        // The failed next page must leave the 20 listed fences in place.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void newFenceWithoutACurrentVehicleOpens() {
        login("admin", "123456");
        // Launched directly, with no vehicle chosen from the Monitor tab.
        View root = launch(FenceDetailActivity.class).getWindow().getDecorView();
        assertEquals("新建围栏", text(root, R.id.fence_new_name_tv));
    }

    @Test
    public void swipeDeletesFence() {
        openFences();
        View menu = row(0).findViewById(R.id.fence_menu);
        int w = menu.getWidth(), h = menu.getHeight();
        long t = SystemClock.uptimeMillis();
        // A drag from 10 px inside the right edge to a third of the width, over 150 ms, swipes the
        // row left.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, h / 2f, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w - 60, h / 2f, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 3f, h / 2f, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w / 3f, h / 2f, 0));
        View delete = menu.findViewById(R.id.fence_delete_tv);
        // A scroll equal to the delete button's width means the menu opened fully.
        assertEquals(delete.getWidth(), menu.getScrollX());
        delete.performClick();
        waitFor("row removed", () -> rows.getAdapter().getItemCount() == 0);
        assertNull(fence("家"));
    }

    @Test
    public void addedFenceIsSavedAndListed() {
        openFences();
        ((ViewGroup) ((ViewGroup) fences.findViewById(R.id.titlebar)).getChildAt(2)).getChildAt(0).performClick();
        FenceDetailActivity detail = next(FenceDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("新建围栏", text(root, R.id.fence_new_name_tv));
        IndicatorSeekBar seekBar = root.findViewById(R.id.fence_seekbar);
        assertEquals(100, seekBar.getProgress());
        rename(root, "仓库");
        assertEquals("仓库", text(root, R.id.fence_new_name_tv));
        // drag the thumb to the middle of the bar
        long t = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Pressing at x = 20 and releasing at half the width moves the thumb, so the radius must
        // differ from the default 100.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, y, 0));
        int radius = seekBar.getProgress();
        assertNotEquals(100, radius);
        click(root, R.id.fence_alarm_rbtn3);
        click(root, R.id.fence_submit_btn);
        waitForToast("围栏保存成功");
        // 800 ms of looper time runs the delayed finish, which sets the result code.
        shadowOf(detail.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject saved = fence("仓库");
        assertEquals(101, saved.get("ObjectID").getAsInt());
        assertEquals(radius, saved.getAsJsonObject("Region").get("R").getAsInt());
        // The third alarm option is stored as IOType 2, and in the next test the second option as
        // 1.
        assertEquals(2, saved.getAsJsonObject("Setting").get("IOType").getAsInt());

        // Robolectric does not pass the result back, so the list gets it by hand and reloads to
        // two rows.
        shadowOf(fences).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor("saved fence listed", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("仓库", text(row(1), R.id.fence_name_tv));
    }

    @Test
    public void editKeepsNameWhenRenamedEmpty() {
        openFences();
        click(row(0), R.id.fence_content);
        FenceDetailActivity detail = next(FenceDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals(300, ((IndicatorSeekBar) root.findViewById(R.id.fence_seekbar)).getProgress());
        rename(root, "  ");
        // A name of only spaces is refused and the old name kept.
        assertEquals("家", text(root, R.id.fence_new_name_tv));
        click(root, R.id.fence_alarm_rbtn2);
        click(root, R.id.fence_submit_btn);
        waitForToast("围栏保存成功");
        assertEquals(1, fence("家").getAsJsonObject("Setting").get("IOType").getAsInt());
        // The table holds three records after the save, so the edit replaced 家 rather than adding
        // a copy.
        assertEquals(3, server.db.getAsJsonArray("fences").size());
    }

    private static void rename(View root, String name) {
        click(root, R.id.fence_edit_tv);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.dialog_edit_et, name);
        click(dialog, R.id.dialog_edit_sure_btn);
    }
}
