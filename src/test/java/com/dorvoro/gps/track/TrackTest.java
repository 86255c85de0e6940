/*
 * Tests vehicle track playback and the park and trip lists, each reached the way a user reaches
 * them. fromSheet logs in, builds MainActivity, waits for the Monitor sheet entry and a current
 * vehicle, taps the entry and takes the started screen. The query dialog that opens with that
 * screen picks the period. The tests then advance the main looper's clock with run to drive
 * playback timers and map updates, and read progress, info-window text and AMap markers. The main
 * controller is held in a field so closeMain can stop it after each test, and noCurrentVehicle
 * clears the chosen device so no test inherits another's vehicle.
 */
package com.dorvoro.gps.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.ui.dialog.ParkDialog;
import com.dorvoro.gps.ui.dialog.TrackDialog;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.monitor.cluster.Cluster;
import com.dorvoro.gps.ui.monitor.cluster.ClusterItem;
import com.dorvoro.gps.ui.monitor.park.ParkActivity;
import com.dorvoro.gps.ui.monitor.track.TrackActivity;
import com.dorvoro.gps.util.DeviceUtil;
import com.solvatro.fk.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** D12 track playback and D15 parks and trips, opened from the Monitor tab's sheet menu. */
public class TrackTest extends AppTest {
    /**
     * Set by fromSheet; it stays null in tests that launch screens directly, which closeMain then
     * skips.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void noCurrentVehicle() {
        DeviceUtil.clearDevice();
    }

    /** Main's reload timers run on their own threads until it stops. */
    @After
    public void closeMain() {
        if (main == null) return;
        // Pausing and stopping first, then idling, lets the stop callbacks run before destroy.
        main.pause().stop();
        idle();
        main.destroy();
    }

