// Small replacement for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by the registries
// here), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker: one WheelView per field enabled by setType (year, month, day, hour,
 * minute, second) under the custom layout (or a default 取消/确定 bar). With isDialog it lives
 * in a Dialog (getDialog()), otherwise show() puts it over the activity's content.
 * <p>
 * Wheels go into the custom layout's view with id "timepicker" when it has one (wheels already
 * in it with ids year, month, day, hour, min, second are used); otherwise a row of wheels is
 * appended below the custom layout.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] WHEEL_ID_NAMES = {"year", "month", "day", "hour", "min", "second"};

    private final PickerOptions mOptions;
    private final Context mContext;
    private final FrameLayout mRootView;
    private final FrameLayout mContentContainer;
    private Dialog mDialog;

    /** One wheel per field; null where the field is not shown. */
    private final WheelView[] mWheels = new WheelView[6];
    /** Field values of the start date: year, month (1-12), day, hour, minute, second. */
    private final int[] mInitial = new int[6];

    public TimePickerView(PickerOptions pickerOptions) {
        mOptions = pickerOptions;
        mContext = pickerOptions.context;

        mRootView = new FrameLayout(mContext);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContentContainer = new FrameLayout(mContext);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        View content;
        if (mOptions.layoutRes != 0) {
            content = LayoutInflater.from(mContext).inflate(mOptions.layoutRes, mContentContainer, false);
            mContentContainer.addView(content);
        } else {
            content = createDefaultBar();
            mContentContainer.addView(content);
        }
        initWheels(content);
        if (mOptions.layoutRes != 0 && mOptions.customListener != null) {
            mOptions.customListener.customLayout(content);
        }

        if (mOptions.isDialog) {
            initDialog();
        } else {
            // Outside the picker a half-transparent cover closes it on touch.
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(v -> dismiss());
        }
    }

    /** Shows the picker: the dialog, or the picker over the activity's content. */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (mRootView.getParent() != null) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity != null) {
            ViewGroup decor = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            decor.addView(mRootView);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
    }

    /** Passes the date the wheels show to the OnTimeSelectListener. */
    public void returnData() {
        if (mOptions.timeSelectListener != null) {
            // The listener always gets a null view in this stub. The library passes the title-bar
            // button that was clicked, when there was one.
            mOptions.timeSelectListener.onTimeSelect(getSelectedDate(), null);
        }
    }

    /** The dialog the picker lives in (isDialog(true)), otherwise null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The view holding the picker's layout, a child of a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(mRootView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /** The title bar used without a custom layout: 取消 on the left, 确定 on the right. */
    private View createDefaultBar() {
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(mContext);
        submit.setText("确定");
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    private void initWheels(View content) {
        Calendar date = mOptions.date != null ? mOptions.date : Calendar.getInstance();
        mInitial[0] = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        mInitial[1] = date.get(Calendar.MONTH) + 1;
        mInitial[2] = date.get(Calendar.DAY_OF_MONTH);
        mInitial[3] = date.get(Calendar.HOUR_OF_DAY);
        mInitial[4] = date.get(Calendar.MINUTE);
        mInitial[5] = date.get(Calendar.SECOND);

        ViewGroup container = null;
        int containerId = idByName("timepicker");
        if (containerId != 0) {
            View found = content.findViewById(containerId);
            if (found instanceof ViewGroup) {
                container = (ViewGroup) found;
            }
        }
        if (container == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(Color.WHITE);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (content instanceof LinearLayout && ((LinearLayout) content).getOrientation() == LinearLayout.VERTICAL) {
                ((LinearLayout) content).addView(row, lp);
            } else {
                // Put the custom layout and the wheels one above the other.
                mContentContainer.removeView(content);
                LinearLayout column = new LinearLayout(mContext);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                column.addView(row, lp);
                mContentContainer.addView(column);
            }
            container = row;
        }

        boolean[] type = mOptions.type != null ? mOptions.type : new boolean[6];
        String[] labels = {mOptions.label_year, mOptions.label_month, mOptions.label_day,
                mOptions.label_hours, mOptions.label_minutes, mOptions.label_seconds};
        for (int field = 0; field < 6; field++) {
            boolean shown = field < type.length && type[field];
            WheelView wheel = null;
            int wheelId = idByName(WHEEL_ID_NAMES[field]);
            if (wheelId != 0) {
                View found = container.findViewById(wheelId);
                if (found instanceof WheelView) {
                    wheel = (WheelView) found;
                }
            }
            if (!shown) {
                if (wheel != null) {
                    wheel.setVisibility(View.GONE);
                }
                continue;
            }
            if (wheel == null) {
                wheel = new WheelView(mContext);
                container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            wheel.setVisibility(View.VISIBLE);
            wheel.setCyclic(false);
            wheel.setTextSize(mOptions.textSizeContent);
            wheel.setTextColorCenter(mOptions.textColorCenter);
            wheel.setTextColorOut(mOptions.textColorOut);
            wheel.setDividerColor(mOptions.dividerColor);
            wheel.setLabel(labels[field]);
            wheel.isCenterLabel(mOptions.isCenterLabel);
            int min = minOf(field);
            wheel.setAdapter(new NumericWheelAdapter(min, maxOf(field)));
            wheel.setCurrentItem(Math.min(mInitial[field], maxOf(field)) - min);
            mWheels[field] = wheel;
        }
        // The day wheel follows the number of days of the chosen month.
        if (mWheels[0] != null) {
            mWheels[0].setOnItemSelectedListener(index -> refreshDays());
        }
        if (mWheels[1] != null) {
            mWheels[1].setOnItemSelectedListener(index -> refreshDays());
        }
    }

    private void refreshDays() {
        WheelView dayWheel = mWheels[2];
        if (dayWheel == null) {
            return;
        }
        int maxDay = daysInMonth(valueOf(0), valueOf(1));
        if (dayWheel.getAdapter() != null && dayWheel.getAdapter().getItemsCount() == maxDay) {
            return;
        }
        int current = dayWheel.getCurrentItem();
        dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
        dayWheel.setCurrentItem(Math.min(current, maxDay - 1));
    }

    private Date getSelectedDate() {
        int year = valueOf(0);
        int month = valueOf(1);
        int day = Math.min(valueOf(2), daysInMonth(year, month));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, valueOf(3), valueOf(4), valueOf(5));
        return calendar.getTime();
    }

    /** A field's value: from its wheel, or from the start date when it has no wheel. */
    private int valueOf(int field) {
        WheelView wheel = mWheels[field];
        if (wheel == null) {
            return mInitial[field];
        }
        return minOf(field) + wheel.getCurrentItem();
    }

    private int minOf(int field) {
        switch (field) {
            case 0:
                return START_YEAR;
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int maxOf(int field) {
        switch (field) {
            case 0:
                return END_YEAR;
            case 1:
                return 12;
            case 2:
                return daysInMonth(mInitial[0], mInitial[1]);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int idByName(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The numbers from min to max. */
    private static final class NumericWheelAdapter implements WheelAdapter<Integer> {

        private final int mMin;
        private final int mMax;

        NumericWheelAdapter(int min, int max) {
            mMin = min;
            mMax = max;
        }

        @Override
        public int getItemsCount() {
            return mMax - mMin + 1;
        }

        @Override
        public Integer getItem(int index) {
            if (index >= 0 && index < getItemsCount()) {
                return mMin + index;
            }
            return 0;
        }

        @Override
        public int indexOf(Integer o) {
            return o == null ? -1 : o - mMin;
        }
    }
}
