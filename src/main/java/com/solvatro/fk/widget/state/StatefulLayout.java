/*
 * showLoading and showError build a new centred, clickable column and pass it to setStateView,
 * which lays it over the whole layout; showContent passes null. When the layout switches from its
 * content to a state, each existing child's visibility is saved in mContentVisibility and the
 * child is set to GONE; switching back restores the saved values. Going from one state straight to
 * another only replaces the state view, so the saved values still describe the content. At most
 * one state view is a child at a time.
 */
package com.solvatro.fk.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solvatro.fk.util.SysDeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A FrameLayout that swaps its own children (the content) for a loading or an error state.
 */
public class StatefulLayout extends FrameLayout {
    /** The view of the current state, or null while the content is shown. */
    private View mStateView;
    /**
     * Maps each content child to its visibility before it was hidden; it holds entries only while
     * a state view is shown.
     */
    private final Map<View, Integer> mContentVisibility = new HashMap<>();

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the content and shows a progress spinner with the given text.
     */
    public void showLoading(@StringRes int message) {
        LinearLayout state = newStateContainer();
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        state.addView(progressBar);
        // message must be a string resource id, because getString throws for an id it cannot find.
        state.addView(newText(getContext().getString(message)));
        setStateView(state);
    }

    /**
     * Shows the original children again.
     */
    public void showContent() {
        setStateView(null);
    }

    /**
     * Hides the content and shows an error text with a retry button that calls retry.
     */
    public void showError(OnClickListener retry) {
        LinearLayout state = newStateContainer();
        // The error text and the button label are fixed strings here, not resources.
        state.addView(newText("加载失败，请检查网络后重试"));
        Button button = new Button(getContext());
        button.setText("重试");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = SysDeviceUtil.dp2px(getContext(), 16);
        button.setOnClickListener(retry);
        state.addView(button, lp);
        setStateView(state);
    }

    private void setStateView(View stateView) {
        // Read before mStateView is replaced, because it decides which of the two transitions
        // below applies.
        boolean contentShown = mStateView == null;
        if (mStateView != null) {
            // The old state view is removed first, so only one state view is ever a child.
            removeView(mStateView);
        }
        mStateView = stateView;
        if (contentShown && stateView != null) {
            // Remember each content child's own visibility, then hide it.
            mContentVisibility.clear();
            // This runs before the new state view is added, so the state view is never saved or
            // hidden. For example, children A VISIBLE and B INVISIBLE are saved and both set to
            // GONE; showContent later restores A to VISIBLE and B to INVISIBLE.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mContentVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        } else if (!contentShown && stateView == null) {
            for (Map.Entry<View, Integer> entry : mContentVisibility.entrySet()) {
                entry.getKey().setVisibility(entry.getValue());
            }
            mContentVisibility.clear();
        }
        if (stateView != null) {
            // The state view is added last, so it is drawn above every content child.
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private LinearLayout newStateContainer() {
        LinearLayout state = new LinearLayout(getContext());
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        // A clickable container consumes taps on the empty area of the state view.
        state.setClickable(true);
        return state;
    }

    private TextView newText(CharSequence message) {
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        int top = SysDeviceUtil.dp2px(getContext(), 12);
        // The top padding spaces the text below the spinner in the loading state; in the error
        // state it also sits above the first line.
        text.setPadding(0, top, 0, 0);
        return text;
    }
}
