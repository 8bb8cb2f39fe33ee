/*
 * Callback receiving the decoded result of a single scan.
 */
package com.norlanex.common.view.util;

import com.google.zxing.Result;

public interface ScanResultListener {
    void onScanResult(Result result);
}
