/*
 * Plays the stream named by the "url" intent extra in a NodePlayerView through NodePlayer, with
 * overlay controls, a play/pause icon and portrait/landscape switching. initViewAndData sizes the
 * fake status bar and configures the player. Player events arrive in onEventCallback and are
 * posted to handler, which shows toasts and updates the progress bar and controls. controlsHidden
 * is shared by handler and onClick to track whether the overlay is shown. The finish button, the
 * fullscreen toggle and back all read the current orientation from ScreenUtil, and in landscape
 * the finish button and back return to portrait with aspect-fit scaling instead of leaving.
 * onDestroy stops and releases the player.
 */
package com.dorvoro.gps.ui.monitor.rtmp;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.StatusBarUtil;
import com.luck.picture.lib.tools.ToastUtils;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.ScreenUtil;

public class RtmpVideoActivity extends BaseActivity implements NodePlayerDelegate {

    /**
     * Surface that nodePlayer renders into, attached in initViewAndData.
     */
    @BindView(R.id.play_video)
    NodePlayerView play_video;

    @BindView(R.id.probar)
    ProgressBar probar;

    @BindView(R.id.play_icon)
    ImageView play_icon;

    @BindView(R.id.app_video_top_box)
    LinearLayout app_video_top_box;

    @BindView(R.id.ll_bottom_bar)
    LinearLayout ll_bottom_bar;

    @BindView(R.id.app_video_fullscreen)
    ImageView app_video_fullscreen;

    @BindView(R.id.rv_layout)
    RelativeLayout rv_layout;

    //状态栏
    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;

    /**
     * 0 while the top box, bottom bar and play icon are visible, 1 while they are hidden; the
     * rv_layout tap and event 1000 both write it.
     */
    private int controlsHidden = 0;
    /**
     * Created in initViewAndData and stopped and released in onDestroy.
     */
    private NodePlayer nodePlayer;
    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_rtmp_video;
    }

    @Override
    protected IPresenter createPresenter() {
        // This screen uses no presenter; all logic lives in the activity.
        return null;
    }

    // Handles NodePlayer event codes passed on from onEventCallback
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // msg.what is the raw event code forwarded by onEventCallback; codes other than the six
        // listed fall into default and are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the progress bar that event 1000 showed.
                case 1001:
                    ToastUtils.s(RtmpVideoActivity.this, "视频连接成功");
                    probar.setVisibility(View.GONE);
                    break;
                case 1002:
                    ToastUtils.s(RtmpVideoActivity.this, "视频连接失败");
                    break;
                case 1003:
                    ToastUtils.s(RtmpVideoActivity.this, "视频开始重连,自动重连总开关");
                    break;
                // Shows the progress bar and hides the controls, setting controlsHidden to 1 so
                // the next tap on rv_layout brings them back.
                case 1000:
                    ToastUtils.s(RtmpVideoActivity.this, "正在连接视频");
                    probar.setVisibility(View.VISIBLE);
                    controlsHidden = 1;
                    app_video_top_box.setVisibility(View.GONE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    play_icon.setVisibility(View.GONE);
                    break;
                case 1004:
                    ToastUtils.s(RtmpVideoActivity.this, "视频播放结束");
                    break;
                case 1005:
                    ToastUtils.s(RtmpVideoActivity.this, "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The cast requires fake_status_bar to sit inside a RelativeLayout; otherwise this throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fake_status_bar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        fake_status_bar.setLayoutParams(layoutParams);
        // The extra is passed to setInputUrl unchanged, including when it is absent and
        // getStringExtra returns null.
        String url = getIntent().getStringExtra("url");
        this.play_video.setRenderType(NodePlayerView.RenderType.SURFACEVIEW);
        this.play_video.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);

        // The player is only configured here; start is called from updatePausePlay when play_icon
        // is tapped.
        nodePlayer = new NodePlayer(this, "YOUR_NODEMEDIA_LICENSE_KEY");
        nodePlayer.setNodePlayerDelegate(this);
        nodePlayer.setPlayerView(play_video);
        nodePlayer.setInputUrl(url);
        nodePlayer.setBufferTime(300);
        nodePlayer.setMaxBufferTime(1000);
        nodePlayer.setHWEnable(true);        	// 设置是否使用硬解码
        nodePlayer.setCryptoKey("");		// 设置解码Key
    }

    @OnClick({R.id.app_video_fullscreen,R.id.app_video_finish,R.id.rv_layout,R.id.play_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_video_finish:
                // In landscape the finish button behaves like back: it returns to portrait with
                // aspect-fit scaling and keeps the activity open.
                if (ScreenUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //当前为全屏，则退出全屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    play_video.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
                } else {
                    finish();
                }
                break;
            case R.id.app_video_fullscreen:
                toggleFullScreen();
                break;
            case R.id.play_icon:
                updatePausePlay();
                break;
            case R.id.rv_layout:
                // Flips controlsHidden and the three controls together, so their visibility always
                // matches controlsHidden.
                if (controlsHidden == 0) {
                    controlsHidden = 1;
                    app_video_top_box.setVisibility(View.GONE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    play_icon.setVisibility(View.GONE);
                } else {
                    controlsHidden = 0;
                    app_video_top_box.setVisibility(View.VISIBLE);
                    ll_bottom_bar.setVisibility(View.VISIBLE);
                    play_icon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * The icon shows the next action: after pausing it shows play, and after starting it shows
     * pause.
     */
    private void updatePausePlay() {
        if (nodePlayer.isPlaying()) {
            nodePlayer.pause();
            play_icon.setImageResource(R.mipmap.simple_player_center_play);
        } else {
            nodePlayer.start();
            play_icon.setImageResource(R.mipmap.simple_player_center_pause);
        }
    }

    /**
     * 横竖屏切换
     */
    public void toggleFullScreen() {
        if (ScreenUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //当前为横屏， 则转变为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            play_video.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
        } else {
            //当前为竖屏， 则转变为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Landscape stretches the video with ScaleToFill, while portrait keeps ScaleAspectFit.
            play_video.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);
        }
        updateFullScreenButton();
    }

    /**
     * Shows the shrink icon when the screen reads as landscape and the stretch icon otherwise.
     */
    private void updateFullScreenButton() {
        //更新全屏按钮
        if (ScreenUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            app_video_fullscreen.setImageResource(R.mipmap.simple_player_icon_fullscreen_shrink);
        } else {
            app_video_fullscreen.setImageResource(R.mipmap.simple_player_icon_fullscreen_stretch);
        }
    }

    /**
     * Buffer figures are logged at error level on every event, and only the event code is
     * forwarded; msg is not used.
     */
    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        Log.e("BufferPercentage", nodePlayer.getBufferPercentage() + "");
        Log.e("BufferPosition", nodePlayer.getBufferPosition() + "");
        Log.e("BufferCurrent", nodePlayer.getCurrentPosition() + "");
        // Posting the code moves the UI work to handler's thread, the main thread, because handler
        // is created while the activity is constructed.
        handler.sendEmptyMessage(event);
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released before super.onDestroy runs.
        nodePlayer.stop();
        nodePlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only rotates to portrait; a second back press leaves the screen.
        if (ScreenUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //当前为全屏，则退出全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            play_video.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
        } else {
            super.onBackPressed();
        }
    }
}
