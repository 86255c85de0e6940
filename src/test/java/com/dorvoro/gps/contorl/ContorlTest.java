/*
 * Drives the vehicle list tab, tab 1 of Main, against the stub server. open logs in, builds Main,
 * selects the tab and waits for the first tree and vehicle list. tree and list poll the views
 * until they show an expected comma-joined sequence, so each step of a test names the screen it
 * expects next. searchNode runs SearchActivity on the intent the tab started for a result and
 * hands the result back to Main, which is how the tree gets a new root. Main is built here rather
 * than with launch, so closeMain destroys it after every test.
 */
package com.dorvoro.gps.contorl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.VehicleEntity;
import com.dorvoro.gps.ui.contorl.ContorlFragment;
import com.dorvoro.gps.ui.details.DetailsActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.search.SearchActivity;
import com.dorvoro.gps.widget.treeview.Node;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvatro.fk.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The vehicle list tab (T1) of a logged-in Main: tree C1, list C2-C4, settings C5, node search C6/K1, C7. */
public class ContorlTest extends AppTest {
    /**
     * The admin's tree as first shown, in list order.
     */
    private static final String TOP = "总公司,成都分公司,物流车队,测试用户";
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ContorlFragment tab;
    private View root;

    private void open() {
        // The default list is all seven seeded vehicles, written as the numbers left after
        // stripping "川A10".
        open("admin", TOP, "101,202,303,404,505,606,707");
    }

    private void open(String user, String tree, String plates) {
        login(user, "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        root = main.getWindow().getDecorView();
        tabs(main.findViewById(R.id.main_tl)).getChildAt(1).performClick();
        // The tab's fragment is found by type; if several matched, the last would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContorlFragment) tab = (ContorlFragment) f;
        }
        tree(tree);
        list(plates);
    }

    /** Main's map timers run on their own threads until it stops. */
    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    private static ViewGroup tabs(View tabLayout) {
        return (ViewGroup) ((ViewGroup) tabLayout).getChildAt(0);
    }

    private ListView lv() {
        return main.findViewById(R.id.contorl_lv);
    }

    private void tree(String names) {
        waitFor("tree " + names, () -> {
            List<String> shown = new ArrayList<>();
            // The whole sequence is compared, so order, missing nodes and extra nodes all count.
            for (int i = 0; i < lv().getCount(); i++) shown.add(((Node) lv().getItemAtPosition(i)).getName());
            return String.join(",", shown).equals(names);
        });
    }

    private RecyclerView rv() {
        return main.findViewById(R.id.contorl_rv);
    }

    /** Waits until a refresh has ended with these vehicles (plates without "川A10"). */
    private void list(String plates) {
        waitFor("vehicles " + plates, () -> {
            List<String> shown = new ArrayList<>();
            for (Object v : ((BaseQuickAdapter<?, ?>) rv().getAdapter()).getData()) {
                // Stripping the prefix turns 川A10101 into 101.
                shown.add(((VehicleEntity) v).VehicleName.replace("川A10", ""));
            }
            // A page number of 2 is the sign used here that the first page has loaded; without it,
            // a list left over from before the refresh could match too early.
            return tab.getPageNum() == 2 && String.join(",", shown).equals(plates);
        });
    }

