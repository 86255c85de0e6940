/*
 * The constructor builds three children in code: a back arrow at the start, a single-line title
 * centred between equal side margins, and a horizontal row for actions at the end. Their colour is
 * chosen once, from the background that the superclass constructor takes from the layout. By
 * default, a tap on the arrow finds the Activity behind the context and calls onBackPressed;
 * setLeftClickListener replaces that action and keeps the arrow shown. Each time the bar is
 * attached to a window without a custom listener, the arrow is hidden if FragmentManager finds a
 * fragment holding this view. addAction builds an icon or text view for each action and forwards
 * its tap to performAction.
 */
package com.solvatro.fk.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.solvatro.fk.util.SysDeviceUtil;

/**
 * A title bar: a back arrow on the left, the title centred, and action icons or texts on the
 * right (added with {@link #addAction(Action)}). android:text in the layout gives the initial
 * title. The layout's android:background sets its colour;
 * on a dark background the title, arrow and texts are white, otherwise dark grey.
 * <p>
 * Unless setLeftClickListener is called, the arrow acts as the Back key of the hosting activity,
 * and inside a fragment (a tab page) it is hidden.
 */
public class TitleBar extends FrameLayout {
    private static final int DARK_TEXT = 0xFF333333;
    private static final int LIGHT_TEXT = Color.WHITE;

    private final ImageView mLeftView;
    private final TextView mTitleView;
    private final LinearLayout mRightLayout;
    /**
     * Fixed at construction, so changing the background later does not recolour the title, arrow
     * or texts.
     */
    private final int mTextColor;
    /**
     * Once true, onAttachedToWindow no longer changes the arrow's visibility.
     */
    private boolean mHasLeftListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the superclass constructor has applied the layout's attributes, so
        // getBackground already holds android:background. A background that is not a plain colour
        // gives the dark text.
        mTextColor = isDarkBackground() ? LIGHT_TEXT : DARK_TEXT;
        int barHeight = SysDeviceUtil.dp2px(context, 48);
        int padding = SysDeviceUtil.dp2px(context, 12);
        setMinimumHeight(barHeight);

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setContentDescription("返回");
        Drawable arrow = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (arrow != null) {
            // The drawable is mutated before tinting so the tint stays on this copy.
            arrow = DrawableCompat.wrap(arrow.mutate());
            DrawableCompat.setTint(arrow, mTextColor);
            mLeftView.setImageDrawable(arrow);
        }
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no Activity is found in the context chain, the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        // The arrow is as tall as the bar, so its tap area covers the full height.
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(mTextColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Leaves room for the arrow and a couple of actions on either side.
        titleLp.leftMargin = SysDeviceUtil.dp2px(context, 88);
        // Equal margins keep the title centred on the whole bar rather than on the space left
        // between the arrow and the actions.
        titleLp.rightMargin = titleLp.leftMargin;
        addView(mTitleView, titleLp);
        // The layout may give the initial title as android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        // The TypedArray is recycled right after its one value is read.
        a.recycle();
        if (title != null) {
            mTitleView.setText(title);
        }

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        mTitleView.setText(title);
    }

    /**
     * Replaces the arrow's default Back action, and keeps the arrow shown.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mHasLeftListener = true;
        mLeftView.setVisibility(VISIBLE);
        mLeftView.setOnClickListener(listener);
    }

    /**
     * Adds an action at the right end, after the ones already there.
     */
    public void addAction(final Action action) {
        final View view;
        int padding = SysDeviceUtil.dp2px(getContext(), 12);
        // An ImageAction gets an icon view; every other Action, TextAction included, gets a text
        // view, and an Action that is neither shows an empty text view.
        if (action instanceof ImageAction) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(((ImageAction) action).mDrawable);
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setSingleLine(true);
            if (action instanceof TextAction) {
                textView.setText(((TextAction) action).mText);
            }
            view = textView;
        }
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action fills the row's height, so its tap area spans the bar.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mHasLeftListener) {
            // Checked again on each attach, so a bar moved into or out of a fragment updates its
            // arrow.
            mLeftView.setVisibility(isInFragment() ? GONE : VISIBLE);
        }
    }

    private boolean isInFragment() {
        try {
            // findFragment throws IllegalStateException when no fragment holds the view, and that
            // case is treated as not being in a fragment.
            return FragmentManager.findFragment(this) != null;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private boolean isDarkBackground() {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            // The alpha is forced to opaque, so only the colour counts: black has luminance 0 and
            // gets white text, white has luminance 1 and gets dark text, and a semi-transparent
            // colour is judged as if it were opaque.
            return ColorUtils.calculateLuminance(color | 0xFF000000) < 0.5;
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        // Each step unwraps one ContextWrapper through getBaseContext; the loop ends with null
        // once it reaches a context that is not a wrapper without having found an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A title bar action; performAction runs when it is tapped, with the tapped view.
     */
    public interface Action {
        void performAction(View view);
    }

    /**
     * An icon action.
     */
    public abstract static class ImageAction implements Action {
        /**
         * The icon's resource id, which addAction reads to set the image.
         */
        private final int mDrawable;

        public ImageAction(@DrawableRes int drawable) {
            mDrawable = drawable;
        }
    }

    /**
     * A text action.
     */
    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }
    }
}
