// Stand-in for Baidu's PanoramaViewListener (com.baidu.lbsyun:BaiduMapSDK_Panorama), which no
// registry here serves: a plain stand-in (the panorama service is not available here).
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onDescriptionLoadEnd(String json);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);

    void onMessage(String msgName, int msgType);

    void onCustomMarkerClick(String key);

    void onMoveStart();

    void onMoveEnd();
}
