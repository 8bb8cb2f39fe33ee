/*
 * Routes the QR guideline dialog's choices to the fragment: declining finishes without a QR image,
 * while confirming or timing out both start QR reading.
 */
package com.ralnonex.tvcoresdk.external

internal class QrGuidelineListener(private val fragment: CoreIDDetectorFragment) :
    BaseScanQrGuidelineDialog.QrDialogListener {
    override fun onNegativeButtonClicked() {
        fragment.prepareToFinishWithoutQrImage()
    }

    override fun onPositiveButtonClicked() {
        fragment.startQrReading()
    }

    override fun onTimeout() {
        fragment.startQrReading()
    }
}
