// Small replacement for EasyPopup 1.1.x (com.github.zyyoona7:EasyPopup, not served by the registries here), written
// from the app's calls.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * A PopupWindow wrapper. Before the first show it calls initAttributes() (where a subclass sets
 * the content layout and options), builds the PopupWindow and calls initViews(contentView, this).
 * showAtAnchorView places the popup around an anchor view; with background dim on, the activity
 * behind is darkened while the popup is open.
 */
public abstract class BasePopup<T extends BasePopup> {

    // Vertical placement (yGravity): 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned.
    private static final int Y_CENTER = 0;
    private static final int Y_ABOVE = 1;
    private static final int Y_BELOW = 2;
    private static final int Y_ALIGN_TOP = 3;
    private static final int Y_ALIGN_BOTTOM = 4;
    // Horizontal placement (xGravity): 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned.
    private static final int X_CENTER = 0;
    private static final int X_LEFT = 1;
    private static final int X_RIGHT = 2;
    private static final int X_ALIGN_LEFT = 3;
    private static final int X_ALIGN_RIGHT = 4;

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable = false;
    private float mDimValue = 0.7f;
    private Drawable mDimDrawable;
    private ViewGroup mDimView;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    /** The content layout and the popup size (pixels or ViewGroup.LayoutParams constants). */
    public T setContentView(int layoutId, int width, int height) {
        // This stub only takes a layout id; the library's BasePopup can also take a ready View as
        // the content.
        mLayoutId = layoutId;
        mContentView = null;
        mWidth = width;
        mHeight = height;
        return self();
    }

    /** Focusable, and closed by a touch outside or the back key. */
    public T setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        if (mPopupWindow != null) {
            applyFocusAndOutside();
        }
        return self();
    }

    /** Darkens the activity behind the popup while it is shown. */
    public T setBackgroundDimEnable(boolean isDim) {
        mBackgroundDimEnable = isDim;
        return self();
    }

    /** How dark the dim is, from 0 (none) to 1 (black). */
    public T setDimValue(float dimValue) {
        mDimValue = Math.max(0f, Math.min(1f, dimValue));
        return self();
    }

    public View getContentView() {
        return mContentView;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Shows the popup as a drop-down of the anchor, moved by the gravities: yGravity 0 centre,
     * 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned; xGravity 0 centre, 1 left
     * of, 2 right of, 3 left edges aligned, 4 right edges aligned.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        // This is the only show method in this stub; the library's BasePopup also has
        // showAsDropDown, showAtLocation and an overload of showAtAnchorView that takes x and y
        // offsets.
        apply();
        mContentView.measure(makeSpec(mWidth), makeSpec(mHeight));
        int popupWidth = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int popupHeight = mHeight > 0 ? mHeight : mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        int x;
        switch (xGravity) {
            case X_LEFT:
                x = -popupWidth;
                break;
            case X_RIGHT:
                x = anchorWidth;
                break;
            case X_ALIGN_RIGHT:
                x = anchorWidth - popupWidth;
                break;
            case X_CENTER:
                x = (anchorWidth - popupWidth) / 2;
                break;
            case X_ALIGN_LEFT:
            default:
                x = 0;
                break;
        }
        // A drop-down starts below the anchor; y moves it from there.
        int y;
        switch (yGravity) {
            case Y_ABOVE:
                y = -(popupHeight + anchorHeight);
                break;
            case Y_ALIGN_TOP:
                y = -anchorHeight;
                break;
            case Y_ALIGN_BOTTOM:
                y = -popupHeight;
                break;
            case Y_CENTER:
                y = -(popupHeight + anchorHeight) / 2;
                break;
            case Y_BELOW:
            default:
                y = 0;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
        applyDim();
    }

    private static int makeSpec(int size) {
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** Runs initAttributes and builds the PopupWindow and its views once. */
    private void apply() {
        if (mPopupWindow != null) {
            return;
        }
        mPopupWindow = new PopupWindow();
        initAttributes();
        if (mContentView == null) {
            if (mLayoutId == 0 || mContext == null) {
                throw new IllegalArgumentException("The content view is null, the layoutId=" + mLayoutId
                        + ", context=" + mContext);
            }
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        applyFocusAndOutside();
        mPopupWindow.setOnDismissListener(this::clearDim);
        initViews(mContentView, self());
    }

    private void applyFocusAndOutside() {
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void applyDim() {
        if (!mBackgroundDimEnable || mDimDrawable != null) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        dim.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = root.getOverlay();
        overlay.add(dim);
        mDimDrawable = dim;
        mDimView = root;
    }

    private void clearDim() {
        if (mDimDrawable != null && mDimView != null) {
            mDimView.getOverlay().remove(mDimDrawable);
        }
        mDimDrawable = null;
        mDimView = null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
