/*
 * Walks the server-choice round trip. The login screen starts ServerActivity for a result, and
 * ServerActivity starts ServerAddActivity for a result. The test launches each started screen from
 * its captured intent and hands each result back with receiveResult. The added server must appear
 * in the list, come back as the SERVER extra of a RESULT_OK result, and end up as the server
 * ServiceUtil reports.
 */
package com.dorvoro.gps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.server.ServerActivity;
import com.dorvoro.gps.ui.server.ServerAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** A7: the server entry stays hidden on the login screen; the server screens work when started. */
public class ServerChoiceTest extends AppTest {

    @Test
    public void addAndPickAServer() {
        NewLoginActivity login = launch(NewLoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.login_server_tv).getVisibility());
        // the hidden entry's own handler starts the screen
        login.findViewById(R.id.login_server_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        ServerActivity servers = launch(ServerActivity.class, pick.intent);
        RecyclerView list = servers.findViewById(R.id.server_rv);
        // One server is listed before anything is added.
        assertEquals(1, list.getAdapter().getItemCount());
        // the title bar's "+" action
        ViewGroup actions = (ViewGroup) ((ViewGroup) servers.findViewById(R.id.titlebar)).getChildAt(2);
        actions.getChildAt(0).performClick();
        ShadowActivity.IntentForResult add = shadowOf(servers).getNextStartedActivityForResult();
        ServerAddActivity form = launch(ServerAddActivity.class, add.intent);
        View root = form.getWindow().getDecorView();
        click(root, R.id.server_submit_btn);
        // Submitting the empty form must be refused with the name toast, leaving the form open.
        waitForToast("请输入服务器名称");
        type(root, R.id.add_name, "本地测试");
        type(root, R.id.add_address, "198.51.100.7:8080");
        click(root, R.id.server_submit_btn);
        assertTrue(form.isFinishing());
        // Passes the form's result code and intent back to the list screen, which then adds the
        // row.
        shadowOf(servers).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The new server is the second row, at position 1.
        assertEquals("198.51.100.7:8080", text(list.getChildAt(1), R.id.server_addr));

        list.getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.server_selected).getVisibility());
        // Picking a row marks it selected and sets the list screen's result to RESULT_OK with the
        // address in SERVER.
        assertEquals(Activity.RESULT_OK, shadowOf(servers).getResultCode());
        Intent picked = shadowOf(servers).getResultIntent();
        assertEquals("198.51.100.7:8080", picked.getStringExtra("SERVER"));

        // back on the login screen the pick becomes the server in use
        shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("198.51.100.7:8080", ServiceUtil.getServer());
    }
}
