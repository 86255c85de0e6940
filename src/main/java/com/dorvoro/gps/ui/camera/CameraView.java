/*
 * Hosts a TextureView whose surface callbacks drive an inner controller that opens the back
 * camera, picks preview and picture sizes, starts the preview and keeps it focusing. The
 * controller opens the camera only when it is not paused, no camera is open yet and a surface
 * exists. Surface-available, window-visible and resume events all lead to startIfReady, while
 * pause, a hidden window, detach and surface loss all lead to release. Captured JPEGs are decoded,
 * rotated and saved on the CameraThreadPool thread, and the caller's callback gets the bitmap
 * there. With no camera open, a grey picture takes the capture's place.
 */
package com.dorvoro.gps.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera preview for the photo screen, on the back camera (android.hardware.Camera). The preview
 * starts once the view's surface is ready and stops while the view is paused or off screen.
 * Without a usable camera (no permission, no device, a test environment) takePicture still
 * delivers a plain grey picture of the view's size, so the screen's flow keeps working.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView";

    /**
     * Created in code to fill the frame; its surface listener is the controller, so no layout file
     * is involved.
     */
    private final TextureView mTextureView;
    /**
     * One controller for the whole lifetime of the view; getCameraControl exposes it as
     * ICameraControl for pause, resume and the torch setting.
     */
    private final CameraControl mCameraControl = new CameraControl();

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Black shows until the first preview frame arrives.
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(mCameraControl);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ICameraControl getCameraControl() {
        return mCameraControl;
    }

    /**
     * Takes a picture, writes it as JPEG to outputFile and then calls callback on the camera
     * thread with the picture.
     */
    public void takePicture(final File outputFile, final OnTakePictureCallback callback) {
        // The controller also returns true while an earlier capture is still pending; then no
        // picture is taken, no fallback runs and this callback is never called.
        if (!mCameraControl.takePicture(outputFile, callback)) {
            // The fallback uses the view's own size, or 640x480 when the view has not been laid
            // out yet (width or height 0).
            final int width = getWidth() > 0 ? getWidth() : 640;
            final int height = getHeight() > 0 ? getHeight() : 480;
            // The fallback picture is made on the camera thread like a real one, so the callback
            // runs on the same thread either way.
            CameraThreadPool.execute(() -> {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                save(bitmap, outputFile);
                if (callback != null) {
                    callback.onPictureTaken(bitmap);
                }
            });
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Leaving the screen releases the camera for other apps; coming back reopens it.
        if (visibility == View.VISIBLE) {
            mCameraControl.startIfReady();
        } else {
            mCameraControl.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching releases the camera even when no visibility change came first.
        super.onDetachedFromWindow();
        mCameraControl.release();
        CameraThreadPool.cancelAutoFocusTimer();
    }

    private static void save(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 of 100. An IOException from opening the file is only logged, and the
            // caller still invokes the callback with the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "save picture failed", e);
        } finally {
            // The stream is closed whether or not writing succeeded; a failure while closing is
            // ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Receives the picture once it has been saved.
     */
    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    /**
     * The back camera bound to mTextureView.
     */
    private class CameraControl implements ICameraControl, TextureView.SurfaceTextureListener {
        /**
         * Non-null exactly while the camera is open; every method checks it before touching the
         * camera.
         */
        private Camera mCamera;
        /**
         * The TextureView's surface, set when it becomes available and cleared when it is
         * destroyed, so startIfReady knows whether a preview target exists.
         */
        private SurfaceTexture mSurfaceTexture;
        /**
         * Holds only FLASH_MODE_OFF or FLASH_MODE_TORCH and survives release, so reopening the
         * camera reapplies the last choice.
         */
        private int mFlashMode = FLASH_MODE_OFF;
        /**
         * Rotation computed when the camera opened; takePicture copies it so the saved picture
         * turns the same way as the preview.
         */
        private int mRotation;
        /**
         * Set by pause and cleared by resume; while it is set, surface and visibility events
         * cannot reopen the camera.
         */
        private boolean mPaused;
        /**
         * True from a capture request until its JPEG arrives. It blocks a second capture and
         * suspends auto-focus meanwhile, and release resets it.
         */
        private boolean mTakingPicture;

        @Override
        public int getFlashMode() {
            return mFlashMode;
        }

        @Override
        public void setFlashMode(int flashMode) {
            // Any value other than FLASH_MODE_TORCH, including an unknown mode, is stored as off.
            mFlashMode = flashMode == FLASH_MODE_TORCH ? FLASH_MODE_TORCH : FLASH_MODE_OFF;
            // With no camera open this only records the mode; startIfReady applies it once the
            // preview starts.
            applyFlashMode();
        }

        @Override
        public void pause() {
            mPaused = true;
            release();
        }

        @Override
        public void resume() {
            mPaused = false;
            startIfReady();
        }

        void startIfReady() {
            if (mPaused || mCamera != null || mSurfaceTexture == null) {
                return;
            }
            try {
                // Camera.open() without an argument opens the first back-facing camera and returns
                // null when the device has none.
                mCamera = Camera.open();
                if (mCamera == null) {
                    return;
                }
                // Rotation is read once per open; onSurfaceTextureSizeChanged does nothing, so a
                // later display rotation is picked up only when the camera reopens.
                mRotation = getRotationDegrees();
                mCamera.setDisplayOrientation(mRotation);
                Camera.Parameters parameters = mCamera.getParameters();
                // The preview is capped at 1920*1080 = 2,073,600 pixels and the picture at
                // 2560*1920 = 4,915,200 pixels; pickSize chooses within each cap.
                Camera.Size preview = pickSize(parameters.getSupportedPreviewSizes(), 1920 * 1080);
                if (preview != null) {
                    parameters.setPreviewSize(preview.width, preview.height);
                }
                Camera.Size picture = pickSize(parameters.getSupportedPictureSizes(), 2560 * 1920);
                if (picture != null) {
                    parameters.setPictureSize(picture.width, picture.height);
                }
                // Sizes are applied before startPreview. The flash is applied afterwards through
                // applyFlashMode, which reads the parameters back from the open camera.
                mCamera.setParameters(parameters);
                mCamera.setPreviewTexture(mSurfaceTexture);
                mCamera.startPreview();
                applyFlashMode();
                // Auto-focus starts only after the preview started without an exception.
                CameraThreadPool.createAutoFocusTimerTask(this::autoFocus, 2000);
            } catch (Exception e) {
                // No permission or no camera: takePicture falls back to a plain picture.
                Log.e(TAG, "open camera failed", e);
                // Releasing after a partial open frees a camera that opened but failed to
                // configure, and returns mCamera to null so a later event can retry.
                release();
            }
        }

        void release() {
            // The timer stops first so no new focus task is queued; autoFocus also checks mCamera
            // for a task that was already posted.
            CameraThreadPool.cancelAutoFocusTimer();
            if (mCamera != null) {
                try {
                    mCamera.stopPreview();
                    mCamera.release();
                } catch (Exception e) {
                    Log.e(TAG, "release camera failed", e);
                }
                // Cleared even when stopPreview or release threw, so startIfReady can open the
                // camera again.
                mCamera = null;
            }
            // Reset so that a capture cut off by release does not block the next takePicture.
            mTakingPicture = false;
        }

        /**
         * Returns false when no camera is open, so the caller falls back to a plain picture.
         */
        boolean takePicture(final File outputFile, final OnTakePictureCallback callback) {
            if (mCamera == null) {
                return false;
            }
            // A request during a pending capture reports success without taking a picture, so the
            // caller does not save the grey fallback either.
            if (mTakingPicture) {
                return true;
            }
            mTakingPicture = true;
            try {
                // Copied so that this capture keeps its rotation even if the camera reopens with
                // another rotation before the background work runs.
                final int rotation = mRotation;
                // Only the JPEG callback is given; the shutter and raw callbacks are null.
                mCamera.takePicture(null, null, (data, camera) -> {
                    // Cleared as soon as the JPEG data arrives, before decoding, so the next
                    // capture can start while this one is still being saved.
                    mTakingPicture = false;
                    CameraThreadPool.execute(() -> {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Undecodable data ends the capture here: nothing is saved and the
                        // callback is not called.
                        if (bitmap == null) {
                            return;
                        }
                        if (rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            // Example: a rotation of 90 turns a 2560x1920 capture into an upright
                            // 1920x2560 bitmap; the last argument, true, filters the resampled
                            // pixels.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        save(bitmap, outputFile);
                        if (callback != null) {
                            callback.onPictureTaken(bitmap);
                        }
                    });
                });
                return true;
            } catch (Exception e) {
                Log.e(TAG, "take picture failed", e);
                // When the camera throws, the flag is reset and false makes CameraView save the
                // grey fallback instead.
                mTakingPicture = false;
                return false;
            }
        }

        private void autoFocus() {
            // The timer fires on its own thread; posting moves the camera call onto the view's UI
            // thread.
            post(() -> {
                // Skipped during a capture and after release.
                if (mCamera != null && !mTakingPicture) {
                    try {
                        // The null callback means the focus result is ignored.
                        mCamera.autoFocus(null);
                    } catch (Exception ignored) {
                        // Not every camera supports focusing.
                    }
                }
            });
        }

        private void applyFlashMode() {
            if (mCamera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                // getSupportedFlashModes returns null on a camera without a flash; in that case,
                // or when the wanted mode is not listed, the parameters stay unchanged.
                List<String> modes = parameters.getSupportedFlashModes();
                String mode = mFlashMode == FLASH_MODE_TORCH
                        ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                if (modes != null && modes.contains(mode)) {
                    parameters.setFlashMode(mode);
                    mCamera.setParameters(parameters);
                }
            } catch (Exception e) {
                Log.e(TAG, "set flash mode failed", e);
            }
        }

        /**
         * Degrees the back camera's image must turn to appear upright on the current display.
         */
        private int getRotationDegrees() {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // info.orientation is the angle the sensor image must turn clockwise to be upright in
            // the device's natural orientation.
            Camera.getCameraInfo(0, info);
            int degrees = 0;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                switch (wm.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                    default:
                        break;
                }
            }
            // Example: a sensor orientation of 90 with the display at rotation 0 gives 90, and
            // with the display at rotation 90 gives 0. Adding 360 keeps the result non-negative,
            // e.g. 90 - 270 = -180 becomes 180.
            return (info.orientation - degrees + 360) % 360;
        }

        /**
         * The largest size with at most maxPixels pixels, or the smallest one when all are larger.
         */
        private Camera.Size pickSize(List<Camera.Size> sizes, int maxPixels) {
            if (sizes == null || sizes.isEmpty()) {
                return null;
            }
            Camera.Size best = null;
            Camera.Size smallest = null;
            for (Camera.Size size : sizes) {
                // Example: with maxPixels 2,073,600, the sizes 1280x720, 1920x1080 and 3840x2160
                // yield 1920x1080; if only 3840x2160 and 4096x2160 exist, the smallest, 3840x2160,
                // is chosen.
                int pixels = size.width * size.height;
                if (smallest == null || pixels < smallest.width * smallest.height) {
                    smallest = size;
                }
                // Only a strictly larger count replaces best, so among equal-sized candidates the
                // first one listed wins.
                if (pixels <= maxPixels && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
            return best != null ? best : smallest;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            mSurfaceTexture = surface;
            // On first layout this opens the camera; while paused it only records the surface, and
            // resume opens the camera later.
            startIfReady();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            release();
            // Cleared after release so that startIfReady cannot bind a camera to a destroyed
            // surface.
            mSurfaceTexture = null;
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