    private View row(int position) {
        // The list is laid out by hand first so the holder at position exists.
        layout(rv());
        return rv().findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent searchIntent;

    private SearchActivity openSearch() {
        click(root, R.id.contorl_search);
        // The tab starts the search for a result; its intent is kept so the result can be matched
        // to the same request.
        searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return launch(SearchActivity.class, searchIntent);
    }

    /** Searches the node in SearchActivity, picks the first result and returns it to the tab. */
    private void searchNode(String key) {
        SearchActivity search = openSearch();
        type(search.getWindow().getDecorView(), R.id.search_edit, key);
        RecyclerView results = search.findViewById(R.id.search_rv);
        waitFor("results", () -> results.getAdapter().getItemCount() > 0);
        layout(results);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities by itself, so the result code and
        // intent the search set are handed to Main here.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    private static void layout(View v) {
        // A measure spec of 0 (unspecified, size 0) and then a fixed 1000x2000 layout give the
        // rows room, so their child views and holders exist.
        v.measure(0, 0);
        v.layout(0, 0, 1000, 2000);
    }

    private int visible(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void treeExpandsAndNodeTapFiltersList() {
        open();
        layout(lv());
        // The expand icon on row 1, 成都分公司, opens its children, so 城东车队 appears beneath it.
        lv().getChildAt(1).findViewById(R.id.node_expand_iv).performClick();
        tree("总公司,成都分公司,城东车队,物流车队,测试用户");
        // Tapping 成都分公司 limits the list to its vehicles: 101, 303, 505 and 707.
        lv().performItemClick(lv().getChildAt(1), 1, 1);
        list("101,303,505,707");
    }

    @Test
    public void leafRootHasNoToolBar() {
        open("chengdong", "城东车队", "303,707");
        // Account chengdong sees only 城东车队, a root with no children, and the upper bar is absent
        // from the view tree rather than just hidden.
        assertNull(main.findViewById(R.id.contorl_upperView));
    }

    @Test
    public void upAndRootButtonsWalkTheTree() {
        open();
        searchNode("城东");
        // From 城东车队 as root, the up button goes to its parent (成都分公司 and 城东车队) and shows the root
        // button; a second up reaches the top and hides the up button.
        click(root, R.id.contorl_top);
        tree("成都分公司,城东车队");
        assertEquals(View.VISIBLE, visible(R.id.contorl_gen));
        click(root, R.id.contorl_top);
        tree(TOP);
        assertEquals(View.GONE, visible(R.id.contorl_top));
        searchNode("城东");
        // The root button jumps from 城东车队 straight back to the top.
        click(root, R.id.contorl_gen);
        tree(TOP);
        assertEquals(View.GONE, visible(R.id.contorl_gen));
    }

    @Test
    public void segmentTabsAndSearchBoxFilterList() {
        open();
        // Segment 1 keeps 101, 202, 505 and 606; typing 606 narrows that, clearing the box
        // restores the segment, and segment 4 shows 404 and 707.
        tabs(main.findViewById(R.id.contorl_tl)).getChildAt(1).performClick();
        list("101,202,505,606");
        type(root, R.id.contorl_vehicle_search_et, "606");
        list("606");
        type(root, R.id.contorl_vehicle_search_et, "");
        list("101,202,505,606");
        tabs(main.findViewById(R.id.contorl_tl)).getChildAt(4).performClick();
        list("404,707");
    }

    @Test
    public void followStarChangesServerState() {
        open();
        // After both stars are tapped, the admin's Focus on the server must be exactly [101].
        row(1).findViewById(R.id.item_vehicle_cb).performClick();
        row(0).findViewById(R.id.item_vehicle_cb).performClick();
        waitFor("focus [101]", () -> "[101]".equals(focus()));
    }

    private static String focus() {
        // Reads under the server's monitor; this only excludes other code that synchronizes on the
        // same object.
        synchronized (server) {
            for (JsonElement e : server.db.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                // toString gives the array's JSON text, e.g. [101].
                if ("admin".equals(a.get("UserName").getAsString())) return a.get("Focus").toString();
            }
        }
        return null;
    }

    @Test
    public void rowTapShowsGroupOnMap() {
        open();
        row(2).performClick();
        // Row 2 (303) switches Main to tab 2, the map, which then shows 川A10303.
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.main_tl)).getCurrentTab());
        waitFor("vehicle 103 on the map", () -> "川A10303".equals(text(root, R.id.monitor_device_title_tv)));
    }

    @Test
    public void rowWithoutPositionDataToasts() {
        open();
        // Row 6 (707) has no position data, so a toast shows and Main stays on tab 1.
        row(6).performClick();
        waitForToast("无定位数据");
        assertEquals(1, ((CommonTabLayout) main.findViewById(R.id.main_tl)).getCurrentTab());
    }

    @Test
    public void settingsPopupSwitchesCountsAndChildVehicles() {
        open();
        click(root, R.id.contorl_setting);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // The count switch adds vehicle counts to node names, e.g. 总公司(7) and 成都分公司(4), and the
        // tap also closes the popup.
        pop.getContentView().findViewById(R.id.pop_setting_cb2).performClick();
        assertFalse(pop.isShowing());
        tree("总公司(7),成都分公司(4),物流车队(2),测试用户(0)");
        click(root, R.id.contorl_setting);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_setting_cb).performClick();
        // The child-vehicle switch is stored under is_show_child; read with a default of true,
        // false proves the tap saved it.
        assertFalse(SPUtil.getBooleanSF(main, "is_show_child", true));
        list("101,202,303,404,505,606,707");
    }

    @Test
    public void searchedNodeBecomesTreeRoot() {
        open();
        searchNode("城东");
        tree("城东车队");
        list("303,707");
        assertEquals(View.VISIBLE, visible(R.id.contorl_top));
        // The picked node is kept in the search history as its name followed by a comma.
        assertEquals("城东车队,", SPUtil.getStringSF(main, "node_search"));
        // Picking the top node restores the full tree and hides the up button again.
        searchNode("总公司");
        tree(TOP);
        assertEquals(View.GONE, visible(R.id.contorl_top));
    }

    @Test
    public void longPressOnNodeOpensItsManagement() {
        open();
        // The listener is called directly with a null view; position 1 is 成都分公司, whose hold id
        // reaches the detail screen as "2".
        lv().getOnItemLongClickListener().onItemLongClick(lv(), null, 1, 1);
        DetailsActivity details = next(DetailsActivity.class);
        assertEquals("成都分公司", details.getIntent().getStringExtra("title"));
        assertEquals("2", details.getIntent().getStringExtra("holdId"));
    }

    @Test
    public void searchHistoryTagClearAndCancel() {
        open();
        searchNode("物流");
        SearchActivity search = openSearch();
        View s = search.getWindow().getDecorView();
        ViewGroup flow = search.findViewById(R.id.search_flow);
        // One history tag remains from the 物流 search; tapping it fills the box with the full node
        // name and searches it.
        assertEquals(1, flow.getChildCount());
        flow.getChildAt(0).performClick();
        assertEquals("物流车队", text(s, R.id.search_edit));
        RecyclerView results = search.findViewById(R.id.search_rv);
        waitFor("result", () -> results.getAdapter().getItemCount() == 1);
        click(s, R.id.search_history_clear);
        assertEquals(0, flow.getChildCount());
        // Clearing also empties the saved history, leaving an empty string.
        assertEquals("", SPUtil.getStringSF(search, "node_search"));
        click(s, R.id.search_cancel);
        assertTrue(search.isFinishing());
    }

    @Test
    public void emptyTextHidesResultsAndNoMatchShowsEmptyView() {
        open();
        SearchActivity search = openSearch();
        View s = search.getWindow().getDecorView();
        RecyclerView results = search.findViewById(R.id.search_rv);
        type(s, R.id.search_edit, "没有这个");
        // A query that matches nothing shows the adapter's empty view while the list stays
        // visible.
        waitFor("empty view", () -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).hasEmptyView());
        assertEquals(View.VISIBLE, results.getVisibility());
        type(s, R.id.search_edit, "成都");
        // the empty view of the last search also counts as one item
        waitFor("result", () -> results.getAdapter().getItemCount() == 1
                && !((BaseQuickAdapter<?, ?>) results.getAdapter()).hasEmptyView());
        type(s, R.id.search_edit, "");
        // Empty text hides the result list entirely.
        assertEquals(View.GONE, results.getVisibility());
    }
}
