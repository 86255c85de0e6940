/*
 * Walks the real start path: the splash screen's started intent leads to login, the seeded
 * credentials are typed and submitted, and when login finishes the started Main is created from
 * its intent and drawn to a PNG. Each screen reached is printed with its class and title.
 */
package com.dorvoro.gps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: the app from its launcher, as Android runs it, against the server stand-in: splash,
 * login with the seeded account, main screen. Prints each screen and writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherLeadsThroughLoginToMain() throws IOException {
        SplashActivity splash = launch(SplashActivity.class);
        show(splash);
        NewLoginActivity login = next(NewLoginActivity.class);
        show(login);
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_pwd_un_et, "admin");
        type(root, R.id.login_pwd_code_et, "123456");
        ((CheckBox) root.findViewById(R.id.check_user)).setChecked(true);
        click(root, R.id.login_btn);
        // Login finishing is the sign that the reply arrived; next then checks that the screen it
        // started is Main.
        waitFor("main screen", login::isFinishing);
        MainActivity main = next(MainActivity.class);
        idle();
        show(main);
        screenshot(main, "main_activity.png");
    }

    private static void show(Activity a) {
        System.out.println("screen: " + a.getClass().getSimpleName() + " (" + a.getTitle() + ")");
    }

    private static void screenshot(Activity a, String name) throws IOException {
        View decor = a.getWindow().getDecorView();
        // The qualifiers give a 411x891 dp screen at xhdpi, 2 pixels per dp, i.e. 822x1782 pixels;
        // NATIVE graphics mode makes draw produce real pixels into the bitmap.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        // Passes if the directory exists or was just made; the path is relative to the working
        // directory of the test run.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name).getPath());
    }
}
