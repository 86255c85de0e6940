// Stand-in for Baidu OCR's OnResultListener (Baidu OCR Android SDK), which no registry here serves:
// a plain stand-in (the OCR cloud service is not available here).
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
