/*
 * Exercises the device tab of the details screen and DeviceDetailActivity against server.db:
 * listing and searching, deleting, adding with wheel pickers, editing, a permission-gated date
 * row, photo upload, code scanning and the plate camera. Tests open the tab with open(0), reach a
 * row by its plate text and open it through detail. Saves go through saved, so the result returns
 * to the tab and the list refreshes. Assertions then read the stored record back by ObjectID or
 * SIM2.
 */
package com.dorvoro.gps.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.camera.CameraActivity;
import com.dorvoro.gps.ui.details.device.CodeScannerActivity;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.ui.details.device.DeviceDetailActivity;
import com.dorvoro.gps.util.UserHelper;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.zxing.scanner.ScannerView;
import com.solvatro.fk.widget.edittext.SuperEditText;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

/** H1-H7: the device tab and DeviceDetailActivity (with the plate camera). */
public class DeviceTest extends DetailsBase {

    /**
     * Taps the row's content area, then waits until the plate field shows plate, the sign that the
     * detail request has filled the form.
     */
    private DeviceDetailActivity detail(View list, String plate) {
        row(list, plate).findViewById(R.id.device_content_cl).performClick();
        DeviceDetailActivity d = next(DeviceDetailActivity.class);
        waitFor("detail", () -> plate.equals(text(d.getWindow().getDecorView(), R.id.device_vehicle_plate_et)));
        return d;
    }

    @Test
    public void listsAndSearchesDevices() {
        View list = open(0);
        row(list, "川A10101");
        type(list, R.id.list_search_et, "10202");
        waitFor("search", () -> item(list, "川A10101") == null);
        // Searching 10202 leaves 川A10202, whose row must show a receive time.
        assertNotEquals("", text(row(list, "川A10202"), R.id.devices_recvTime_tv));
        // the row now shows a device that never reported: no time of the one before
        type(list, R.id.list_search_et, "868120300000104");
        waitFor("search", () -> item(list, "川A10202") == null);
        assertEquals("", text(row(list, "川A10404"), R.id.devices_recvTime_tv));
        // the clear button of the scrolled search field
        SuperEditText search = list.findViewById(R.id.list_search_et);
        search.requestFocus();
        search.scrollTo(200, 0);
        // The point is 10 px left of the right padding and 10 px above the bottom, at the field's
        // right end; with the text scrolled 200 px first, this checks the clear action still
        // answers there.
        tap(search, search.getWidth() - search.getPaddingRight() - 10, search.getHeight() - 10);
        assertEquals("", text(list, R.id.list_search_et));
        // An emptied search brings the full list back, so the first row shows again.
        row(list, "川A10101");
    }

    @Test
    public void saveBeforeTheDetailArrivedDoesNothing() throws IOException {
        // Both device id and plate are filled, so only the missing detail can stop the save.
        saveWithoutTheDetail(0, "川A10505", R.id.device_content_cl, DeviceDetailActivity.class, "868120300000105",
                R.id.device_id_et, R.id.device_vehicle_plate_et);
    }

    @Test
    public void deleteBySwipe() {
        View list = open(0);
        row(list, "川A10606").findViewById(R.id.device_delete_tv).performClick();
        waitFor("row gone", () -> item(list, "川A10606") == null);
        // The stored ObjectID 106 is looked up by number; null shows the server deleted it.
        assertNull(record("devices", "ObjectID", 106));
    }

    @Test
    public void addDeviceWithPickers() {
        View list = open(0);
        click(list, R.id.list_add_iv);
        DeviceDetailActivity d = next(DeviceDetailActivity.class);
        View v = d.getWindow().getDecorView();
        // The default query password 123456 showing marks the new record as loaded.
        waitFor("new record", () -> "123456".equals(text(v, R.id.device_pwd_et)));
        type(v, R.id.device_id_et, "868120300000777");
        type(v, R.id.device_vehicle_plate_et, "川A77777");
        click(v, R.id.device_color_view);
        // Colour index 2 must show 黄色; type index 1 and model index 2 end up stored as ObjectType
        // 2 and MDTModel 3.
        pick(R.id.dialog_wheelview, 2, R.id.dialog_sure_tv);
        click(v, R.id.device_type_view);
        pick(R.id.dialog_wheelview, 1, R.id.dialog_sure_tv);
        click(v, R.id.device_model_view);
        pick(R.id.dialog_wheelview, 2, R.id.dialog_sure_tv);
        click(v, R.id.device_time_view);
        // Index 2031 - 1900 = 131 on the time dialog's first wheel must select year 2031, which
        // the PayEndDate check confirms.
        pick(0, 2031 - 1900, R.id.picker_time_sure_tv);
        assertEquals("黄色", text(v, R.id.device_color_tv));
        assertEquals("救护车", text(v, R.id.device_type_tv));
        saved(d);
        JsonObject added = record("devices", "SIM2", "868120300000777");
        // ObjectType, MDTModel and HoldID are appended as JsonElement without getAsString, so a
        // string would print quoted; "2 3 1" also requires numbers, with HoldID 1 coming from the
        // tab's holdId extra.
        assertEquals("川A77777 黄色 123456 2 3 1 868120300000777", added.get("VehicleNum").getAsString() + " "
                + added.get("VehicleNumBackColor").getAsString() + " " + added.get("QueryPwd").getAsString() + " "
                + added.get("ObjectType") + " " + added.get("MDTModel") + " " + added.get("HoldID") + " " + added.get("SIM").getAsString());
        assertEquals("2031", added.get("PayEndDate").getAsString().substring(0, 4));
        // The new plate appearing in the list shows that saved's result reached the tab.
        row(list, "川A77777");
    }

