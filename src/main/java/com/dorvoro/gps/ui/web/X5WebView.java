/*
 * A Tencent X5 WebView subclass that applies a fixed set of settings once, in the XML-inflation
 * constructor. Since that is the only constructor, the view can be inflated from a layout but not
 * created in code from a Context alone.
 */
package com.dorvoro.gps.ui.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view used by the web screens (inflated from XML as R.id.x5web), set up for the
 * server's pages: JavaScript and DOM storage on, pages fitted to the screen width.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        // The command page is driven through "javascript:" calls.
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // A wide viewport together with overview mode opens a page that is wider than the screen
        // zoomed out to fit. Zoom is disabled, so the user cannot change that scale.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_DEFAULT lets caching follow the HTTP cache headers of each response.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
