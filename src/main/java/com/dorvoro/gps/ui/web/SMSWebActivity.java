/*
 * Shows the page from WebUtil.getSMSUrl in an X5WebView under a fixed title. The progress bar
 * follows load progress but is never hidden here, unlike the other web screens. Back navigation
 * walks web history first, and the web view is destroyed with the activity.
 */
package com.dorvoro.gps.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.WebUtil;

public class SMSWebActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.x5web)
    X5WebView mWebView;
    @BindView(R.id.web_pb)
    ProgressBar mProgress;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Nothing is loaded when the URL is null or empty.
        String smsUrl = WebUtil.getSMSUrl();
        mTitleBar.setTitle(R.string.title_sms);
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
                // Only the value is updated; visibility is left as the layout sets it.
                mProgress.setProgress(newProgress);
            }
        });
        if(!TextUtils.isEmpty(smsUrl)){
            mWebView.loadUrl(smsUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view can go back.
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
        // Released before super.onDestroy; nulling the field keeps the check from destroying it
        // twice.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();

    }
}
