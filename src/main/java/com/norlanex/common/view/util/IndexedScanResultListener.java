/*
 * Callback receiving a scan result along with its requested position.
 */
package com.norlanex.common.view.util;

import com.google.zxing.Result;

public interface IndexedScanResultListener {
    void onIndexedScanResult(Result result, int position);
}
