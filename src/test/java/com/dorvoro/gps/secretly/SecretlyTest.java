/*
 * Lists, opens and adds inspection records for vehicle 101, reached through the fifth entry of the
 * Monitor sheet's menu pager. Every test restarts the server first, and the counts rely on that:
 * two records listed, three rows in the secretly table. Adding fills the form through pickers, a
 * typed name and a photo handed to the picture selector's static listener, then checks the saved
 * row and the uploaded file on the server and that the list reloads from the result.
 */
package com.dorvoro.gps.secretly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvoro.gps.AppTest;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.adapter.GridImageAdapter;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.monitor.secretly.SecretlyActivity;
import com.dorvoro.gps.ui.monitor.secretly.SecretlyDetailActivity;
import com.dorvoro.gps.ui.monitor.secretly.SecretlyDetailAddActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** D16/D17: inspection records of vehicle 101 (VehicleID 201: seeded records 1 and 3), from the Monitor tab's sheet menu. */
public class SecretlyTest extends AppTest {
    /**
     * Set by openList; the add tests click its button and hand it the add screen's result.
     */
    private SecretlyActivity list;
    private RecyclerView rows;

    @Before
    public void freshServer() throws IOException {
        restartServer(); // each test starts from the seeded records
    }

    private void openList() {
        MainActivity main = mainOnVehicle(101);
        ViewPager menu = main.findViewById(R.id.monitor_vp);
        // The pager's pages appear only after the vehicle loads, so its first page is read once it
        // has children.
        waitFor("sheet menu", () -> menu.getAdapter() != null && menu.getChildCount() > 0);
        RecyclerView page = (RecyclerView) menu.getChildAt(0);
        idle();
        // Adapter position 4 must hold the inspection entry; the label check makes a reordered
        // menu fail here rather than open the wrong screen.
        View entry = page.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("暗访", text(entry, R.id.tv));
        entry.performClick();
        list = next(SecretlyActivity.class);
        rows = list.findViewById(R.id.secretly_rv);
        waitFor("records", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    private View row(int position) {
        // Idles first so pending layout has bound the holder; only rows already laid out can be
        // read.
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsRecordsAndOpensOne() {
        openList();
        // Only two of the seeded rows belong to this vehicle.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("陈勘察", text(row(0), R.id.item_sc_os_tv));
        assertEquals("优秀", text(row(0), R.id.item_sc_level_tv));
        row(0).performClick();
        View detail = next(SecretlyDetailActivity.class).getWindow().getDecorView();
        assertEquals("车辆检查", text(detail, R.id.sc_type_tv));
        assertEquals("2026-12-14 10:30:00", text(detail, R.id.sc_time_tv));
        assertEquals("车况良好，设备安装牢固", text(detail, R.id.form_remark_tv));
        // Photos are read from the detail grid's adapter; the second one's path is an upload URL
        // on the server's host.
        List<LocalMedia> photos = ((GridImageAdapter) ((RecyclerView) detail.findViewById(R.id.photoRecv)).getAdapter()).getData();
        assertEquals(2, photos.size());
        assertEquals("http://" + server.host() + "/upload/image/sc_1_b.png", photos.get(1).getPath());
    }

    @Test
    public void addsRecordWithPhoto() throws IOException {
        openList();
        click(list.getWindow().getDecorView(), R.id.secretly_fab);
        SecretlyDetailAddActivity add = next(SecretlyDetailAddActivity.class);
        View form = add.getWindow().getDecorView();
        // pick accepts each dialog's preselected entry, so type, time and rating take the dialogs'
        // defaults; the saved row then shows type 车辆检查 and score type 1.
        pick(form, R.id.typeView, R.id.dialog_choise_btn);
        pick(form, R.id.timeView, R.id.picker_time_sure_tv);
        type(form, R.id.sc_ob_et, "李勘察");
        pick(form, R.id.pjView, R.id.dialog_choise_btn);
        RecyclerView grid = form.findViewById(R.id.photoRecv);
        // Tapping the first grid cell opens the picture picker; the test then answers through the
        // static PictureSelectionConfig.listener as if that file had been chosen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        File photo = File.createTempFile("photo", ".png");
        // A few bytes in a temp file; only their length is compared after upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        click(form, R.id.sc_add_submit);
        waitForToast(app.getString(R.string.succss));
        // 800 ms of main-looper time runs before the add screen's result code is read.
        shadowOf(add.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Index 3 is the fourth row, the new one, since the table starts with three.
        JsonObject saved = server.db.getAsJsonArray("secretly").get(3).getAsJsonObject();
        assertEquals(201, saved.get("VehicleID").getAsInt());
        assertEquals("车辆检查", saved.get("EventType").getAsString());
        assertEquals(text(form, R.id.sc_time_tv), saved.get("EventTime").getAsString());
        assertEquals(1, saved.get("EventScoreType").getAsInt());
        // The upload is stored under the row's ImageName and must have the temp file's length.
        assertEquals(photo.length(), server.files.get(saved.get("ImageName").getAsString()).length);

        // The list is handed the add screen's result directly, which makes it reload to three
        // records.
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitFor("new record listed", () -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void requiredFieldsInOrder() {
        openList();
        click(list.getWindow().getDecorView(), R.id.secretly_fab);
        View form = next(SecretlyDetailAddActivity.class).getWindow().getDecorView();
        // Each submit shows the toast for the first empty field, in form order: type, time,
        // inspector, rating; the field is then filled and submit tried again.
        submit(form, "请选择类型");
        pick(form, R.id.typeView, R.id.dialog_choise_btn);
        submit(form, "请选择时间");
        pick(form, R.id.timeView, R.id.picker_time_sure_tv);
        submit(form, "请填写勘察人员");
        type(form, R.id.sc_ob_et, "李勘察");
        submit(form, "请选择评价");
        // No incomplete submit reached the server: the table still holds its three seeded rows.
        assertEquals(3, server.db.getAsJsonArray("secretly").size());
    }

    /** Opens a picker from the form and confirms its preselected entry. */
    private static void pick(View form, int field, int confirm) {
        click(form, field);
        // The dialog is the latest one Robolectric recorded, so it must be read right after the
        // click that opens it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm);
    }

    private static void submit(View form, String toast) {
        click(form, R.id.sc_add_submit);
        waitForToast(toast);
    }
}
