/*
 * Drives the Monitor tab of MainActivity under Robolectric against a local server whose JSON db
 * the tests read and sometimes edit. It checks the vehicle sheet, the map's markers and camera
 * target, the map tools and the screens the sheet starts. Each test first calls open or openOn,
 * which logs in, clears the current device, saves the chosen group ids and builds the activity;
 * closeMain tears Main down after every test. Map state is read by reflection from private fields
 * of the AMap object (markers, trafficEnabled, mapType), so those names must match the map class.
 * Anything loaded asynchronously is checked through waitFor or waitForToast rather than read at
 * once.
 */
package com.dorvoro.gps.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.ui.details.device.DeviceDetailActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.monitor.navi.NaviActivity;
import com.dorvoro.gps.ui.monitor.panorma.PanormaActivity;
import com.dorvoro.gps.ui.monitor.rtmp.RtmpVideoActivity;
import com.dorvoro.gps.ui.wallet.PayEntryActivity;
import com.dorvoro.gps.ui.web.CMDWebActivity;
import com.dorvoro.gps.ui.web.SMSWebActivity;
import com.dorvoro.gps.util.DeviceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvatro.fk.util.SPUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The Monitor tab of a logged-in Main (D1-D11, D13, D14, D21) against the server stand-in. */
public class MonitorTest extends AppTest {
    /**
     * Set by open and left null when a test never opened Main, which closeMain checks before
     * tearing anything down.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Decor view of Main's window; every lookup in the tests and helpers searches from here, so
     * the sheet, its menu pager, the tabs and the map are all reachable from one root.
     */
    private View root;

    /** Main as a fresh process shows it, with the group an earlier session saved (none: first login). */
    private void open(String user, Integer... group) {
        // Every account uses the same password; only the user name chooses which account and so
        // which vehicles the server returns.
        login(user, "123456");
        // Clears the current vehicle so no test starts with one a previous test chose; tests that
        // expect none assert getCurrentDevice() is null.
        DeviceUtil.clearDevice();
        // With no ids the saved value is null, which is what a first login looks like. With ids,
        // e.g. open("admin", 101, 102), it saves a list holding one list [101, 102], and Main
        // starts with that group shown.
        SPUtil.saveDeviceData(app, "last_current_ids",
                group.length == 0 ? null : new ArrayList<>(Collections.singletonList(Arrays.asList(group))));
        // setup() takes the activity through create, start and resume, so the monitor screen is
        // live before its decor view is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        root = controller.get().getWindow().getDecorView();
        // Runs work posted on the main looper so the first loads have begun before the test
        // asserts.
        idle();
    }

    /** Main's reload timers run on their own threads until its fragments stop. */
    @After
    public void closeMain() {
        // A test that fails before open leaves controller null, so there is nothing to stop.
        if (controller != null) {
            // Stop has to come before destroy; idle between them runs what stopping posted, so
            // destroy meets a settled looper.
            controller.pause().stop();
            idle();
            controller.destroy();
        }
    }

    /**
     * Opens Main as admin with a saved group of one vehicle id and returns only once that
     * vehicle's sheet is up.
     */
    private void openOn(String vehicle, Integer id) {
        open("admin", id);
        waitForSheet(vehicle);
    }

    private void waitForSheet(String vehicle) {
        // Callers read DeviceUtil.getCurrentDevice() right after this returns, so the wait also
        // requires it to be non-null, not just the title to match the plate.
        waitFor("sheet of " + vehicle, () -> vehicle.equals(text(root, R.id.monitor_device_title_tv))
                && DeviceUtil.getCurrentDevice() != null);
    }

