/*
 * Holds a list of items and provides the count, the items and the row views for MaterialSpinner's
 * popup. getItemText supplies both the row text and the text MaterialSpinner shows after a pick,
 * so overriding it changes both.
 */
package com.solvatro.fk.widget.spinner;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvatro.fk.util.SysDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a MaterialSpinner's drop-down. Each row shows getItemText(position), which defaults to
 * the item's toString().
 */
public abstract class MaterialSpinnerBaseAdapter<T> extends BaseAdapter {
    private final List<T> mItems;

    public MaterialSpinnerBaseAdapter(List<T> items) {
        // A null list becomes a new empty one. Any other list is held as given, so later changes
        // to it are seen by getCount and getItem.
        mItems = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever its position does.
        return position;
    }

    public String getItemText(int position) {
        T item = getItem(position);
        // A null item shows as empty text rather than the word null.
        return item == null ? "" : item.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A reused row already carries its padding, size and colour, so only its text is reset;
        // the styling is applied only to newly created rows.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            int horizontalPadding = SysDeviceUtil.dp2px(parent.getContext(), 16);
            int verticalPadding = SysDeviceUtil.dp2px(parent.getContext(), 12);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF333333);
            textView.setSingleLine(true);
        }
        textView.setText(getItemText(position));
        return textView;
    }
}
