/*
 * A tap on the view opens a ListPopupWindow anchored to it, listing the adapter's rows. Picking a
 * row sets the view's text to the adapter's getItemText for that position, calls the listener and
 * then closes the popup. The popup is built on the first open and reused afterwards, and
 * setAdapter updates it if it already exists. No selection is stored; the chosen position only
 * goes to the listener.
 */
package com.solvatro.fk.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * A TextView that opens a drop-down list of its adapter's items when tapped. Choosing an item
 * shows its text and reports the position to the listener.
 */
public class MaterialSpinner extends AppCompatTextView {

    /**
     * Called after the user picks an item; read it with {@link MaterialSpinner#getItem(int)}.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, int position);
    }

    private MaterialSpinnerBaseAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private ListPopupWindow mPopup;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setSingleLine(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void setAdapter(MaterialSpinnerBaseAdapter<?> adapter) {
        mAdapter = adapter;
        // An open popup is closed before its rows change; if no popup exists yet, the new adapter
        // is picked up on the first open.
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup.setAdapter(adapter);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The adapter's item at position (typed by the caller's target type), or null when there is
     * no adapter or the position is out of range.
     */
    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        // An out-of-range position returns null instead of reaching the adapter's list, which
        // would throw.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) mAdapter.getItem(position);
    }

    private void showDropDown() {
        // With no adapter or no items, a tap does nothing.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            // The popup is modal, so it takes the touches until it is closed.
            mPopup.setModal(true);
            mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopup.setAdapter(mAdapter);
            mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectItem(position);
                    mPopup.dismiss();
                }
            });
        }
        // The popup matches the spinner's width once the spinner has been laid out; before that
        // the width is 0, so it wraps its content instead.
        mPopup.setWidth(getWidth() > 0 ? getWidth() : ListPopupWindow.WRAP_CONTENT);
        mPopup.show();
    }

    private void selectItem(int position) {
        setText(mAdapter.getItemText(position));
        if (mListener != null) {
            mListener.onItemSelected(this, position);
        }
    }
}
