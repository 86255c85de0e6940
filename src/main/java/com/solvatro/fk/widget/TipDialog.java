/*
 * Builder.create makes a new TipDialog on each call and fills it with a rounded, translucent dark
 * panel built in code. The panel holds an indeterminate spinner when the icon type is
 * ICON_TYPE_LOADING, and a white centred text when the tip word is not empty. The dialog has no
 * title, a transparent window background and no dimming, so only the panel shows over the screen.
 * The Builder setters only store values; nothing is built until create.
 */
package com.solvatro.fk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvatro.fk.util.SysDeviceUtil;

/**
 * A small dark tip panel in the middle of the screen: a spinner for loading and/or a short text.
 * Built with {@link Builder}.
 */
public class TipDialog extends Dialog {

    public TipDialog(@NonNull Context context) {
        super(context);
        // requestWindowFeature runs in the constructor, before create calls setContentView,
        // because Dialog requires features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // Only touches outside the panel are ignored; the default cancelable state of Dialog is
        // left unchanged.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        /** No icon, only the text. */
        public static final int ICON_TYPE_NOTHING = 0;
        /** A spinning progress icon. */
        public static final int ICON_TYPE_LOADING = 1;

        private final Context mContext;
        /**
         * Any int is stored; create treats every value other than ICON_TYPE_LOADING like
         * ICON_TYPE_NOTHING.
         */
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        /**
         * @param tipWord the text under the icon; null or empty shows none
         */
        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(mContext);
            // The same padding is used on all four sides; every size here goes through
            // SysDeviceUtil.dp2px.
            int padding = SysDeviceUtil.dp2px(mContext, 20);
            LinearLayout panel = new LinearLayout(mContext);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(padding, padding, padding, padding);
            panel.setMinimumWidth(SysDeviceUtil.dp2px(mContext, 100));
            panel.setMinimumHeight(SysDeviceUtil.dp2px(mContext, 100));
            GradientDrawable background = new GradientDrawable();
            // An alpha byte of 0xCC is 204 of 255, so the black panel is about 80% opaque.
            background.setColor(0xCC000000);
            background.setCornerRadius(SysDeviceUtil.dp2px(mContext, 12));
            panel.setBackground(background);

            // With ICON_TYPE_NOTHING and an empty tip word, no child is added, yet the panel still
            // shows at its minimum width and height.
            boolean hasText = !TextUtils.isEmpty(mTipWord);
            if (mIconType == ICON_TYPE_LOADING) {
                ProgressBar progressBar = new ProgressBar(mContext);
                progressBar.setIndeterminate(true);
                int size = SysDeviceUtil.dp2px(mContext, 36);
                panel.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            }
            if (hasText) {
                TextView textView = new TextView(mContext);
                textView.setText(mTipWord);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top margin separates the text from the spinner, so it is added only when a
                // spinner sits above the text.
                if (mIconType == ICON_TYPE_LOADING) {
                    lp.topMargin = SysDeviceUtil.dp2px(mContext, 12);
                }
                panel.addView(textView, lp);
            }
            dialog.setContentView(panel);
            return dialog;
        }
    }
}
