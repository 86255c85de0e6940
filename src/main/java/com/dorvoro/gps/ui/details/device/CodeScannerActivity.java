/*
 * A barcode scanning screen that returns the first decoded text to the activity that started it.
 * The scanner options set the scan mode string, a tip text, white tip colour and a beep sound.
 * When a scan completes, the raw text goes under the extra "qr" with RESULT_OK and the activity
 * finishes. The back icon finishes without setting a result.
 */
package com.dorvoro.gps.ui.details.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.dorvoro.gps.R;

public class CodeScannerActivity extends BaseActivity {

    @BindView(R.id.scanView)
    ScannerView mScanView;
    @BindView(R.id.back)
    ImageView mBackIv;

    @Override
    protected void onResume() {
        // The scanner view is resumed before the activity's own onResume and paused before its
        // onPause, so it follows the activity's lifecycle.
        mScanView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScanView.onPause();
        super.onPause();
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        builder.setFrameStrokeWidth(3f).setScanMode("ONE_D_MODE").setTipText(getString(R.string.hint_scanner_code))
                .setTipTextSize(14)
                .setTipTextColor(getResources().getColor(R.color.white))
                .setMediaResId(R.raw.weixin_beep);
        mScanView.setScannerOptions(builder.build());
        mScanView.setOnScannerCompletionListener((rawResult, parsedResult, barcode) -> {
            Intent data = new Intent();
            data.putExtra("qr", rawResult.getText());
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        mBackIv.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected IPresenter createPresenter() {
        // This screen uses no presenter and returns null to the base activity.
        return null;
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_code_scanner;
    }
}
