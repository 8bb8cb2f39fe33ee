/*
 * Receives a scanned QR result with no position; QrScanDialogFragment calls it when its position
 * stays -1.
 */
package com.norlanex.core.utils.qrscanner;

import com.google.zxing.Result;

public interface QrResultListener {
    void onQrResult(Result result);
}
