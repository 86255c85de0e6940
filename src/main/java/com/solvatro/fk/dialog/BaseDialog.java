/*
 * Stores the requested gravity, size and enter animation in fields and writes them to the window
 * each time a setter runs, and again in onCreate and onStart. Values set before the first show
 * therefore still take effect, and every show uses the latest values. The dim behind the dialog is
 * always half strength.
 */
package com.solvatro.fk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * A title-less dialog whose window size, gravity and enter animation are set with the builder-style
 * setters below, usually right after setContentView in the subclass constructor. The window has
 * a plain white background without insets, so MATCH_PARENT really spans the screen width.
 */
public class BaseDialog extends Dialog {

    /**
     * How the dialog enters: BOTTOM slides up from the bottom edge, CENTER fades/zooms in place.
     */
    public enum AnimInType {
        BOTTOM,
        CENTER
    }

    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Defaults: a centred window with the dialog animation when no setter runs.
     */
    private int mGravity = Gravity.CENTER;
    private AnimInType mAnimType = AnimInType.CENTER;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // requestWindowFeature must run before content is set, so it sits in the constructor ahead
        // of any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /**
     * Window width and height (MATCH_PARENT, WRAP_CONTENT or pixels); other fields are ignored.
     */
    public BaseDialog layoutParams(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        applyWindowAttributes();
        return this;
    }

    /**
     * A Gravity value for the window, e.g. Gravity.BOTTOM.
     */
    public BaseDialog gravity(int gravity) {
        mGravity = gravity;
        applyWindowAttributes();
        return this;
    }

    public BaseDialog animType(AnimInType animType) {
        // null falls back to CENTER.
        mAnimType = animType == null ? AnimInType.CENTER : animType;
        applyWindowAttributes();
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied again at creation and on every start, so the window matches the fields whenever
        // it is shown.
        applyWindowAttributes();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyWindowAttributes();
    }

    private void applyWindowAttributes() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(mGravity);
        // Without layoutParams the window keeps the size it already has.
        if (mLayoutParams != null) {
            window.setLayout(mLayoutParams.width, mLayoutParams.height);
        }
        if (mAnimType == AnimInType.BOTTOM) {
            // Animation_InputMethod is the platform's input-method animation, which slides the
            // window in from below; Animation_Dialog is the standard dialog animation.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        } else {
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // dimAmount has an effect only with FLAG_DIM_BEHIND, which is added right after.
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