    @Test
    public void savedGroupShowsItsVehicleOnTheMapAndInTheSheet() {
        // Vehicle 101 is in the saved group, so its sheet loads without any tap on the list.
        openOn("川A10101", 101);
        assertEquals("在线", text(root, R.id.monitor_device_status_tv));
        assertEquals("速度：0km/h", text(root, R.id.monitor_device_speed_tv));
        assertEquals("成都市金牛区金牛万达广场", text(root, R.id.monitor_location_tv));
        // Mileage, membership days and the refresh countdown change with time or server data, so
        // they are matched by pattern, not exact text.
        assertTrue(text(root, R.id.monitor_mil_tv).matches("今日里程：\\d+km"));
        assertEquals("电量：85%", text(root, R.id.monitor_battery_tv));
        assertEquals("续航：约30天", text(root, R.id.monitor_battery_life_tv));
        assertTrue(text(root, R.id.monitor_vip_tv).matches("会员剩余\\d+天"));
        assertEquals("868120300000101(GPS定位器)", text(root, R.id.monitor_device_id_tv));
        assertTrue(text(root, R.id.monitor_second_tv).matches("\\d+秒后刷新"));
        // Each shown vehicle yields two markers here (two vehicles give four below); tapMarker
        // skips markers whose object is not a DeviceEntity.
        assertEquals(2, markers().size());
        // The camera centres on the current vehicle, within the 1e-5 degree tolerance of near.
        near(DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice()), map().getCameraPosition().target);
    }

    @Test
    public void singleVehicleUserSeesOwnVehicle() {
        // No saved group: this account still gets its vehicle's sheet without choosing from the
        // list.
        open("car101");
        waitForSheet("川A10101");
        // The membership line is GONE for this account, while for admin it shows days left.
        assertEquals(View.GONE, root.findViewById(R.id.monitor_vip_tv).getVisibility());
    }

    @Test
    public void firstLoginMapWaitsForAVehicleFromTheList() {
        // open("admin") with no ids saves null, so nothing is chosen yet: no markers and no
        // current device.
        open("admin");
        assertTrue(markers().isEmpty());
        assertNull(DeviceUtil.getCurrentDevice());
        // Tab index 1 holds the vehicle list, the RecyclerView contorl_rv.
        tab(1);
        RecyclerView rows = root.findViewById(R.id.contorl_rv);
        // More than two rows are required so rows 0 and 1 both exist for the next and before steps
        // below.
        waitFor("vehicle list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        String first = text(row(rows, 0), R.id.item_vehicle_name);
        String second = text(row(rows, 1), R.id.item_vehicle_name);
        // Choosing row 0 makes its vehicle current, so the sheet title becomes that row's name.
        row(rows, 0).performClick();
        waitForSheet(first);
        assertEquals(2, markers().size());
        // D3: next / before step through the list's vehicles
        click(root, R.id.monitor_next_btn);
        waitForSheet(second);
        click(root, R.id.monitor_before_btn);
        waitForSheet(first);
    }

    @Test
    public void fleetCountersShowTotalAndOnline() {
        // Admin with no saved group still gets the fleet counters once the count block turns
        // VISIBLE: six vehicles, four online, as the server reports them.
        open("admin");
        waitFor("counters", () -> root.findViewById(R.id.monitor_count_cl).getVisibility() == View.VISIBLE);
        assertEquals("6", text(root, R.id.monitor_count_tv));
        assertEquals("4", text(root, R.id.monitor_online_tv));
    }

    @Test
    public void markerTapInfoTabsAndSpinnerPickTheCurrentVehicle() {
        // Two saved vehicles are both put on the map, but neither becomes current until a marker
        // is tapped.
        open("admin", 101, 102);
        // Four markers: two for each of vehicles 101 and 102.
        waitFor("markers", () -> markers().size() == 4);
        assertNull(DeviceUtil.getCurrentDevice());
        // Taps at the marker's projected screen point, so the choice goes through the map's own
        // touch handling.
        tapMarker("102");
        waitForSheet("川A10202");
        DeviceEntity d = DeviceUtil.getCurrentDevice();
        TextView place = root.findViewById(R.id.location_dec);
        assertEquals(d.addressGPS, place.getText().toString());
        // The receive time and GPS time must differ, or the switch to the second tab could not be
        // seen in time_desc_tv.
        assertNotEquals(d.rcvtime, d.gpstime);
        assertEquals(d.gpstime, text(root, R.id.time_desc_tv));
        // The tab layout's first child is its strip of tabs; child 1 is the second tab, which
        // shows the LBS address, the receive time and the LBS position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.common_tl)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(d.addressLBS, place.getText().toString());
        assertEquals(d.rcvtime, text(root, R.id.time_desc_tv));
        // The LBS coordinates are strings, parsed here as the camera target to expect.
        near(new LatLng(Double.valueOf(d.rlatLBS), Double.valueOf(d.rlonLBS)), map().getCameraPosition().target);
        click(root, R.id.spinner);
        // The spinner's popup is read from its private mPopup field; its item 0 is vehicle 101,
        // which the sheet then shows.
        ListPopupWindow list = (ListPopupWindow) field(root.findViewById(R.id.spinner), "mPopup");
        list.performItemClick(0);
        waitForSheet("川A10101");
    }

    @Test
    public void mapToolsMoveToMeAndToTheCarAndShowMileage() {
        // Set before Main is opened, as the last known GPS location in the shadow LocationManager,
        // so the own-position button has a place to move to.
        setOwnPosition(30.66, 104.06);
        openOn("川A10101", 101);
        // The own-position button centres on exactly 30.66, 104.06 within near's tolerance; the
        // car button then goes back to the vehicle.
        click(root, R.id.monitor_location_btn);
        near(new LatLng(30.66, 104.06), map().getCameraPosition().target);
        click(root, R.id.monitor_car_location_btn);
        near(DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice()), map().getCameraPosition().target);
        // Traffic and satellite are checkboxes whose effect is read back from the map's private
        // trafficEnabled and mapType fields.
        click(root, R.id.monitor_traffic_cb);
        assertEquals(true, field(map(), "trafficEnabled"));
        click(root, R.id.monitor_satellite_cb);
        assertEquals(AMap.MAP_TYPE_SATELLITE, field(map(), "mapType"));
        click(root, R.id.monitor_mil_iv);
        // The mileage popup is the latest popup window Robolectric recorded for the application.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The text joins DeviceEntity.mile into a fixed frame, e.g. a mile of 1234 gives 总里程：1234
        // km.
        assertEquals("总里程：" + DeviceUtil.getCurrentDevice().mile + " km", text(pop.getContentView(), R.id.pop_mile_tv));
    }

    @Test
    public void mapToolsWithoutAVehicleOrOwnPosition() {
        // With nothing chosen, each tool shows a toast instead of acting; each toast is awaited
        // before the next click so they are checked in order.
        open("admin");
        click(root, R.id.monitor_car_location_btn);
        waitForToast("暂无车辆位置信息");
        click(root, R.id.monitor_mil_iv);
        waitForToast("未获取到设备信息");
        click(root, R.id.monitor_panorama_btn);
        waitForToast("暂无车辆位置信息");
        click(root, R.id.monitor_location_btn);
        waitForToast("暂未获取到您的位置");
        click(root, R.id.monitor_fbtn);
        waitForToast("未获取到设备信息");
        // Next and before have no list to step through; the checks below confirm no markers
        // appeared and no screen was started by any click in this test.
        click(root, R.id.monitor_next_btn);
        click(root, R.id.monitor_before_btn);
        assertTrue(markers().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void vehicleThatNeverReportedIsNotShown() {
        // Vehicle 104 has never reported, so opening its group toasts that it is not online and
        // puts no marker on the map.
        open("admin", 104);
        waitForToast("车辆未上线");
        assertTrue(markers().isEmpty());
        // The countdown is INVISIBLE rather than GONE for a vehicle with no position.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.monitor_second_tv).getVisibility());
    }

    @Test
    public void vehicleThatNeverReportedLeavesTheOthersOnTheMap() {
        // 104 is listed first but dropped, so 101's two markers are the whole map and the first
        // marker's object is 101.
        open("admin", 104, 101);
        waitFor("markers of 101", () -> markers().size() == 2);
        assertEquals("101", ((DeviceEntity) markers().get(0).getObject()).id);
    }

    @Test
    public void refreshPositionAsksTheDevice() {
        openOn("川A10101", 101);
        // Refreshing an online device succeeds and records LastRefresh on the server's row for
        // 101.
        click(root, R.id.monitor_refresh_tv);
        waitForToast("刷新成功");
        JsonObject device = row("devices", 101);
        assertTrue(device.has("LastRefresh"));
        // row returns the live object inside server.db, so setting Online false changes the
        // server's next answer to the unsupported-refresh toast; Online is set back afterwards so
        // later tests find 101 online.
        device.addProperty("Online", false);
        click(root, R.id.monitor_refresh_tv);
        waitForToast("此设备不支持刷新位置功能");
        device.addProperty("Online", true);
    }

    @Test
    public void cancelAlarmClosesTheAlarmsAndHidesTheButton() {
        // Vehicle 105 has open alarms, so the cancel button starts VISIBLE.
        openOn("川A10505", 105);
        View button = root.findViewById(R.id.unAlarmBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(root, R.id.unAlarmBtn);
        waitForToast("报警已解除");
        assertEquals(View.INVISIBLE, button.getVisibility());
        // After cancelling, no alarm row with ObjectID 105 may still be Open.
        for (JsonElement e : server.db.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            assertFalse(a.get("ObjectID").getAsInt() == 105 && a.get("Open").getAsBoolean());
        }
        // nothing left open: the server answers RowCount 0
        click(root, R.id.unAlarmBtn);
        waitForToast("解除报警失败");
    }

    @Test
    public void navigateShowsMyPositionAndTheVehicle() {
        // Own position must exist before Main opens, because navigation puts it in the intent
        // extra navi.
        setOwnPosition(30.66, 104.06);
        openOn("川A10101", 101);
        click(root, R.id.monitor_fbtn);
        // The navi map lists its screen markers in order: my position first, then the vehicle's.
        NaviActivity navi = next(NaviActivity.class);
        assertEquals(new LatLng(30.66, 104.06), navi.getIntent().getParcelableExtra("navi"));
        TextureMapView map = navi.findViewById(R.id.navi_map_view);
        List<LatLng> shown = new ArrayList<>();
        for (Marker m : map.getMap().getMapScreenMarkers()) shown.add(m.getPosition());
        assertEquals(Arrays.asList(new LatLng(30.66, 104.06), DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice())), shown);
    }

    @Test
    public void panoramaWithoutDataSaysSoAndCloses() {
        openOn("川A10101", 101);
        // The panorama screen toasts when the position has no panorama, stays open, and is
        // finishing once 1500 ms of main-looper time has run.
        click(root, R.id.monitor_panorama_btn);
        PanormaActivity pano = next(PanormaActivity.class);
        waitForToast("该位置暂无全景图");
        assertFalse(pano.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(pano.isFinishing());
    }

    @Test
    public void liveVideoPlaysPausesAndGoesFullScreen() {
        // Vehicle 106 has video, so the video button is VISIBLE for it.
        openOn("川A10606", 106);
        assertEquals(View.VISIBLE, root.findViewById(R.id.monitor_video_btn).getVisibility());
        click(root, R.id.monitor_video_btn);
        // The video screen starts asynchronously, so the test waits for a started intent before
        // taking it.
        waitFor("video screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        RtmpVideoActivity video = next(RtmpVideoActivity.class);
        // The stream URL ends with the vehicle id, 106.
        assertEquals("rtmp://127.0.0.1/live/106", video.getIntent().getStringExtra("url"));
        View v = video.getWindow().getDecorView();
        // The first click plays and swaps the centre icon to pause; the second pauses and swaps it
        // back; icon() reads the resource the drawable was made from.
        click(v, R.id.play_icon);
        waitForToast("视频连接成功");
        assertEquals(R.mipmap.simple_player_center_pause, icon(v, R.id.play_icon));
        click(v, R.id.play_icon);
        assertEquals(R.mipmap.simple_player_center_play, icon(v, R.id.play_icon));
        // Full screen requests landscape; back while in full screen returns to portrait.
        click(v, R.id.app_video_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
    }

    @Test
    public void renewOpensPayment() {
        openOn("川A10101", 101);
        // The membership line is clickable and starts the payment screen.
        click(root, R.id.monitor_vip_tv);
        assertEquals(PayEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceInfoOpensTheDeviceDetails() {
        openOn("川A10101", 101);
        // menu() finds the entry by its label in the sheet's pager; the details screen gets the
        // vehicle id as the int extra ObjectId.
        menu("详情");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("ObjectId", 0));
    }

    @Test
    public void commandPageOfTheCurrentVehicle() throws Exception {
        openOn("川A10101", 101);
        menu("指令");
        CMDWebActivity page = next(CMDWebActivity.class);
        // The command page URL carries the login key and object id; fetch then loads that URL from
        // the server to check it is this vehicle's page.
        String url = loaded(page);
        assertEquals(ServiceUtil.getBaseUrl() + "web/order.html?loginKey=key-admin&objectId=101", url);
        assertTrue(fetch(url).contains("川A10101"));
        // The history button calls a JavaScript function in the page, which the shadow records as
        // the last loaded URL.
        click(page.getWindow().getDecorView(), R.id.web_history_ibtn);
        assertEquals("javascript:window.index_btnHistory()", loaded(page));
    }

    @Test
    public void smsPageOfTheCurrentVehicle() throws Exception {
        openOn("川A10101", 101);
        menu("短信");
        String url = loaded(next(SMSWebActivity.class));
        // Same shape as the command page, with sms.html; the fetched page must show the vehicle's
        // SIM number.
        assertEquals(ServiceUtil.getBaseUrl() + "web/sms.html?loginKey=key-admin&objectId=101", url);
        assertTrue(fetch(url).contains("SIM卡号：14800000101"));
    }

    @Test
    public void messageBroadcastFocusesItsVehicle() {
        openOn("川A10101", 101);
        // The broadcast is sent while tab 3 is selected; afterwards vehicle 102, outside the saved
        // group, is current and the map view is shown.
        tab(3);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.dorvoro.gps.receiver.MESSAGE_ACTION")
                .putExtra("message", "{\"ObjectID\":\"102\"}"));
        waitForSheet("川A10202");
        assertTrue(root.findViewById(R.id.monitor_map_view).isShown());
    }

    // ---- helpers ----

    private void tab(int i) {
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.main_tl)).getChildAt(0)).getChildAt(i).performClick();
        // Lets the tab switch settle before the caller reads views.
        idle();
    }

    /**
     * Searches each page the menu pager has created, then each item's tv label, and clicks the
     * first match; an unknown label fails the test instead of clicking nothing.
     */
    private void menu(String label) {
        ViewGroup pager = root.findViewById(R.id.monitor_vp);
        for (int p = 0; p < pager.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                if (label.equals(text(page.getChildAt(i), R.id.tv))) {
                    page.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu " + label);
    }

    private static View row(RecyclerView rows, int position) {
        // Scrolling first makes the RecyclerView bind the row; without it
        // findViewHolderForAdapterPosition gives null for rows off screen and the itemView read
        // throws.
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private AMap map() {
        return ((TextureMapView) root.findViewById(R.id.monitor_map_view)).getMap();
    }

    @SuppressWarnings("unchecked")
    private List<Marker> markers() {
        // Callers call markers() again on each poll, so a waitFor sees markers added after the
        // first read.
        return (List<Marker>) field(map(), "markers");
    }

    /**
     * Finds the vehicle marker whose DeviceEntity id matches, converts its position to a screen
     * point with the map's projection and taps there; a missing id fails the test.
     */
    private void tapMarker(String id) {
        View view = root.findViewById(R.id.monitor_map_view);
        for (Marker m : markers()) {
            if (m.getObject() instanceof DeviceEntity && id.equals(((DeviceEntity) m.getObject()).id)) {
                Point p = map().getProjection().toScreenLocation(m.getPosition());
                tap(view, p.x, p.y);
                return;
            }
        }
        throw new AssertionError("no marker " + id);
    }

    private void setOwnPosition(double lat, double lon) {
        // Only latitude and longitude are set on a GPS-provider Location, stored as the last known
        // GPS location.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * Returns the live row of a server db table whose ObjectID matches, so edits to it change what
     * the server answers; a missing id fails the test.
     */
    private static JsonObject row(String table, int objectId) {
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("ObjectID").getAsInt() == objectId) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + objectId);
    }

    private static int icon(View root, int id) {
        // The shadow drawable keeps the resource id it was created from, which the tests compare
        // to the play and pause icons.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String loaded(android.app.Activity page) {
        WebView web = page.findViewById(R.id.x5web);
        // The X5 WebView wraps an Android WebView returned by getView(); its shadow records the
        // last URL loaded, javascript: calls included.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private static void near(LatLng expected, LatLng actual) {
        // 1e-5 degrees is about a metre, so the camera must sit on the expected point, not merely
        // nearby.
        assertEquals(expected.latitude, actual.latitude, 1e-5);
        assertEquals(expected.longitude, actual.longitude, 1e-5);
    }

    private static Object field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found; a field from a superclass
            // ends in an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
