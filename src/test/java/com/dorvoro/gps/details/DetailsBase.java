/*
 * Drives the organisation-details screen for tests. open logs in, launches DetailsActivity for
 * hold 1 and switches to a tab; item and row then find list entries by their serialized text;
 * save, saved and pick operate the screens a row opens. The details field is set by open and later
 * receives the result that saved hands back, so saved needs open to have run first. Waits advance
 * Robolectric's main looper rather than sleeping, and record reads server.db so tests can check
 * what a save or delete stored.
 */
package com.dorvoro.gps.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.details.DetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvatro.fk.widget.titlebar.TitleBar;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** Organisation management as the Contorl tab opens it: DetailsActivity for hold 1 (总公司) as admin. */
abstract class DetailsBase extends AppTest {
    protected DetailsActivity details;

    /** The tree node's long press: DetailsActivity(title, holdId) on tab 0 devices, 1 users, 2 accounts. */
    protected View open(int tab) {
        // Login comes before launch so the screen starts with admin's session.
        login("admin", "123456");
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("title", "总公司").putExtra("holdId", "1");
        details = launch(DetailsActivity.class, intent);
        ((ViewGroup) ((ViewGroup) details.findViewById(R.id.details_tl)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
        // Only the switched-to page is visible, so the first visible fragment's view is returned;
        // with none the test fails.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getView();
        }
        throw new AssertionError("no tab shown");
    }

    /** The list's entry whose fields show text (after it loaded), or null. */
    protected static Object item(View list, String text) {
        frame();
        // An entry matches when its Gson JSON contains text anywhere, so a short text can match
        // some other field, and the first match in adapter order wins; frame runs first so a
        // pending load can land.
        for (Object o : adapter(list).getData()) if (new Gson().toJson(o).contains(text)) return o;
        return null;
    }

    /** The list row showing text, scrolled into view once the list has it. */
    protected static View row(View list, String text) {
        waitFor("row " + text, () -> item(list, text) != null);
        RecyclerView rv = list.findViewById(R.id.list_rv);
        int position = adapter(list).getItemPosition(item(list, text));
        // RecyclerView binds only rows near the viewport, so the list is scrolled there and frames
        // pass until a holder exists for that position.
        rv.scrollToPosition(position);
        waitFor("row shown", () -> frame() && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets a display frame pass (layout, scrolling). */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Returning true lets frame sit inside waitFor conditions, as in row's frame() && check.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Object, ?> adapter(View list) {
        return (BaseQuickAdapter<Object, ?>) ((RecyclerView) list.findViewById(R.id.list_rv)).getAdapter();
    }

    /** The title bar's action (save / OK). */
    protected static void save(Activity a) {
        TitleBar bar = a.findViewById(R.id.titlebar);
        // The title bar's last child holds the actions, and its last child is the one clicked.
        ViewGroup actions = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        idle();
    }

    /** Saves, waits for the screen to close and hands its result to the tab, as Android would. */
    protected void saved(Activity d) {
        save(d);
        waitForToast(app.getString(R.string.succss));
        // One second of looper time covers the 800 ms delayed finish, so the result code is set
        // before it is read.
        later();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // Robolectric does not route a result back to the caller, so details gets it by hand with
        // the saved screen's intent and the tab can reload.
        shadowOf(details).receiveResult(d.getIntent(), Activity.RESULT_OK, null);
        idle();
    }

    /** Turns the open dialog's wheel (the first, or the one with id) to index and confirms with sure. */
    protected static void pick(int wheel, int index, int sure) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A wheel of 0 means no id is given; the dialog's view tree is searched for its first
        // WheelView instead.
        WheelView w = wheel == 0 ? firstWheel(d.getWindow().getDecorView()) : d.findViewById(wheel);
        w.setCurrentItem(index);
        d.findViewById(sure).performClick();
        idle();
    }

    private static WheelView firstWheel(View v) {
        // Depth-first, parent before children; null when the tree holds no WheelView.
        if (v instanceof WheelView) return (WheelView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WheelView w = firstWheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Opens the detail screen of the tab's row (tapping its view opener) while the server is out
     * of reach, fills the fields and saves: with no detail loaded the screen stays open.
     */
    protected <T extends Activity> void saveWithoutTheDetail(int tab, String name, int opener, Class<T> screen,
                                                             String value, int... fields) throws IOException {
        // The row is found while the server still answers, since the list must load; only then is
        // the server taken down, so the detail request fails.
        View row = row(open(tab), name);
        serverDown();
        row.findViewById(opener).performClick();
        T d = next(screen);
        for (int field : fields) type(d.getWindow().getDecorView(), field, value);
        save(d);
        // With no detail loaded the save must not finish the screen.
        assertFalse(d.isFinishing());
    }

    /** Runs the screens' delayed steps (the 800 ms finish after a save). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A record of the server stand-in's state, or null. */
    protected static JsonObject record(String table, String key, Object value) {
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            // Values are compared as strings, so 106 and "106" both match a stored 106; rows
            // without the key are skipped.
            if (o.has(key) && String.valueOf(value).equals(o.get(key).getAsString())) return o;
        }
        return null;
    }
}
