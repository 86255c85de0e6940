// Stand-in for NodeMedia's NodePlayerDelegate (NodeMediaClient-Android 2.x), which no registry here
// serves: a plain stand-in (no video decoding here).
package cn.nodemedia;

public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}