    @Test
    public void smoothPlaybackPausesSeeksAndSpeedsUp() {
        TrackActivity track = fromSheet("car101", null, R.string.monitor_track, TrackActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Smooth playback is the preselected mode for car101's device.
        assertTrue(dialog instanceof TrackDialog && dialog.isShowing());
        assertTrue(checked(dialog, R.id.dialog_track_smonth_rbtn));
        // Choosing the second time range both closes the dialog and starts the query.
        click(dialog.getWindow().getDecorView(), R.id.dialog_track_time_rbtn2);
        assertFalse(dialog.isShowing());
        SeekBar bar = track.findViewById(R.id.track_play_sb);
        // A maximum above 100 is taken as the sign that the track points have arrived.
        waitFor("yesterday's track", () -> bar.getMax() > 100);
        run(5000);
        // After 5 s of looper time, playback must have advanced at least two positions.
        assertTrue(bar.getProgress() >= 2);
        String started = info(track);
        // pause
        click(track.getWindow().getDecorView(), R.id.track_play_btn);
        // With play toggled off, five more seconds must leave the progress where it stopped.
        int paused = bar.getProgress();
        run(5000);
        assertEquals(paused, bar.getProgress());
        // seek to the middle: playback goes on from there
        tap(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int middle = bar.getProgress();
        assertTrue(middle > bar.getMax() / 3);
        run(2500);
        assertTrue(bar.getProgress() > middle);
        // The info window's GPS time strings are compared in string order; a later position must
        // give a greater string.
        assertTrue(info(track).compareTo(started) > 0);
        // fastest speed
        SeekBar speed = track.findViewById(R.id.track_seekBar);
        // The tap must leave the speed bar at its maximum.
        tap(speed, speed.getWidth() / 2f, 0);
        assertEquals(speed.getMax(), speed.getProgress());
        int before = bar.getProgress();
        run(2000);
        // At top speed, two seconds must give at least eight steps, against about two in 2 s at
        // speed 1 with 850 ms per step.
        assertTrue(bar.getProgress() - before >= 8);
    }

    @Test
    public void wiredDeviceForcesSteppedTrafficPlayback() {
        // Group 102 is saved as the last watched vehicle, so admin's main opens on that device.
        TrackActivity track = fromSheet("admin", 102, R.string.monitor_track, TrackActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For this device, traffic mode is preselected and smooth mode cannot be chosen.
        assertTrue(checked(dialog, R.id.dialog_track_traffic_rbtn));
        assertFalse(dialog.findViewById(R.id.dialog_track_smonth_rbtn).isEnabled());
        click(dialog.getWindow().getDecorView(), R.id.dialog_track_time_rbtn2);
        SeekBar bar = track.findViewById(R.id.track_play_sb);
        waitFor("first step", () -> bar.getProgress() == 1);
        String first = info(track);
        run(3000); // one step per 850 ms at speed 1
        // Starting from step 1, three more 850 ms steps fit into 3000 ms (at 850, 1700 and 2550),
        // giving progress 4.
        assertEquals(4, bar.getProgress());
        assertTrue(info(track).compareTo(first) > 0);
    }

    @Test
    public void parksAreListedAndClustered() {
        ParkActivity park = fromSheet("car101", null, R.string.monitor_park, ParkActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParkDialog && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), R.id.dialog_park_time_rbtn2);
        View list = park.findViewById(R.id.park_iv);
        // The list icon becoming visible is taken as the sign that parks have loaded.
        waitFor("park list", () -> list.getVisibility() == View.VISIBLE);
        list.performClick();
        RecyclerView rv = park.findViewById(R.id.park_rv);
        // Half a second lets the list open and lay out its rows before they are read.
        run(500);
        List<ParkEntity> parks = adapterData(rv);
        assertTrue(parks.size() >= 3);
        ParkEntity first = parks.get(0);
        assertEquals(first.Place, text(rv.getChildAt(0), R.id.park_location_tv));
        int samePlace = 0;
        // Counts parks with exactly the first park's coordinates, the first included, so samePlace
        // is at least 1.
        for (ParkEntity p : parks) if (p.Lat == first.Lat && p.Lon == first.Lon) samePlace++;
        // the row zooms the map in on that park: one marker there groups every park at that spot
        rv.getChildAt(0).performClick();
        run(500);
        List<Marker> markers = map(park, R.id.park_map_view).getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The marker's object is the cluster it draws; its item count must equal the number of
        // parks at that spot, and it must include the first park.
        Cluster cluster = (Cluster) markers.get(0).getObject();
        assertEquals(samePlace, cluster.getClusterItems().size());
        List<ParkEntity> grouped = new ArrayList<>();
        for (ClusterItem item : cluster.getClusterItems()) grouped.add(item.getParkEntity());
        assertTrue(grouped.contains(first));
    }

    @Test
    public void tripsAreListedAndTheFirstRouteDrawn() {
        ParkActivity park = fromSheet("car101", null, R.string.monitor_park, ParkActivity.class);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Switches the dialog to trips before the period is chosen.
        click(root, R.id.dialog_park_query_trip_rbtn);
        click(root, R.id.dialog_park_time_rbtn2);
        AMap map = map(park, R.id.park_map_view);
        // A drawn route shows two markers; the first marker's position is kept to tell the routes
        // apart.
        waitFor("first route", () -> map.getMapScreenMarkers().size() == 2);
        LatLng firstStart = map.getMapScreenMarkers().get(0).getPosition();
        park.findViewById(R.id.park_iv).performClick();
        RecyclerView rv = park.findViewById(R.id.park_rv);
        run(500);
        assertTrue(rv.getAdapter().getItemCount() >= 2);
        assertFalse(text(rv.getChildAt(0), R.id.park_s_location_tv).isEmpty());
        rv.getChildAt(1).performClick();
        // Still two markers, but the first now sits elsewhere, so the second trip's route has
        // replaced the first.
        waitFor("second route", () -> map.getMapScreenMarkers().size() == 2
                && !firstStart.equals(map.getMapScreenMarkers().get(0).getPosition()));
    }

    @Test
    public void emptyPeriodIsReported() {
        fromSheet("car101", null, R.string.monitor_track, TrackActivity.class);
        // A one-day range in 2020 has no data on the test server, so both screens must report an
        // empty result.
        queryLongAgo(ShadowDialog.getLatestDialog(), R.id.dialog_track_stime_et, R.id.dialog_track_etime_et,
                R.id.dialog_track_btn);
        waitForToast(app.getString(R.string.track_query_empty));
        // Launched directly; its query dialog opens with it, just as the track screen's did.
        ParkActivity park = launch(ParkActivity.class);
        queryLongAgo(ShadowDialog.getLatestDialog(), R.id.dialog_park_stime_et, R.id.dialog_park_etime_et,
                R.id.dialog_park_btn);
        waitForToast(app.getString(R.string.park_no_data));
        // The list icon stays hidden when there is nothing to list.
        assertEquals(View.GONE, park.findViewById(R.id.park_iv).getVisibility());
    }

    @Test
    public void startAfterEndKeepsTheDialog() {
        TrackActivity track = fromSheet("car101", null, R.string.monitor_track, TrackActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The start is one day after the end, which must be refused.
        type(root, R.id.dialog_track_stime_et, "2020-01-02 00:00:00");
        type(root, R.id.dialog_track_etime_et, "2020-01-01 00:00:00");
        click(root, R.id.dialog_track_btn);
        waitForToast(app.getString(R.string.time_less_hint));
        assertTrue(dialog.isShowing());
        run(1000);
        // Nothing was queried, so no marker is drawn.
        assertTrue(map(track, R.id.track_map_view).getMapScreenMarkers().isEmpty());
    }

    @Test
    public void playWithoutAVehicleQueriesNothing() {
        // No vehicle is current because noCurrentVehicle cleared it before this test.
        login("admin", "123456");
        TrackActivity track = launch(TrackActivity.class);
        // After closing the dialog without a query, pressing play must not start one.
        ShadowDialog.getLatestDialog().dismiss();
        click(track.getWindow().getDecorView(), R.id.track_play_btn);
        run(1000);
        assertTrue(map(track, R.id.track_map_view).getMapScreenMarkers().isEmpty());
    }

    /** Main of the user (watching the given vehicle group, as saved last time), then the sheet's entry. */
    private <T extends Activity> T fromSheet(String user, Integer group, int menu, Class<T> screen) {
        login(user, "123456");
        // The saved value is a list holding one single-element list with the group id, in the
        // shape the app reads as the last watched vehicles.
        if (group != null) {
            SPUtil.saveDeviceData(app, "last_current_ids",
                    new ArrayList<>(Collections.singletonList(Collections.singletonList(group))));
        }
        // Built through a controller rather than launch so the field can stop and destroy it after
        // the test.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup sheet = main.get().findViewById(R.id.monitor_vp);
        String label = app.getString(menu);
        waitFor("sheet entry " + label, () -> {
            // Each poll advances the looper 20 ms, so sheet entries and the current device have
            // time to appear while the wait runs.
            run(20);
            return entry(sheet, label) != null && DeviceUtil.getCurrentDevice() != null;
        });
        entry(sheet, label).performClick();
        return next(screen);
    }

    /**
     * Depth-first search of the view tree. A view counts only when it is a direct child of a
     * RecyclerView and its tv text equals the label, so the same text elsewhere is ignored.
     * Returns null when nothing matches.
     */
    private static View entry(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            TextView tv = c.findViewById(R.id.tv);
            if (group instanceof RecyclerView && tv != null && label.contentEquals(tv.getText())) return c;
            View found = c instanceof ViewGroup ? entry((ViewGroup) c, label) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Types a one-day range in 2020 into the given start and end fields, then taps the given query
     * button.
     */
    private static void queryLongAgo(Dialog dialog, int start, int end, int button) {
        View root = dialog.getWindow().getDecorView();
        type(root, start, "2020-01-01 00:00:00");
        type(root, end, "2020-01-02 00:00:00");
        click(root, button);
    }

    private static boolean checked(Dialog dialog, int id) {
        return ((android.widget.CompoundButton) dialog.findViewById(id)).isChecked();
    }

    /** The GPS time in the info window of the moving car. */
    private static String info(Activity a) {
        // Reads gps_time_tv inside the map view, that is, the info window shown on the map.
        return text(a.findViewById(R.id.track_map_view), R.id.gps_time_tv);
    }

    private static AMap map(Activity a, int id) {
        return ((TextureMapView) a.findViewById(id)).getMap();
    }

    @SuppressWarnings("unchecked")
    private static List<ParkEntity> adapterData(RecyclerView rv) {
        // The unchecked cast assumes the park list's adapter is a BaseQuickAdapter over
        // ParkEntity.
        return ((BaseQuickAdapter<ParkEntity, ?>) rv.getAdapter()).getData();
    }

    private static void run(long millis) {
        // Advances the main looper's clock by the given time, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
