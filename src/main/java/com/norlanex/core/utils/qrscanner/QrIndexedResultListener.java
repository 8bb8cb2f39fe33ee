/*
 * Receives a scanned QR result together with a position; QrScanDialogFragment calls it when its
 * position is not -1.
 */
package com.norlanex.core.utils.qrscanner;

import com.google.zxing.Result;

public interface QrIndexedResultListener {
    void onQrResultAt(Result result, int pos);
}