    @Test
    public void editDevice() {
        View list = open(0);
        DeviceDetailActivity d = detail(list, "川A10505");
        View v = d.getWindow().getDecorView();
        assertEquals("868120300000105", text(v, R.id.device_id_et));
        type(v, R.id.device_vehicle_plate_et, "川A55555");
        type(v, R.id.device_contact_et, "钱七");
        saved(d);
        // The contact lands in record 105's AlldayContacter field.
        assertEquals("钱七", record("devices", "ObjectID", 105).get("AlldayContacter").getAsString());
        row(list, "川A55555");
    }

    @Test
    public void serviceEndRowDoesNothingWithout20142() {
        View list = open(0);
        UserEntity user = UserHelper.getUserEntity();
        // Integer.valueOf selects remove(Object), dropping function id 20142 rather than the
        // element at that index; the user is saved before the detail opens.
        user.FunList.remove(Integer.valueOf(20142));
        UserHelper.saveUserEntity(user);
        View row = detail(list, "川A10505").findViewById(R.id.device_time_view);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row, 10, 10);
        // No new dialog means the latest dialog is still the one from before the tap.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void photoIsUploadedOnSave() throws Exception {
        DeviceDetailActivity d = detail(open(0), "川A10101");
        View v = d.getWindow().getDecorView();
        click(v, R.id.device_photo_iv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.photo_album_tv);
        File photo = File.createTempFile("photo", ".png");
        // Seven bytes are written; the stored file's length of 7 shows the whole photo was
        // uploaded.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        // The picked media goes straight to the selector's static result listener, its compress
        // path pointing at the temp file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        saved(d);
        String name = record("devices", "ObjectID", 101).get("PhotoName").getAsString();
        assertEquals(7, server.files.get(name).length);
    }

    @Test
    public void scannedCodeFillsDeviceId() {
        DeviceDetailActivity d = detail(open(0), "川A10202");
        click(d.getWindow().getDecorView(), R.id.device_id_iv);
        CodeScannerActivity scanner = next(CodeScannerActivity.class);
        ((ScannerView) scanner.findViewById(R.id.scanView)).deliverResult("868120300000888");
        Intent result = shadowOf(scanner).getResultIntent();
        // Robolectric does not deliver results between activities, so the scanner's result code
        // and intent are handed to the detail by hand.
        shadowOf(d).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), result);
        idle();
        assertEquals("868120300000888", text(d.getWindow().getDecorView(), R.id.device_id_et));
    }

    @Test
    public void plateOcrShootsCropsAndReportsFailure() {
        DeviceDetailActivity d = detail(open(0), "川A10303");
        click(d.getWindow().getDecorView(), R.id.device_vehicle_plate_iv);
        CameraActivity camera = next(CameraActivity.class);
        View c = camera.getWindow().getDecorView();
        click(c, R.id.take_photo_button);
        waitFor("crop", () -> c.findViewById(R.id.cropView).getVisibility() == View.VISIBLE);
        click(c, R.id.rotate_button);
        click(c, R.id.confirm_button);
        waitFor("camera result", camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        // The ocr extra names a file that must be non-empty, so the cropped shot was written.
        assertEquals(true, new File(result.getStringExtra("ocr")).length() > 0);
        shadowOf(d).receiveResult(camera.getIntent(), Activity.RESULT_OK, result);
        waitForToast("识别失败");
        // After the failure toast the plate field still holds the loaded plate.
        assertEquals("川A10303", text(d.getWindow().getDecorView(), R.id.device_vehicle_plate_et));
    }

    @Test
    public void albumPictureWithoutAFilePathStillOpensTheCrop() {
        DeviceDetailActivity d = detail(open(0), "川A10303");
        click(d.getWindow().getDecorView(), R.id.device_vehicle_plate_iv);
        CameraActivity camera = next(CameraActivity.class);
        View c = camera.getWindow().getDecorView();
        click(c, R.id.album_button);
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // a picture from a provider that names no file (no DATA column)
        Uri picked = Uri.parse("content://picker/images/1");
        RoboCursor cursor = new RoboCursor();
        // With only DISPLAY_NAME there is no column to read a file path from, yet the crop view
        // must still show.
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"plate.jpg"}});
        shadowOf(app.getContentResolver()).setCursor(picked, cursor);
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals(View.VISIBLE, c.findViewById(R.id.cropView).getVisibility());
    }

    @Test
    public void saveNeedsDeviceIdAndPlate() {
        View list = open(0);
        click(list, R.id.list_add_iv);
        DeviceDetailActivity d = next(DeviceDetailActivity.class);
        View v = d.getWindow().getDecorView();
        waitFor("new record", () -> "123456".equals(text(v, R.id.device_pwd_et)));
        save(d);
        // The device id is checked before the plate: the first save reports the missing id, and
        // the second, after the id is typed, reports the missing plate.
        waitForToast(app.getString(R.string.device_input_hint) + app.getString(R.string.device_id2));
        type(v, R.id.device_id_et, "868120300000999");
        save(d);
        waitForToast(app.getString(R.string.device_input_hint) + app.getString(R.string.plate_number));
        // Neither failed save stored a record.
        assertNull(record("devices", "SIM2", "868120300000999"));
    }
}
