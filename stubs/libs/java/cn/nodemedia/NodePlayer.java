// Stand-in for NodeMedia's NodePlayer (NodeMediaClient-Android 2.x), which no registry here serves:
// a plain stand-in. Nothing is fetched or decoded; it keeps the input URL and the play state and
// reports events to the delegate, posted on the main thread: start() -> 1001 (playing),
// stop() -> 1004 (stopped). pause() toggles between paused and playing.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NodePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NodePlayerDelegate delegate;
    private NodePlayerView playerView;
    private String inputUrl;
    private int bufferTime;
    private int maxBufferTime;
    private boolean hwEnable;
    private String cryptoKey;
    private boolean started;
    private boolean paused;

    public NodePlayer(Context context, String license) {
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPlayerView(NodePlayerView view) {
        this.playerView = view;
    }

    public void setInputUrl(String url) {
        this.inputUrl = url;
    }

    public void setBufferTime(int millis) {
        this.bufferTime = millis;
    }

    public void setMaxBufferTime(int millis) {
        this.maxBufferTime = millis;
    }

    public void setHWEnable(boolean enable) {
        this.hwEnable = enable;
    }

    public void setCryptoKey(String key) {
        this.cryptoKey = key;
    }

    public int start() {
        started = true;
        paused = false;
        report(1001, "NetStream.Play.Start");
        return 0;
    }

    public int pause() {
        if (started) {
            paused = !paused;
        }
        return 0;
    }

    public int stop() {
        boolean wasStarted = started;
        started = false;
        paused = false;
        if (wasStarted) {
            report(1004, "NetStream.Play.Stop");
        }
        return 0;
    }

    /** Drops the delegate and any event not yet delivered. */
    public void release() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    /**
     * The buffer fill comes from the play state alone: 100 while playing, otherwise 0.
     */
    public int getBufferPercentage() {
        return isPlaying() ? 100 : 0;
    }

    /**
     * This always returns 0 here, because no stream is buffered.
     */
    public long getBufferPosition() {
        return 0;
    }

    /**
     * This always returns 0, because nothing plays here; NodePlayer reports the real playback
     * position.
     */
    public long getCurrentPosition() {
        return 0;
    }

    private void report(final int event, final String msg) {
        handler.post(() -> {
            NodePlayerDelegate d = delegate;
            if (d != null) {
                d.onEventCallback(NodePlayer.this, event, msg);
            }
        });
    }
}
