// Small replacement for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by the registries
// here), written from the app's calls.
package com.contrarywind.listener;

/**
 * Told the new index when a WheelView settles on another item.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
