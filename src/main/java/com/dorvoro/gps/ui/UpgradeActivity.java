/*
 * Shows the pending app upgrade reported by the Bugly Beta SDK (version name, package size,
 * publish time and release notes) and drives its download from one button. The button label is
 * recomputed by updateBtn from the DownloadTask status at startup, after each click, and on each
 * download callback registered in initViewAndData. onDestroy unregisters that listener. Pressing
 * the button starts the download and closes the screen if the task is then downloading.
 */
package com.dorvoro.gps.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpgradeActivity extends BaseActivity {
    /**
     * Action button whose text follows the download status; it is assigned first in
     * initViewAndData because updateBtn writes to it.
     */
    private Button mBtn;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mBtn = findViewById(R.id.app_update_btn);
        // Labels the button from the existing strategy task before any click, so a task that has
        // already progressed shows its state immediately.
        updateBtn(Beta.getStrategyTask());
        TextView title = findViewById(R.id.app_update_title_iv);
        TextView size = findViewById(R.id.app_update_size_iv);
        TextView time = findViewById(R.id.app_update_time_iv);
        TextView detail = findViewById(R.id.app_update_detail_tv);
        title.setText("发现新版本: " + Beta.getUpgradeInfo().versionName);
        // fileSize is treated as a byte count; byteToMB turns it into a B, KB, MB or GB string.
        size.setText("更新包大小: " + byteToMB(Beta.getUpgradeInfo().fileSize));
        // publishTime is used as a millisecond epoch value for the Date.
        time.setText("更新时间: " + TimeUtil.date2String(new Date(Beta.getUpgradeInfo().publishTime), "yyyy年MM月dd日 HH:mm:ss"));
        detail.setText(Beta.getUpgradeInfo().newFeature);

        //开始更新
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned task's status decides both the new label and whether the window
                // closes.
                DownloadTask task = Beta.startDownload();
                updateBtn(task);
                /*正在下载时关闭窗口*/
                if (task.getStatus() == DownloadTask.DOWNLOADING) {
                    finish();
                }
            }
        });
        //监听更新
        Beta.registerDownloadListener(new DownloadListener() {
            // Each progress, completion and failure callback relabels the button from the task's
            // current status.
            @Override
            public void onReceive(DownloadTask task) {
                updateBtn(task);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateBtn(task);
            }
        });
        //关闭窗口
        findViewById(R.id.app_update_close_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_upgrade;
    }

    /**
     * Maps the status to the button text. INIT, DELETED and FAILED all offer to start a download,
     * COMPLETE offers install, DOWNLOADING offers pause and PAUSED offers resume. Any other status
     * leaves the text unchanged because the switch has no default.
     */
    public void updateBtn(DownloadTask task) {
        //显示对应status的文字
        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            case DownloadTask.FAILED:
                mBtn.setText("开始下载");
                break;
            case DownloadTask.COMPLETE:
                mBtn.setText("立即安装");
                break;
            case DownloadTask.DOWNLOADING:
                mBtn.setText("暂停");
                break;
            case DownloadTask.PAUSED:
                mBtn.setText("继续下载");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener registered in initViewAndData, so its callbacks no longer touch this
        // destroyed activity's button.
        Beta.unregisterDownloadListener();
    }

    /**
     * 将毫秒级时间戳转换成指定格式的时间
     * yyyy年MM月dd日 HH:mm:ss
     *
     * @param timeStamp 毫秒级时间戳
     * @param pattern   时间格式，不传则默认为 yyyy年MM月dd日 HH:mm:ss
     */
    public static String timeStampToDate(long timeStamp, String... pattern) {
        SimpleDateFormat format;
        if (pattern.length < 1) {
            format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        } else {
            format = new SimpleDateFormat(pattern[0], Locale.getDefault());
        }
        return format.format(timeStamp);
    }


    /**
     * Picks the largest unit the size reaches, dividing by 1024 per step in float, and drops the
     * decimal for MB or KB values above 100. Example: 5,242,880 bytes gives 5.0 MB, 157,286,400
     * bytes gives 150 MB, and 2048 bytes gives 2.0 KB.
     */
    private String byteToMB(long bytes) {
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) bytes / 1024 / 1024 / 1024);
        } else if (bytes >= 1024 * 1024) {
            float f = (float) bytes / 1024 / 1024;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (bytes > 1024) {
            float f = (float) bytes / 1024;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            // Sizes of 1024 bytes or fewer print as a whole byte count.
            return String.format("%d B", bytes);
        }
    }
}
