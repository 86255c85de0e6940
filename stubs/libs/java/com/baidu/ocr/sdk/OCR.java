// Stand-in for Baidu OCR's OCR entry point (Baidu OCR Android SDK), which no registry here serves:
// a plain stand-in. The OCR cloud service is not available here, so every recognition ends in
// listener.onError on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {
    /** Baidu's code for a failed network request. */
    private static final int NETWORK_REQUEST_ERROR = 283504;
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    /**
     * The context is not used in this stub, and no access-token setup is needed before
     * recognising. Baidu's SDK must be initialised with initAccessToken first.
     */
    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeLicensePlate(OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        handler.post(() -> listener.onError(new OCRError(NETWORK_REQUEST_ERROR, "文字识别服务不可用")));
    }
}
