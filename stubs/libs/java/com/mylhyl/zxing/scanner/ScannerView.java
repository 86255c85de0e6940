// Stand-in for mylhyl zxingscanner's ScannerView (com.mylhyl:zxingscanner 2.x), which no registry
// here serves: a plain stand-in. There is no camera or decoding here: the view draws the dark
// preview area with the scan frame and tip text, and deliverResult hands a text to the listener
// as a decoded frame would.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

public class ScannerView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private boolean resumed;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(20, 20, 20));
    }

    public void onResume() {
        // This only records the state: the library's onResume opens the camera and starts
        // decoding. Nothing is decoded here, so results arrive only through deliverResult.
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** What a decoded frame would deliver (no camera here): calls the completion listener with text. */
    public void deliverResult(String text) {
        // A real decode reports the format it found. Here ONE_D_MODE always gives CODE_128 and any
        // other mode QR_CODE, and no barcode bitmap is passed.
        BarcodeFormat format = "ONE_D_MODE".equals(options.scanMode) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        Result result = new Result(text, null, null, format, System.currentTimeMillis());
        if (listener != null) {
            listener.OnScannerCompletion(result, ResultParser.parseResult(result), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0, 200, 83));
        paint.setStrokeWidth(options.frameStrokeWidth * density);
        canvas.drawRect(left, top, left + size, top + size, paint);
        if (options.tipText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.tipTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(options.tipTextSize * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(options.tipText, getWidth() / 2f, top + size + 24 * density, paint);
        }
    }
}
