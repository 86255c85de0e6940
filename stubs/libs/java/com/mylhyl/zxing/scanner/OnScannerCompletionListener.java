// Stand-in for mylhyl zxingscanner's OnScannerCompletionListener (com.mylhyl:zxingscanner 2.x),
// which no registry here serves: a plain stand-in (no camera decoding here).
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
