/*
 * Reads a TextView's text as a trimmed string, giving an empty string instead of null so callers
 * need no null checks.
 */
package com.dorvoro.gps.util;

import android.widget.TextView;

public class ViewUtil {

    /**
     * The view's text without surrounding blanks; "" for a null view or text.
     */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }
}
