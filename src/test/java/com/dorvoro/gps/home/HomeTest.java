/*
 * Checks the Home tab's tiles and charts for admin's fleet. openHomeTab launches MainActivity,
 * selects the first tab and keeps HomeFragment's view in home; tile, count and tap then read or
 * click the tiles' RecyclerView by position. Stats count as arrived when tile 5 reads 67%. pie and
 * bar tap a tile and wait for the chart's data object to change. slices and bars flatten a data
 * set into label and value text for single assertions.
 */
package com.dorvoro.gps.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.home.HomeFragment;
import com.dorvoro.gps.ui.main.MainActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;

/** Home tab of admin's fleet (devices 101-106): B3 the eight tiles, B4 the detail charts. */
public class HomeTest extends AppTest {
    private View home;

    private void openHomeTab() {
        MainActivity main = launch(MainActivity.class);
        idle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // With several matches the last one wins; home stays null if there is no HomeFragment.
            if (f instanceof HomeFragment) home = f.getView();
        }
    }

    private View tile(int position) {
        RecyclerView rv = home.findViewById(R.id.home_rcv);
        // Only holders already laid out are found, so the tile must be on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String count(int position) {
        return ((TextView) tile(position).findViewById(R.id.item_info_num)).getText().toString();
    }

    private void tap(int position) {
        tile(position).findViewById(R.id.item_home_cl).performClick();
        idle();
    }

    private void openWithStats() {
        login("admin", "123456");
        openHomeTab();
        // 4 of 6 devices online is 66.7%, shown rounded as 67%.
        waitFor("home stats", () -> "67%".equals(count(5)));
    }

    @Test
    public void tilesShowFleetCounts() {
        openWithStats();
        // 103 battery 8%; 105 open power-cut and fence alarms; 4 of 6 online; 103 silent 40 days.
        // Tiles 4 (SIM expired) and 7 (added in 90 days) depend on today's date: see the charts.
        String[] expected = {"1", "0", "1", "1", null, "67%", "1", null};
        for (int i = 0; i < 8; i++) {
            if (expected[i] != null) assertEquals("tile " + i, expected[i], count(i));
        }
    }

    @Test
    public void tilesFourToSevenDrawCharts() {
        openWithStats();
        PieChart pie = home.findViewById(R.id.home_piechart);
        BarChart bar = home.findViewById(R.id.home_barchart);

        PieDataSet online = pie(pie, 5);
        // 4 + 1 + 1 = 6 slices, every device of the fleet.
        assertEquals("在线 4 离线 1 未启用 1 ", slices(online));

        IBarDataSet offline = bar(bar, pie, 6);
        // Only device 103, silent 40 days, falls in the 30-plus bucket.
        assertEquals("1天内 0 1-7天 0 7-30天 0 30天以上 1 ", bars(bar, offline));

        PieDataSet sim = pie(pie, 4);
        assertEquals("已到期", sim.getEntryForIndex(2).getLabel());
        // The slice at index 2 must equal tile 4's count, whatever today's date.
        assertEquals(count(4), String.valueOf((int) sim.getEntryForIndex(2).getValue()));

        IBarDataSet added = bar(bar, pie, 7);
        assertEquals(4, added.getEntryCount());
        int sum = 0;
        for (int i = 0; i < 4; i++) sum += (int) added.getEntryForIndex(i).getY();
        // The four bars summed must equal tile 7's number.
        assertEquals(count(7), String.valueOf(sum));
    }

    @Test
    public void tileTappedBeforeStatsIsIgnored() {
        login("admin", "123456");
        synchronized (server) { // the server answers nothing while held
            openHomeTab();
            // Before any stats tile 5 reads 0, and the tap happens while the server is still held.
            assertEquals("0", count(5));
            tap(5);
        }
        PieChart pie = home.findViewById(R.id.home_piechart);
        BarChart bar = home.findViewById(R.id.home_barchart);
        waitFor("home stats", () -> "67%".equals(count(5)));
        bar(bar, pie, 6); // a later request's chart arrives, the early tap drew none
        // The pie data stays null: the early tap on tile 5 drew nothing, even once stats came.
        assertNull(pie.getData());
    }

    private PieDataSet pie(PieChart pie, int position) {
        Object before = pie.getData();
        tap(position);
        // Data is compared by identity, so a redraw with a new data object is seen even when
        // values match.
        waitFor("pie of tile " + position, () -> pie.getData() != before);
        assertEquals(View.VISIBLE, pie.getVisibility());
        return ((PieData) pie.getData()).getDataSet();
    }

    private IBarDataSet bar(BarChart bar, PieChart pie, int position) {
        Object before = bar.getData();
        tap(position);
        waitFor("bars of tile " + position, () -> bar.getData() != before);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Bar charts replace the pie, which must be hidden.
        assertEquals(View.GONE, pie.getVisibility());
        return ((BarData) bar.getData()).getDataSets().get(0);
    }

    private static String slices(PieDataSet set) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Each slice is written as label, space, integer value, space, hence the trailing
            // space in expected strings.
            sb.append(set.getEntryForIndex(i).getLabel()).append(' ').append((int) set.getEntryForIndex(i).getValue()).append(' ');
        }
        return sb.toString();
    }

    private static String bars(BarChart chart, IBarDataSet set) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = set.getEntryForIndex(i).getX();
            // Each x position becomes the axis's label through its value formatter, so bucket
            // names appear instead of numbers.
            sb.append(chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis()))
                    .append(' ').append((int) set.getEntryForIndex(i).getY()).append(' ');
        }
        return sb.toString();
    }
}
