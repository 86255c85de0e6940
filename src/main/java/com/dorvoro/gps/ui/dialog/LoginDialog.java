/*
 * Builds a centred, full-width dialog from dialog_login with two buttons: agree runs the optional
 * listener and closes, cancel just closes. A tap outside also closes it without calling the
 * listener.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.solvatro.fk.dialog.BaseDialog;
import com.dorvoro.gps.R;

/**
 * Shown when login is pressed before the user agreement is ticked. Confirm calls the listener
 * (the login screen then points at the agreement row) and closes; cancel only closes.
 */
public class LoginDialog extends BaseDialog {
    /**
     * May stay null; agree then only closes the dialog.
     */
    private LoginDialogListener mListener;

    public LoginDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_login);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.CENTER);
        animType(AnimInType.CENTER);
        canceledOnTouchOutside(true);

        findViewById(R.id.dialog_login_cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_login_agree_btn).setOnClickListener(v -> {
            if (mListener != null) {
                // Runs before dismiss, so the listener sees the dialog still showing.
                mListener.onAgree();
            }
            dismiss();
        });
    }

    public void setLoginDialogListener(LoginDialogListener listener) {
        mListener = listener;
    }

    public interface LoginDialogListener {
        void onAgree();
    }
}
