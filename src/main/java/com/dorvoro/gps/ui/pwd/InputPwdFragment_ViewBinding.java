/*
 * Butter Knife binding for InputPwdFragment's two password fields and submit button. It assigns
 * them from the fragment's view and clears them on unbind. The confirmation field is looked up
 * under vcode_et and the button under vcode_btn.
 */
package com.dorvoro.gps.ui.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class InputPwdFragment_ViewBinding implements Unbinder {
    private InputPwdFragment target;

    @UiThread
    public InputPwdFragment_ViewBinding(InputPwdFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type.
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_new_et, "field 'mNewPwdEt'", EditText.class);
        target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'mConfirmPwdEt'", EditText.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.vcode_btn, "field 'mSubmitBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputPwdFragment target = this.target;
        // Bindings are one-shot; a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewPwdEt = null;
        target.mConfirmPwdEt = null;
        target.mSubmitBtn = null;

    }
}
