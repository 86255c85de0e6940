/*
 * Launches SplashActivity from three starting states: location permission denied, a saved user
 * whose token the server accepts, and one whose LoginKey it rejects. The permission request is
 * answered by calling onRequestPermissionsResult by hand with the request's own code. The two
 * token tests differ only in the user saved before launch.
 */
package com.dorvoro.gps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.splash.SplashActivity;
import com.dorvoro.gps.util.UserHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** A1 permission gate and A2 token login, from the launcher. */
public class LaunchTest extends AppTest {

    @Test
    public void deniedPermissionClosesTheApp() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = launch(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        // Answers with the request code and permissions the splash asked for, so its handler takes
        // this as its own request.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast(app.getString(R.string.permission_must_hint));
        assertFalse(splash.isFinishing());
        // The splash stays open while the toast shows and is finishing after 800 ms of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.isFinishing());
        // the system's permission dialog was the only screen started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedTokenLogsInToMain() {
        UserEntity user = login("admin", "123456");
        // Type is cleared so that seeing it filled after launch proves the saved user was
        // replaced.
        user.Type = null;
        UserHelper.saveUserEntity(user);
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("token login", splash::isFinishing);
        next(MainActivity.class);
        // the account as the server now gives it, with the name kept from the stored user
        assertEquals("1", UserHelper.getUserEntity().Type);
        assertEquals("admin", UserHelper.getUserEntity().userName);
    }

    @Test
    public void staleTokenGoesToLogin() {
        UserEntity user = login("admin", "123456");
        // An unknown LoginKey makes the server refuse the token, so the splash opens the login
        // screen instead of Main.
        user.LoginKey = "expired";
        UserHelper.saveUserEntity(user);
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("token refused", splash::isFinishing);
        next(NewLoginActivity.class);
    }
}
