// Small replacement for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by the registries
// here), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called with the inflated custom picker layout, to wire its own buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
