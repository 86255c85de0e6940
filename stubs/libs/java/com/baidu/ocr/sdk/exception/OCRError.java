// Stand-in for Baidu OCR's OCRError (Baidu OCR Android SDK), which no registry here serves: a plain
// stand-in (the OCR cloud service is not available here).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
