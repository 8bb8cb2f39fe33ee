/*
 * Retry action used after SDK capture errors; it restarts card capture.
 */
package com.norlanex.ekyc.ts

class ErrorRetryCallback(private val activity: DocCaptureTSActivity) :
    DocCaptureTSActivity.RetryCallback {

    override fun onRetry() {
        activity.startCardCapture()
    }
}
