/*
 * Drives the map refresh countdown for MonitorFragment and holds the fragment weakly, so a pending
 * message does not keep it alive. Each message whose what is 2003 shows the count in mSecondTv and
 * then decrements it. When the count is zero or below, the vehicle info is reloaded and the count
 * restarts at 14, so one cycle shows 14 down to 0.
 */
package com.dorvoro.gps.ui.monitor;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dorvoro.gps.R;

import java.lang.ref.WeakReference;

public class CountdownTimeHandler extends Handler {
    private WeakReference<MonitorFragment> mWeakReference;
    private int mRefreshNum = 0;

    public CountdownTimeHandler(MonitorFragment fragment) {
        mWeakReference = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        MonitorFragment fragment = mWeakReference.get();
        // Nothing to count for once the fragment is gone.
        if (fragment == null) {
            return;
        }
        if (msg.what == 2003) {
            if (mRefreshNum <= 0) {
                //倒计时结束，重新加载车辆信息并重新开始倒计时
                fragment.loadVehicelInfo();
                mRefreshNum = 14;
            }
            fragment.mSecondTv.setText(
                    fragment.getString(R.string.monitor_map_refresh, mRefreshNum--));

        }
    }

    /**
     * Resetting the count to 0 makes the next 2003 message reload at once and restart from 14.
     */
    public void clearNum() {
        mRefreshNum = 0;
    }
}
