/*
 * Gives every test a stub server started once per class, a clean app state before each test, and
 * helpers that drive screens the way Android and a user would. Before each test the user and
 * current device are cleared and the app's server setting is pointed at the stub. Tests then call
 * login, launch or mainOnVehicle and act on views with click, type, tap and pullUp. Server replies
 * arrive on the main looper, so the helpers idle it and waitFor polls it. Screens opened through
 * launch or next are recorded, and after the test they are destroyed in reverse order.
 */
package com.dorvoro.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.app.App;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.UserHelper;
import com.solvatro.fk.util.SPUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Base of the app's tests: the server stand-in runs on 127.0.0.1 for each test class, and the
 * app's own server setting points at it. Permissions are granted unless a test denies them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected App app;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // The cast holds only while the application Robolectric creates is an App.
        app = (App) RuntimeEnvironment.getApplication();
        UserHelper.clearUser();
        DeviceUtil.clearDevice(); // static: a fresh process has no current vehicle
        // Reset before every test, because serverDown may have left the setting on a closed port.
        ServiceUtil.setServer(server.host());
        // Granted up front so screens that check storage, location or camera permission find them
        // granted; a test that needs a denial must revoke them itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /** Screens this test created: closed after it, so their timers don't run into the next test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void settle() {
        // Idles first so pending replies and posted work run before the screens go away.
        idle();
        // Reverse order closes the most recently launched screen first; screens the test already
        // destroyed are skipped.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> c = screens.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Runs main-looper work posted during the destroy callbacks.
        idle();
    }

    /** Creates a screen as Android would and keeps it to close after the test. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is ready to click.
        ActivityController<T> c = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent)).setup();
        screens.add(c);
        return c.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    /** A fresh server from the seed, for tests that change what others read. */
    protected static void restartServer() throws IOException {
        // The static field is replaced so @AfterClass stops the live server, and the app is
        // pointed at the new host, whose data starts again from the seed.
        server.stop();
        server = StubServer.start(0);
        ServiceUtil.setServer(server.host());
    }

    /** Points the app's server setting at a closed port: its next requests fail (the next test points it back). */
    protected static void serverDown() throws IOException {
        // Binding port 0 reserves a free port, and try-with-resources closes it at once, so the
        // address names a port where nothing listens and connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ServiceUtil.setServer("127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Main as admin, with the group saved on the map tab holding only this vehicle, once it is current. */
    protected MainActivity mainOnVehicle(int objectId) {
        login("admin", "123456");
        List<List<Integer>> groups = new ArrayList<>();
        groups.add(new ArrayList<>(Collections.singletonList(objectId)));
        // The saved value is a list of groups; here one group holding only objectId, e.g. [[105]]
        // for 105, written before launch so it is in place when Main starts.
        SPUtil.saveDeviceData(app, "last_current_ids", groups);
        MainActivity main = launch(MainActivity.class);
        // Compared as strings because the device id is held as a String while objectId is an int.
        waitFor("vehicle " + objectId + " current", () -> DeviceUtil.getCurrentDevice() != null
                && String.valueOf(objectId).equals(DeviceUtil.getCurrentDevice().id));
        return main;
    }

    /** Logs in through the app's own API, as the login screen does, and keeps the user. */
    protected UserEntity login(String userName, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("LoginType", 0);
        map.put("UserName", userName);
        map.put("UserPswd", password);
        map.put("OSType", 0);
        // blockingFirst waits on this thread for the first reply, so the user is saved before the
        // test goes on; a failed request throws here.
        UserEntity user = ApiHelper.getVdfApi().doLoginAccount(map).blockingFirst();
        // Status "1" is the only accepted outcome, so a refused login fails at this line rather
        // than later on a screen.
        assertEquals("1", user.Status);
        // userName and loginType are set locally, not taken from the reply, before the user is
        // saved.
        user.userName = userName;
        user.loginType = 1;
        UserHelper.saveUserEntity(user);
        return user;
    }

    protected static void idle() {
        // Runs only tasks already queued on the main looper; work still on background threads is
        // not waited for, which is why waitFor loops.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Ten-second wall-clock limit; each 10 ms sleep gives background replies time to be posted
        // before the next idle runs them.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    /** A finger down and up at (x, y) of the view, as a user taps. */
    protected static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and the up event is 50 ms later, so this is a short
        // press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Pulls up at the end of the list. */
    protected static void pullUp(RecyclerView rv) {
        // Scrolling to the last item first makes the pull start at the end of the list.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        View pull = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        // The finger moves at x=100 from y=400 to y=100, a 300-pixel upward drag, and lifts at the
        // last point; the events go to the list's parent, not the list.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** Pulls up; the next page's request runs at once, so its reply is on the main looper after the pull. */
    protected static void pullUpNow(RecyclerView rv) {
        // Replacing the io scheduler with trampoline makes work subscribed on it during the pull
        // run synchronously on this thread, so the following idle delivers the reply.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            pullUp(rv);
            idle();
        } finally {
            // reset in finally clears every RxJava hook even if the pull throws, so later tests
            // get real background threads again.
            RxJavaPlugins.reset();
        }
    }

    protected static void waitForToast(String text) {
        // String.valueOf turns a missing toast into "null", so the check never throws before the
        // first toast appears.
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next screen the app started, which must be of the given class, created as Android would. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The started intent is reused so the new screen gets the extras the app put in it.
        return launch(cls, intent);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        // setText runs text watchers right away; idle then runs work they posted.
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
