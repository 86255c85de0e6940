/*
 * Loads a picture file into a bitmap, shrinking it by powers of two to at most 2048 pixels per
 * side and turning it upright from its EXIF orientation, then draws it scaled to fit and centred.
 * The same fit-centre matrix from updateMatrix serves both drawing and cropping, so a rectangle
 * over the view maps to the pixels shown beneath it. crop inverts that matrix to turn view
 * coordinates into picture coordinates. Whenever there is no picture, no size or no overlap, crop
 * returns a white bitmap instead of null.
 */
package com.dorvoro.gps.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Shows a picture from a file, scaled to fit and centred, and cuts out the part under a rectangle
 * given in this view's coordinates.
 */
public class CropView extends View {
    private static final String TAG = "CropView";
    /** Longest side a loaded picture is scaled down to, to bound memory use. */
    private static final int MAX_SIDE = 2048;

    /**
     * The current picture, replaced as a whole by setFilePath and rotate; null means nothing is
     * drawn and crop returns blanks.
     */
    private Bitmap mBitmap;
    /**
     * Reused on every draw and crop; updateMatrix resets it each time, so it always reflects the
     * current view size and bitmap.
     */
    private final Matrix mMatrix = new Matrix();

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the picture at path, turned upright by its EXIF orientation; null clears the view.
     */
    public void setFilePath(String path) {
        // A failed decode also leaves mBitmap null, so a bad path clears the view just as null
        // does.
        mBitmap = path == null ? null : decode(path);
        invalidate();
    }

    /**
     * Turns the picture by degrees clockwise.
     */
    public void rotate(int degrees) {
        // Multiples of 360 (0, 360, -720) would give the same picture, so no new bitmap is made.
        if (mBitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on; for 90 or 270 degrees the new bitmap's width and height are swapped,
        // and later crops use the new size.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        invalidate();
    }

    /**
     * The part of the picture under rect (view coordinates), at the picture's own resolution.
     * Parts of rect outside the picture are left out; with no picture, or nothing of it under
     * rect, a white bitmap of rect's size is returned.
     */
    public Bitmap crop(Rect rect) {
        // Bitmap.createBitmap rejects sizes below 1, so a null or zero-width rect gives at least a
        // 1×1 blank.
        int blankWidth = Math.max(1, rect == null ? 1 : rect.width());
        int blankHeight = Math.max(1, rect == null ? 1 : rect.height());
        if (mBitmap == null || rect == null) {
            return blank(blankWidth, blankHeight);
        }
        Matrix inverse = new Matrix();
        // Invert into a fresh matrix so mMatrix itself stays the picture-to-view mapping.
        if (!updateMatrix().invert(inverse)) {
            return blank(blankWidth, blankHeight);
        }
        RectF area = new RectF(rect);
        // Example: view 1000×500, picture 2000×2000 gives scale min(0.5, 0.25) = 0.25 and shift
        // (250, 0); view rect (350,100,650,400) maps to picture (400,400,1600,1600).
        inverse.mapRect(area);
        // Clamp to the picture bounds so createBitmap never reads outside it; the parts of rect
        // over the margins are dropped.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(area.bottom));
        // Rounding or clamping can leave no area, e.g. a rect wholly in the side margin.
        if (right <= left || bottom <= top) {
            return blank(blankWidth, blankHeight);
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            // Drawing and crop share updateMatrix, so what is shown under a rect is exactly what
            // crop cuts.
            canvas.drawBitmap(mBitmap, updateMatrix(), null);
        }
    }

    /**
     * Fit-centre matrix from picture to view coordinates.
     */
    private Matrix updateMatrix() {
        mMatrix.reset();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes the whole picture fit; the other axis gets equal margins
            // from the translate below.
            float scale = Math.min((float) getWidth() / mBitmap.getWidth(),
                    (float) getHeight() / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                    (getHeight() - mBitmap.getHeight() * scale) / 2f);
        }
        return mMatrix;
    }

    /**
     * Opaque white ARGB_8888 bitmap, the fallback result of crop.
     */
    private static Bitmap blank(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until both sides fit; e.g. 5000×3000 goes 1 → 2 (2500) → 4 (1250, 750) and
        // decodes at 1250×750.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e(TAG, "cannot decode " + path);
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are applied; any other orientation value leaves
            // degrees at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception e) {
            // Unreadable EXIF: keep the picture as stored.
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
