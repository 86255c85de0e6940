/*
 * Hosts a page from WebUtil.getOrderUrl in an X5WebView and adds native buttons that call
 * JavaScript functions on that page. A progress bar follows load progress. The back arrow and the
 * back key both step back through web history before leaving. The web view is destroyed when the
 * screen ends.
 */
package com.dorvoro.gps.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.WebUtil;

public class CMDWebActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.x5web)
    X5WebView mWebView;
    @BindView(R.id.web_pb)
    ProgressBar mProgress;
    @BindView(R.id.web_gp)
    Group mWebGp;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // If the URL is null or empty nothing is loaded, but the listeners below are still set.
        String cmdUrl = WebUtil.getOrderUrl();
        mTitleBar.setTitle(R.string.title_cmd);
        // The title bar back arrow mirrors the hardware back key: go back in web history if
        // possible, otherwise close the screen.
        mTitleBar.setLeftClickListener(v -> {
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                finish();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the bar is hidden; any lower value, for example 40, shows it filled to
                // that point.
                if(newProgress == 100){
                    mProgress.setVisibility(View.GONE);
                }else {
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The native button group is hidden on any page whose URL contains "#/history"
                // and shown on every other page.
                mWebGp.setVisibility(url.contains("#/history")?View.GONE:View.VISIBLE);
            }
        });
        if(!TextUtils.isEmpty(cmdUrl)){
            mWebView.loadUrl(cmdUrl);
        }
    }

    /**
     * Each button runs a global function on the loaded page by loading a javascript: URL; the
     * switch picks the function by view id and ignores any other id.
     */
    @OnClick({R.id.web_setting_ibtn,R.id.web_sc_ibtn,R.id.web_history_ibtn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.web_setting_ibtn:
                mWebView.loadUrl("javascript:window.index_btnSetting()");
                break;
            case R.id.web_sc_ibtn:
                mWebView.loadUrl("javascript:window.index_btnStar()");
                break;
            case R.id.web_history_ibtn:
                mWebView.loadUrl("javascript:window.index_btnHistory()");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the web view has history; otherwise it falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        // The web view is released before super.onDestroy, and the field is nulled so the check
        // prevents a second destroy.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();

    }
}
