/*
 * Covers the three-step forgotten-password flow of ForgetPwdActivity and the change-password form
 * of UpdatePwdActivity against the test server. Each test types into fields found from the
 * window's decor view, taps a button and waits for the toast that step must show. This hits each
 * validation rule once before the valid input goes through. Success is proven twice: the screen
 * finishes after its delayed close, and the server's account row holds the new password.
 */
package com.dorvoro.gps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.me.pwd.UpdatePwdActivity;
import com.dorvoro.gps.ui.pwd.ForgetPwdActivity;

import org.junit.Test;

import java.time.Duration;

/** A8 forgotten password in three steps (and back from the last one), A9 change password. */
public class PasswordTest extends AppTest {

    @Test
    public void forgottenPasswordIsReset() {
        NewLoginActivity login = launch(NewLoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.login_forget_pwd_tv);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        View root = forget.getWindow().getDecorView();
        // step 1: the account's mobile
        type(root, R.id.account_number_et, "1380000000");
        assertFalse(root.findViewById(R.id.account_next_btn).isEnabled());
        type(root, R.id.account_number_et, "13800000003");
        click(root, R.id.account_next_btn);
        // step 2: the SMS code
        assertEquals("13800000003", text(root, R.id.vcode_number_tv));
        click(root, R.id.vcode_send_tv);
        waitForToast(app.getString(R.string.vcode_send_suc));
        // A wrong code must first give the server's error toast; the right code is then taken from
        // the codes the test server recorded when sending.
        type(root, R.id.vcode_et, "000000");
        click(root, R.id.vcode_next_btn);
        waitForToast("验证码错误");
        type(root, R.id.vcode_et, server.smsCodes.get("13800000003"));
        click(root, R.id.vcode_next_btn);
        // Step 3 has replaced step 2 once the new-password field exists and the step 2 number
        // label is gone.
        waitFor("new password step", () -> root.findViewById(R.id.pwd_new_et) != null
                && root.findViewById(R.id.vcode_number_tv) == null);
        // step 3: the new password twice
        type(root, R.id.pwd_new_et, "654321");
        // The confirmation field of this step reuses the vcode_et id; 654320 differs from 654321
        // to trigger the mismatch toast.
        type(root, R.id.vcode_et, "654320");
        click(root, R.id.vcode_btn);
        waitForToast(app.getString(R.string.pwd_equal_fail));
        type(root, R.id.vcode_et, "654321");
        click(root, R.id.vcode_btn);
        waitForToast(app.getString(R.string.pwd_chang_suc));
        // Advances the main looper clock by 800 ms so the delayed close after success runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(forget.isFinishing());
        // The mobile typed in step 1 belongs to the chengdu account in the test data.
        assertEquals("654321", Accounts.field(server, "chengdu", "UserPassword"));
    }

    @Test
    public void goingBackRightAfterTheNewPasswordIsSet() {
        // Starts the screen directly and navigates to the new-password step with the mobile
        // argument, skipping the first two steps.
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        Bundle mobile = new Bundle();
        mobile.putString("mobile", "13800000003");
        Navigation.findNavController(forget, R.id.nav_forget_password_fragment).navigate(R.id.inputPwdFragment, mobile);
        idle();
        View root = forget.getWindow().getDecorView();
        type(root, R.id.pwd_new_et, "654321");
        type(root, R.id.vcode_et, "654321");
        click(root, R.id.vcode_btn);
        waitForToast(app.getString(R.string.pwd_chang_suc));
        // the title bar's back arrow, before the step closes the screen
        ((ViewGroup) forget.findViewById(R.id.froget_pwd_titlebar)).getChildAt(0).performClick();
        // One second is longer than the 800 ms that sufficed above, so a pending close would have
        // run by now; the screen must instead still be open and back on step 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(forget.isFinishing());
        assertTrue(root.findViewById(R.id.account_number_et).isShown());
    }

    @Test
    public void passwordIsChanged() {
        login("wuliu", "123456");
        UpdatePwdActivity screen = launch(UpdatePwdActivity.class);
        View root = screen.getWindow().getDecorView();
        // Empty fields are rejected one at a time in form order: old, new, then confirmation, each
        // with its own toast.
        click(root, R.id.pwd_btn);
        waitForToast(app.getString(R.string.pwd_old));
        type(root, R.id.pwd_old_et, "123456");
        click(root, R.id.pwd_btn);
        waitForToast(app.getString(R.string.pwd_new));
        type(root, R.id.pwd_new_et, "abcdef");
        click(root, R.id.pwd_btn);
        waitForToast(app.getString(R.string.pwd_new2));
        type(root, R.id.pwd_new2_et, "abcdeg");
        click(root, R.id.pwd_btn);
        waitForToast(app.getString(R.string.error_new_pwd));
        type(root, R.id.pwd_new2_et, "abcdef");
        // New and confirmation now match, so the wrong old password is the only error left, and
        // its toast must come from the server.
        type(root, R.id.pwd_old_et, "000000");
        click(root, R.id.pwd_btn);
        waitForToast("原密码错误");
        type(root, R.id.pwd_old_et, "123456");
        click(root, R.id.pwd_btn);
        waitForToast(app.getString(R.string.pwd_update_suc));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.isFinishing());
        assertEquals("abcdef", Accounts.field(server, "wuliu", "UserPassword"));
    }
}
