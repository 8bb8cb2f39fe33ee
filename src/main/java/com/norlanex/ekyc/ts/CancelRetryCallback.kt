/*
 * Retry action that restarts card capture on the owning activity.
 */
package com.norlanex.ekyc.ts

class CancelRetryCallback(private val activity: DocCaptureTSActivity) :
    DocCaptureTSActivity.RetryCallback {

    override fun onRetry() {
        activity.startCardCapture()
    }
}
