/*
 * Drives NewLoginActivity through password login, SMS-code login with its resend countdown,
 * binding an unbound phone to an account through TideActivity, and the agreement pages. Login is
 * gated twice: the button enables only once both fields are filled, and with the agreement
 * unticked a LoginDialog appears instead of a request. SMS codes are read from the server's
 * smsCodes map. Results between the login and bind screens are passed by hand with receiveResult.
 */
package com.dorvoro.gps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.dialog.LoginDialog;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.login.TideActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.web.WebActivity;
import com.dorvoro.gps.util.UserHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

/** The login screen: A3 password login, A4 SMS login, A5 bind phone, A6 agreement pages. */
public class LoginTest extends AppTest {

    private NewLoginActivity login;
    private View root;

    private void openLogin() {
        login = launch(NewLoginActivity.class);
        root = login.getWindow().getDecorView();
    }

    @Test
    public void passwordLoginNeedsTheAgreement() {
        openLogin();
        // Disabled while both fields are empty.
        assertFalse(root.findViewById(R.id.login_btn).isEnabled());
        type(root, R.id.login_pwd_un_et, "admin");
        type(root, R.id.login_pwd_code_et, "123456");
        assertTrue(root.findViewById(R.id.login_btn).isEnabled());
        click(root, R.id.login_btn);
        // With the agreement unticked, login shows the dialog; agreeing only closes it and does
        // not log in, so the screen stays open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), R.id.dialog_login_agree_btn);
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        // Ticking the checkbox lets the request go out; a wrong password toasts and the screen
        // stays.
        click(root, R.id.check_user);
        type(root, R.id.login_pwd_code_et, "wrong");
        click(root, R.id.login_btn);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        type(root, R.id.login_pwd_code_et, "123456");
        click(root, R.id.login_btn);
        // The right password finishes the screen, starts Main and saves admin as the user.
        waitFor("main screen", login::isFinishing);
        next(MainActivity.class);
        assertEquals("admin", UserHelper.getUserEntity().userName);
    }

    @Test
    public void smsLoginWithResendCountdown() {
        openLogin();
        // Switches to the SMS form; the code button first rejects an empty number, then
        // 12800000001 with a second hint, and sends only for 13800000001.
        click(root, R.id.login_type_tv);
        click(root, R.id.login_code_tv);
        waitForToast(app.getString(R.string.login_mobile_hint));
        type(root, R.id.login_mobile_et, "12800000001");
        click(root, R.id.login_code_tv);
        waitForToast(app.getString(R.string.login_mobile_hint2));

        type(root, R.id.login_mobile_et, "13800000001");
        click(root, R.id.login_code_tv);
        waitForToast(app.getString(R.string.vcode_send_suc));
        View codeTv = root.findViewById(R.id.login_code_tv);
        // The countdown lasts 60 seconds: after 30 s the button shows 30 remaining and is still
        // disabled, after 60 s it has its label back and is enabled.
        assertFalse(codeTv.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(app.getString(R.string.login_second, 30), text(root, R.id.login_code_tv));
        assertFalse(codeTv.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(app.getString(R.string.login_code), text(root, R.id.login_code_tv));
        assertTrue(codeTv.isEnabled());

        // Still disabled until a code is typed.
        assertFalse(root.findViewById(R.id.login_btn).isEnabled());
        // The code is the one the server stored for that number.
        type(root, R.id.login_phone_code_et, server.smsCodes.get("13800000001"));
        ((CheckBox) root.findViewById(R.id.check_user)).setChecked(true);
        click(root, R.id.login_btn);
        waitFor("main screen", login::isFinishing);
        next(MainActivity.class);
        assertEquals("13800000001", UserHelper.getUserEntity().mobile);
    }

    @Test
    public void unboundPhoneIsBoundToAnAccount() {
        openLogin();
        click(root, R.id.login_type_tv);
        // 13900000009 belongs to no account, so a valid code leads to the bind question instead of
        // Main.
        type(root, R.id.login_mobile_et, "13900000009");
        click(root, R.id.login_code_tv);
        waitForToast(app.getString(R.string.vcode_send_suc));
        type(root, R.id.login_phone_code_et, server.smsCodes.get("13900000009"));
        ((CheckBox) root.findViewById(R.id.check_user)).setChecked(true);
        click(root, R.id.login_btn);
        waitFor("bind question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.login_tide_title), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The bind screen is started for a result; its intent is launched directly as
        // TideActivity.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("13900000009", started.getStringExtra("mobile"));
        TideActivity tide = launch(TideActivity.class, started);
        View tideRoot = tide.getWindow().getDecorView();
        type(tideRoot, R.id.account_et, "ceshi");
        // Bind stays disabled until both account and password are filled.
        assertFalse(tideRoot.findViewById(R.id.tide_btn).isEnabled());
        type(tideRoot, R.id.pwd_et, "123456");
        click(tideRoot, R.id.tide_btn);
        waitForToast("绑定成功!正在登陆..");
        // The bind screen finishes after 800 ms and starts Main; the server's ceshi account then
        // holds the mobile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(tide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(tide).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000009", Accounts.field(server, "ceshi", "Mobile"));

        // Passing the bind screen's result back to login makes the login screen finish too.
        shadowOf(login).receiveResult(started, shadowOf(tide).getResultCode(), shadowOf(tide).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementPagesOpenLocally() throws IOException {
        // The asset files must hold the headings that findText looks for below.
        assertTrue(asset("privacy.html").contains("<h2>隐私政策</h2>"));
        assertTrue(asset("user.html").contains("<h2>用户协议</h2>"));
        openLogin();
        click(root, R.id.tv_register_agreement);
        WebActivity privacy = next(WebActivity.class);
        // The agreement pages load from the app's assets, not from the network.
        assertEquals("file:///android_asset/privacy.html", shownUrl(privacy));
        assertNotNull(findText(privacy.getWindow().getDecorView(), "隐私政策"));

        click(root, R.id.tv_register_user);
        WebActivity user = next(WebActivity.class);
        assertEquals("file:///android_asset/user.html", shownUrl(user));
        assertNotNull(findText(user.getWindow().getDecorView(), "用户协议"));
    }

    private static String shownUrl(WebActivity web) {
        ViewGroup x5 = web.findViewById(R.id.x5web);
        // The x5web container's first child is the Android WebView whose shadow records the loaded
        // URL.
        return shadowOf((WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }

    private String asset(String name) throws IOException {
        // The \A delimiter makes the Scanner return the whole asset as one token.
        try (Scanner in = new Scanner(app.getAssets().open(name), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the string, ignoring case; the
        // first one found is returned, or null when there is none.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
