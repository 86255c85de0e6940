// Stand-in for Tencent X5's WebViewClient (com.tencent.tbs:tbssdk), which no registry here serves:
// a plain stand-in (the X5 engine is not available here); called by the stand-in WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    /** Returning false (the default) loads the URL in the view itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
