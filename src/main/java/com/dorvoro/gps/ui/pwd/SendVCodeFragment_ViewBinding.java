/*
 * Butter Knife binding for SendVCodeFragment. It assigns the fragment's four view fields and puts
 * debounced click listeners on the send label and the Next button, both of which call the
 * fragment's onClick. It keeps its own references to those two views so that unbind can still
 * remove the listeners after the fragment's fields are cleared.
 */
package com.dorvoro.gps.ui.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.edittext.SuperEditText;
import com.dorvoro.gps.R;

public class SendVCodeFragment_ViewBinding implements Unbinder {
    private SendVCodeFragment target;

    /**
     * Held separately so unbind can detach the listener after target.mVCodeSendTv has been set to
     * null.
     */
    private View vCodeSendTvView;
    private View vCodeNextBtnView;

    @UiThread
    public SendVCodeFragment_ViewBinding(final SendVCodeFragment target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps so that one View can both fill the field and receive
        // the listener. Either step throws if the id is missing or the type is wrong.
        view = Utils.findRequiredView(source, R.id.vcode_send_tv, "field 'mVCodeSendTv' and method 'onClick'");
        target.mVCodeSendTv = Utils.castView(view, R.id.vcode_send_tv, "field 'mVCodeSendTv'", TextView.class);
        vCodeSendTvView = view;
        // Butter Knife's debouncing listener drops a click that arrives before the previous one
        // has been handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is declared final so the anonymous listener can capture it.
                target.onClick(v);
            }
        });
        target.mVCodeEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'mVCodeEt'", SuperEditText.class);
        view = Utils.findRequiredView(source, R.id.vcode_next_btn, "field 'mNextBtn' and method 'onClick'");
        target.mNextBtn = Utils.castView(view, R.id.vcode_next_btn, "field 'mNextBtn'", Button.class);
        vCodeNextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Throws if the layout lacks the id or the view is not a TextView.
        target.mVCodeNumberTv = Utils.findRequiredViewAsType(source, R.id.vcode_number_tv, "field 'mVCodeNumberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendVCodeFragment target = this.target;
        // Bindings are one-shot; a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVCodeSendTv = null;
        target.mVCodeEt = null;
        target.mNextBtn = null;
        target.mVCodeNumberTv = null;

        // Clearing the listeners drops the anonymous classes, which hold a reference to the
        // fragment.
        vCodeSendTvView.setOnClickListener(null);
        vCodeSendTvView = null;
        vCodeNextBtnView.setOnClickListener(null);
        vCodeNextBtnView = null;
    }
}
