/*
 * Connects SearchActivity's annotated fields to views found under a root view and routes clicks on
 * the cancel text and the history-clear icon to its onClick. The one-argument constructor uses the
 * window's decor view as that root, so it only works after the content view is set. unbind
 * reverses every field assignment and detaches both click listeners, and it may run only once.
 */
package com.dorvoro.gps.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View cancelTvRef;
    private View historyClearIvRef;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted field description in its message, when the id is
        // missing or the view has another type.
        target.fake_status_bar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fake_status_bar'", ImageView.class);
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancelTv' and method 'onClick'");
        target.mSearchCancelTv = Utils.castView(view, R.id.search_cancel, "field 'mSearchCancelTv'", TextView.class);
        cancelTvRef = view;
        // The debouncing listener drops further clicks until its re-enable step, posted to the
        // main thread, has run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_clear, "field 'mHistoryClearIv' and method 'onClick'");
        target.mHistoryClearIv = Utils.castView(view, R.id.search_history_clear, "field 'mHistoryClearIv'", ImageView.class);
        historyClearIvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_flow, "field 'mTagFlowLayout'", TagFlowLayout.class);
        target.mResultRecv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mResultRecv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call finds target null and throws, so a binding cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fake_status_bar = null;
        target.mSearchEdit = null;
        target.mSearchCancelTv = null;
        target.mHistoryClearIv = null;
        target.mTagFlowLayout = null;
        target.mResultRecv = null;

        cancelTvRef.setOnClickListener(null);
        cancelTvRef = null;
        historyClearIvRef.setOnClickListener(null);
        historyClearIvRef = null;
    }
}
