/*
 * Confirm listener for the POI/POA detail alert: confirming keeps the captured image when retry is
 * true, otherwise restarts capture; cancel does nothing.
 */
package com.norlanex.ekyc.ts

import com.norlanex.core.listener.ConfirmListener

class CaptureRetryListener(
    private val retry: Boolean,
    private val activity: DocCaptureTSActivity,
    private val imgPath: String
) : ConfirmListener {

    override fun onConfirm() {

        if (retry) {

            activity.saveCapturedImage(imgPath)
        } else {
            activity.startCardCapture()
        }

    }

    override fun onCancel() {

    }
}
