// Small replacement for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by the registries
// here), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the chosen date when TimePickerView.returnData() runs.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
