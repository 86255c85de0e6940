/*
 * Plain dialog that passes its context to BaseDialog and adds nothing.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;

import com.solvatro.fk.dialog.BaseDialog;

public class TiedDialog extends BaseDialog {
    public TiedDialog(Context context) {
        super(context);
    }
}
