// Stand-in for Baidu OCR's OcrResponseResult (Baidu OCR Android SDK), which no registry here
// serves: a plain stand-in (the OCR cloud service is not available here, so none is ever made).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
