/*
 * Drives the main screen through Robolectric against the test server: each test logs a seeded
 * account in, launches MainActivity and checks what that account gets. Multi-vehicle accounts get
 * five tabs with Monitor shown first. A personal account gets only the Monitor screen with its own
 * exit button. Both log-out routes end in loggedOut's shared checks. shown and lightStatusBar read
 * the visible tab and the status-bar mode straight from the activity, so the assertions hold
 * whichever way a tab was reached.
 */
package com.dorvoro.gps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.alarm.AlarmFragment;
import com.dorvoro.gps.ui.contorl.ContorlFragment;
import com.dorvoro.gps.ui.home.HomeFragment;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.me.MeFragment;
import com.dorvoro.gps.ui.monitor.MonitorFragment;
import com.dorvoro.gps.util.UserHelper;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

/** The main screen: B1 push registration, B2 tabs and the single-vehicle main, B5 log out. */
public class MainTest extends AppTest {

    /**
     * Logs in with the shared test password before the launch, then idles the main looper once so
     * the first fragment transaction has run before the caller inspects fragments.
     */
    private MainActivity openMain(String user) {
        login(user, "123456");
        MainActivity main = launch(MainActivity.class);
        idle();
        return main;
    }

    @Test
    public void mainRegistersForPush() {
        openMain("admin");
        // The id is read once after launch; the wait then polls the server until the account row
        // holds that same id.
        String id = JPushInterface.getRegistrationID(app);
        waitFor("registration id on the server", () -> id.equals(Accounts.field(server, "admin", "registration_id")));
    }

    @Test
    public void tabsSwitchAndMapTabIsLight() {
        MainActivity main = openMain("chengdu");
        // main_gp holds the tab bar; it is visible for this account and gone for car101 in
        // personalUserGetsTheSingleVehicleMain.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_gp).getVisibility());
        assertTrue(shown(main) instanceof MonitorFragment);
        assertTrue(lightStatusBar(main));
        // The tab bar's order, so expected[i] is the fragment tab i must show; index 2 is Monitor.
        Class<?>[] expected = {HomeFragment.class, ContorlFragment.class, MonitorFragment.class,
                AlarmFragment.class, MeFragment.class};
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        // Index 2 is skipped because Monitor is reached through main_iv below; every other tab
        // must show its fragment with a dark status bar.
        for (int i : new int[]{0, 1, 3, 4}) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(expected[i], shown(main).getClass());
            assertEquals(false, lightStatusBar(main));
        }
        // main_iv brings Monitor back, which restores the light status bar.
        click(main.getWindow().getDecorView(), R.id.main_iv);
        assertTrue(shown(main) instanceof MonitorFragment);
        assertTrue(lightStatusBar(main));
    }

    @Test
    public void personalUserGetsTheSingleVehicleMain() {
        MainActivity main = openMain("car101");
        assertEquals(View.GONE, main.findViewById(R.id.main_gp).getVisibility());
        // Exactly one fragment exists, so no tab fragments were created alongside Monitor.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof MonitorFragment);
        View exit = main.findViewById(R.id.monitor_exit_iv);
        assertEquals(View.VISIBLE, exit.getVisibility());
        // B5 from the single-vehicle main
        exit.performClick();
        loggedOut(main, "car101");
    }

    @Test
    public void logoutFromMeTab() {
        MainActivity main = openMain("admin");
        // Waiting until the id is non-empty means the empty id asserted in loggedOut proves
        // log-out cleared it, not that it was never set.
        waitFor("push registered", () -> !"".equals(String.valueOf(Accounts.field(server, "admin", "registration_id"))));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(0);
        // Tab 4 is the Me tab, which holds logout_btn.
        tabs.getChildAt(4).performClick();
        click(main.getWindow().getDecorView(), R.id.logout_btn);
        loggedOut(main, "admin");
    }

    /**
     * Shared end state of both log-out routes: the local user is gone, the server's registration
     * id is empty, main is finishing, push is stopped and the login screen was started next.
     */
    private void loggedOut(MainActivity main, String user) {
        waitFor("logged out", () -> UserHelper.getUserEntity() == null);
        assertEquals("", Accounts.field(server, user, "registration_id"));
        assertTrue(main.isFinishing());
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looks only at fragments in the main_fl container that are not hidden; the assertion fails if
     * two are visible at once, and null is returned when none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_fl && !f.isHidden()) {
                assertNull("one tab shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * True when the decor view carries the light status bar flag; the bitmask test ignores every
     * other system UI flag.
     */
    private static boolean lightStatusBar(MainActivity main) {
        return (main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
