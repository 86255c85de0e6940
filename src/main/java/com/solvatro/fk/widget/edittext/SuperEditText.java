/*
 * Draws a clear button as a bitmap at the trailing bottom corner of an edit text and empties the
 * text when that button is tapped. init scales the icon to iconSize pixels through
 * generateIconBitmap and scaleIcon. onDraw and insideClearButton compute the same box from the
 * width, padding and isRTL, one for drawing and one for hit testing. onTouchEvent keeps two flags
 * across one gesture so that a press that starts on the button is consumed until it ends.
 */
package com.solvatro.fk.widget.edittext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.solvatro.basic_fk.R;
import com.solvatro.fk.util.SysDeviceUtil;

public class SuperEditText extends AppCompatEditText {
    private int iconOuterWidth;
    private int iconOuterHeight;


    /**
     * Target longest side of the icon bitmap in pixels, set from 32dp in init before the icon is
     * generated.
     */
    private int iconSize;

    /**
     * True while a gesture that began on the button is still inside it; only then does ACTION_UP
     * clear the text.
     */
    private boolean clearButtonClicking;

    /**
     * True from a press on the button until ACTION_UP or ACTION_CANCEL, so every event of that
     * gesture is consumed.
     */
    private boolean clearButtonTouched;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showClearButton;

    private Bitmap clearButtonBitMap;


    public SuperEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // These sizes must be set before generateIconBitmap runs, because the icon is sampled and
        // scaled against iconSize.
        iconSize = SysDeviceUtil.dp2px(context, 32.0F);
        iconOuterWidth = SysDeviceUtil.dp2px(context, 48.0F);
        iconOuterHeight = SysDeviceUtil.dp2px(context, 32.0F);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SuperEditText);
        showClearButton = a.getBoolean(R.styleable.SuperEditText_et_clearButton, true);
        clearButtonBitMap = generateIconBitmap(R.drawable.et_ic_clear);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adding the scroll offsets keeps the icon fixed in the visible area, since the canvas of
        // a scrolled view is translated by the scroll. In RTL, left stays at the scroll origin, so
        // the box sits at the left edge.
        int left = getScrollX();
        int right = getScrollX() + getWidth() - getPaddingRight();
        int bottom = getScrollY() + getHeight() - getPaddingBottom();

        if (!isRTL()) {
            left = right - iconOuterWidth;
        }
        paint.setAlpha(255);
        // The button is drawn only when focused, enabled by the attribute and holding text;
        // onTouchEvent does not check for text, so an empty field still consumes presses in that
        // area.
        if (hasFocus() && showClearButton && !TextUtils.isEmpty(getText())) {
            // Centres the bitmap in the hit box (iconOuterWidth by iconOuterHeight above the bottom
            // padding): a 48dp box and a 32dp bitmap give an 8dp offset.
            left += (iconOuterWidth - clearButtonBitMap.getWidth()) / 2;
            int top = bottom - iconOuterHeight + (iconOuterHeight - clearButtonBitMap.getHeight()) / 2;
            canvas.drawBitmap(clearButtonBitMap, left , top , paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasFocus() && showClearButton && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (insideClearButton(event)) {
                        clearButtonTouched = true;
                        clearButtonClicking = true;
                        return true;
                    }
                    // a press outside the button is handled like a move
                case MotionEvent.ACTION_MOVE:
                    if (clearButtonClicking && !insideClearButton(event)) {
                        clearButtonClicking = false;
                    }
                    if (clearButtonTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Down inside, moving out and up still consumes the release but leaves the
                    // text, because the move cleared clearButtonClicking.
                    if (clearButtonClicking) {
                        if (!TextUtils.isEmpty(getText())) {
                            setText(null);
                        }
                        clearButtonClicking = false;
                    }
                    if (clearButtonTouched) {
                        clearButtonTouched = false;
                        return true;
                    }
                    // For gestures that did not start on the button, ACTION_UP goes to the normal
                    // edit text handling.
                    clearButtonTouched = false;
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_CANCEL:
                    clearButtonTouched = false;
                    clearButtonClicking = false;
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * generate a scaled icon bitmap, which size must be iconSize in theory. Note that it will not have the
     * exact specified size if the original icon is a drawable.
     *
     * @param resId resource Id
     * @return scaled icon bitmap
     */
    private Bitmap generateIconBitmap(@DrawableRes int resId) {
        // A resId of -1 yields null, as does a null drawable in the other overload.
        if (resId == -1) {
            return null;
        }
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, boundsOptions);
        // The first decode reads only the bounds. The integer ratio of the longest side to
        // iconSize becomes inSampleSize, so a large source is reduced while decoding before
        // scaleIcon sets the exact size.
        int scale = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if (scale > iconSize) {
            decodeOptions.inSampleSize = scale / iconSize;
        } else {
            decodeOptions.inSampleSize = 1;
        }
        decodeOptions.inJustDecodeBounds = false;
        Bitmap decodeBitmap = BitmapFactory.decodeResource(getResources(), resId, decodeOptions);
        return scaleIcon(decodeBitmap);
    }

    private Bitmap generateIconBitmap(Drawable iconDrawable) {
        if (iconDrawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        iconDrawable.draw(canvas);
        return scaleIcon(bitmap);
    }

    /**
     * Only shrinks; an icon smaller than iconSize is returned unchanged. For example, 100 by 50
     * with iconSize 64 becomes 64 by 32, which keeps the aspect ratio.
     */
    private Bitmap scaleIcon(Bitmap iconBitmap) {
        int width = iconBitmap.getWidth();
        int height = iconBitmap.getHeight();
        int max = Math.max(width, height);
        if (max == iconSize) {
            return iconBitmap;
        }

        if (max > iconSize) {
            if (width >= height) {
                iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, (int) (iconSize * ((float) height / width)), false);
            } else {
                iconBitmap = Bitmap.createScaledBitmap(iconBitmap, (int) (iconSize * ((float) width / height)), iconSize, false);
            }
        }
        return iconBitmap;
    }


    /**
     * The hit box is iconOuterWidth by iconOuterHeight, anchored above the bottom padding at the
     * trailing end, inside the right padding. Event coordinates are relative to the view, not to
     * its scrolled content.
     */
    private boolean insideClearButton(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        int left = 0;
        int right = getWidth() - getPaddingRight();
        if (!isRTL()) {
            left = right - iconOuterWidth;
        }
        // The same box as onDraw without the scroll offsets, because touch coordinates are
        // relative to the view.
        int bottom = getHeight() - getPaddingBottom();
        int top = bottom - iconOuterHeight;
        return (x >= left && x < left + iconOuterWidth && y >= top && y < top + iconOuterHeight);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isRTL() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        } else {
            return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
    }
}
