/*
 * Builds a centred, full-width dialog from dialog_edit, shows the title and the starting text, and
 * wires cancel to close and confirm to validate. A valid confirm hands the text to the optional
 * listener before closing.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvatro.fk.dialog.BaseDialog;
import com.dorvoro.gps.R;

/**
 * A titled single-line input, prefilled with text. Confirm passes the trimmed input to the
 * listener and closes; empty input is ignored and the dialog stays open.
 */
public class EditDialog extends BaseDialog {
    /**
     * Read only when confirm is pressed, so edits made up to that moment are what the listener
     * gets.
     */
    private final EditText mEditText;
    /**
     * May stay null; confirm then only closes the dialog.
     */
    private OnUpdateClickListener mListener;

    public EditDialog(Context context, String title, String text) {
        super(context);
        setContentView(R.layout.dialog_edit);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.CENTER);
        animType(AnimInType.CENTER);
        canceledOnTouchOutside(true);

        TextView titleTv = findViewById(R.id.dialog_edit_title_tv);
        titleTv.setText(title);
        mEditText = findViewById(R.id.dialog_edit_et);
        mEditText.setText(text);
        // Puts the cursor after the prefilled text; skipped for null text, which has no length.
        if (text != null) {
            mEditText.setSelection(text.length());
        }
        findViewById(R.id.dialog_edit_cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_edit_sure_btn).setOnClickListener(v -> {
            // Trimming means "  abc " arrives as "abc", and input of only spaces counts as empty.
            String input = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                // The error sits on the field and the early return keeps the dialog open for
                // another try.
                mEditText.setError("请输入内容");
                return;
            }
            if (mListener != null) {
                mListener.onUpdateClick(input);
            }
            // Closes only after the listener has run, on the confirm path.
            dismiss();
        });
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        mListener = listener;
    }

    public interface OnUpdateClickListener {
        void onUpdateClick(String text);
    }
}
