/*
 * Generic page viewer: the caller passes the URL and title as the intent extras WEB_URL and
 * WEB_TITLE. The page starts loading before the progress callback is installed, and the progress
 * bar hides when loading completes.
 */
package com.dorvoro.gps.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dorvoro.gps.R;

public class WebActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.x5web)
    X5WebView mWebView;
    @BindView(R.id.web_pb)
    ProgressBar mProgress;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Either extra may be absent: a null or empty URL loads nothing, and a null or empty title
        // keeps the layout's title.
        String url = getIntent().getStringExtra("WEB_URL");
        String title = getIntent().getStringExtra("WEB_TITLE");
        if(!TextUtils.isEmpty(url)){
            mWebView.loadUrl(url);
        }
        if(!TextUtils.isEmpty(title)){
            mTitleBar.setTitle(title);
        }
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Hidden at 100; any other value, say 65, shows the bar at that level.
                if(newProgress == 100){
                    mProgress.setVisibility(View.GONE);
                }else {
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, as in CMDWebActivity.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
