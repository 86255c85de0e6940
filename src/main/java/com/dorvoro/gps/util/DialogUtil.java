/*
 * Keeps at most one tip dialog in a static field. showDialog dismisses any current dialog before
 * building and showing a new one. hideDialog dismisses it and clears the reference so later calls
 * do nothing.
 */
package com.dorvoro.gps.util;

import android.content.Context;

import com.solvatro.fk.widget.TipDialog;

public class DialogUtil {
    private static TipDialog mTipDialog;

    public static void showDialog(Context context, int iconType,String word){
        hideDialog();
        mTipDialog = new TipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(word)
                .create();
        mTipDialog.show();
    }

    public static void hideDialog(){
        if(mTipDialog != null){
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }
}
