/*
 * Runs a full-screen capture-and-crop flow: the user takes a photo or picks one from the gallery,
 * then adjusts it in a crop view under a frame overlay. The cropped image is written as a JPEG to
 * a time-named file in app storage, and its path is returned under the "ocr" extra. The screen
 * switches between a shooting state and a cropping state by toggling view groups and pausing or
 * resuming the camera. outputFile is shared: a taken photo is written there, and the crop result
 * overwrites it.
 */
package com.dorvoro.gps.ui.camera;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.toast.Toasty;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.TimeUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机拍照及裁剪界面
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    @BindView(R.id.cameraView) CameraView mCameraView;
    @BindView(R.id.cropView) CropView mCropView;
    @BindView(R.id.picture_group) Group mPictureGroup;
    @BindView(R.id.crop_group) Group mCropGroup;
    @BindView(R.id.light_button) ImageView mLightBtn;
    @BindView(R.id.ovlayView) FrameOverlayView mOvlayView;

    private File outputFile;
    /**
     * Created while the activity is constructed, so it posts to the main thread; the picture
     * callback uses it to reach the UI.
     */
    private Handler handler = new Handler();
    /**
     * Holds the permission request subscription so that onDestroy can dispose of it.
     */
    private Disposable mDisposable;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_camera;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    /**
     * 设置全屏
     */
    @Override
    public void setContentView(View view) {
        // A window feature must be requested before content is set, so the no-title feature and
        // the fullscreen flag are applied here before delegating.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(view);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // The file is named from the current time and is reused both for the taken photo and for
        // the cropped result.
        outputFile = new File(this.mContext.getFilesDir(), TimeUtil.getNowTime() + ".jpg");
    }

    @OnClick({R.id.light_button, R.id.take_photo_button, R.id.album_button,
            R.id.confirm_button, R.id.rotate_button, R.id.cancel_button})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.light_button:
                // 切换闪关灯状态：0 关闭，1 打开
                if (mCameraView.getCameraControl().getFlashMode() == ICameraControl.FLASH_MODE_OFF) {
                    mCameraView.getCameraControl().setFlashMode(ICameraControl.FLASH_MODE_TORCH);
                } else {
                    mCameraView.getCameraControl().setFlashMode(ICameraControl.FLASH_MODE_OFF);
                }
                updateFlashMode();
                break;
            case R.id.take_photo_button:
                // 拍照并获取本地路径
                mCameraView.takePicture(outputFile, takePictureCallback);
                break;
            case R.id.album_button:
                startAlbum();
                break;
            case R.id.confirm_button:
                cropPicture();
                break;
            case R.id.rotate_button:
                mCropView.rotate(90);
                break;
            case R.id.cancel_button:
                // Drops the loaded image from the crop view before returning to the camera
                // preview.
                mCropView.setFilePath(null);
                showTakePicture();
                break;
        }
    }

    /**
     * 拍照回调获取路径后跳转到裁剪页面
     */
    private CameraView.OnTakePictureCallback takePictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(Bitmap bitmap) {
            // The bitmap argument is not used. The switch is posted to the main-thread handler,
            // and the crop view loads the photo from outputFile by path.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCropView.setFilePath(outputFile.getAbsolutePath());
                    showCrop();
                }
            });
        }
    };

    /**
     * 裁剪图片
     */
    private void cropPicture() {
        // The overlay's frame rectangle chooses the region of the crop view to keep.
        Rect cropRect = mOvlayView.getFrameRect();
        Bitmap bitmap = mCropView.crop(cropRect);
        doConfirmResult(bitmap);
    }

    /**
     * 返回裁剪结果
     */
    private void doConfirmResult(Bitmap bitmap) {
        // Compression and the file write run on the camera thread pool. An IOException is only
        // printed, and the result intent is set either way.
        CameraThreadPool.execute(() -> {
            try {
                FileOutputStream out = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns RESULT_OK with the file's absolute path under "ocr", then closes the
            // activity.
            Intent intent = new Intent();
            intent.putExtra("ocr", outputFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 返回到拍照界面
     */
    private void showTakePicture() {
        // Shooting state: the camera and its controls are visible, while the crop controls, crop
        // view and overlay are hidden.
        mCropGroup.setVisibility(View.GONE);
        mPictureGroup.setVisibility(View.VISIBLE);
        mCameraView.setVisibility(View.VISIBLE);
        mCropView.setVisibility(View.GONE);
        mOvlayView.setVisibility(View.GONE);
        // The preview resumes and the flash icon is refreshed to match the current mode.
        mCameraView.getCameraControl().resume();
        updateFlashMode();
    }

    /**
     * 显示裁剪界面
     */
    private void showCrop() {
        mPictureGroup.setVisibility(View.GONE);
        mCropGroup.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the camera view laid out while it is hidden, and its
        // preview is paused.
        mCameraView.setVisibility(View.INVISIBLE);
        mCropView.setVisibility(View.VISIBLE);
        mOvlayView.setVisibility(View.VISIBLE);
        mCameraView.getCameraControl().pause();
        updateFlashMode();
    }

    private void updateFlashMode() {
        if (mCameraView.getCameraControl().getFlashMode() == ICameraControl.FLASH_MODE_TORCH) {
            mLightBtn.setImageResource(R.mipmap.bd_ocr_light_on);
        } else {
            mLightBtn.setImageResource(R.mipmap.bd_ocr_light_off);
        }
    }

    /**
     * 开启系统相册
     */
    private void startAlbum() {
        // Storage read permission is requested first. The picker opens only if it is granted;
        // otherwise a hint toast is shown.
        mDisposable = new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            } else {
                Toasty.normal(this, R.string.permission_hint_storage).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A successful pick loads the chosen file into the crop view. A cancelled or empty
            // result resumes the camera and stays in the shooting state.
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                mCropView.setFilePath(getRealPathFromURI(uri));
                showCrop();
            } else {
                mCameraView.getCameraControl().resume();
            }
        }
    }

    /**
     * 获取本地相册真实地址
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Resolves a content URI to a file path through its DATA column. If the query throws or
        // returns null, the URI's own path is used instead.
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, null, null, null, null);
        } catch(Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Reads the DATA column of the first row, so the URI is expected to point at a single
            // image. Without a row or that column the URI's own path is used, as above.
            boolean hasRow = cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String fileName = hasRow && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            cursor.close();
            return fileName;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pool's autofocus timer and disposes of a pending permission request, so its
        // callback does not open the picker for a destroyed activity.
        CameraThreadPool.cancelAutoFocusTimer();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
