// Stand-in for mylhyl zxingscanner's ScannerOptions (com.mylhyl:zxingscanner 2.x), which no
// registry here serves: a plain stand-in (no camera decoding here); how the scan frame looks.
package com.mylhyl.zxing.scanner;

public final class ScannerOptions {
    float frameStrokeWidth = 1.5f;
    String scanMode;
    String tipText = "将二维码/条码放入框内，即可自动扫描";
    int tipTextSize = 15;
    int tipTextColor = 0xFFFFFFFF;
    int mediaResId;

    private ScannerOptions() {
    }

    public static final class Builder {
        private final ScannerOptions options = new ScannerOptions();

        /** In dp. */
        public Builder setFrameStrokeWidth(float width) {
            options.frameStrokeWidth = width;
            return this;
        }

        /** A zxing mode name, e.g. "ONE_D_MODE" or "QR_CODE_MODE". */
        public Builder setScanMode(String scanMode) {
            options.scanMode = scanMode;
            return this;
        }

        public Builder setTipText(String text) {
            options.tipText = text;
            return this;
        }

        /** In sp. */
        public Builder setTipTextSize(int size) {
            options.tipTextSize = size;
            return this;
        }

        public Builder setTipTextColor(int color) {
            options.tipTextColor = color;
            return this;
        }

        /** Sound played on a successful scan (not played here: there is no camera). */
        public Builder setMediaResId(int resId) {
            options.mediaResId = resId;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
