// Stand-in for Tencent X5's WebChromeClient (com.tencent.tbs:tbssdk), which no registry here
// serves: a plain stand-in (the X5 engine is not available here); called by the stand-in WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
