// Stand-in for Baidu OCR's OcrRequestParams (Baidu OCR Android SDK), which no registry here serves:
// a plain stand-in (the OCR cloud service is not available here).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
