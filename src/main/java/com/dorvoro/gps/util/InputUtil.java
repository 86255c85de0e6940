/*
 * Shows and hides the soft keyboard for a given view through the InputMethodManager taken from the
 * application instance. A null view, or a null manager, makes either call do nothing. Hiding also
 * clears the view's focus first.
 */
package com.dorvoro.gps.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvoro.gps.app.App;

/**
 * 软键盘工具类
 */
public class InputUtil {
    /**
     * 隐藏键盘
     */
    public static  void hideInputSoft(View view) {
        if (view != null) {
            view.clearFocus(); // 失去焦点
            InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The view's window token selects the window whose keyboard is hidden; flags are
                // 0.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示键盘
     */
    public static void showInputSoft(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, 0);
            }
        }
    }
}
