/*
 * Turns the result of a card crop task into a detector notification. A cropped bitmap is checked
 * for glare and then scored for blur, and success is reported with the original frame bitmap, not
 * the crop. A crop failure is forwarded as its error.
 */
package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import com.ralnonex.tvcoresdk.tflite.Card

internal class DetectionCallback(
    private val detector: IDCardDetector,
    private val bitmap: Bitmap,
    private val callback: Card
) :
    BackgroundExecutor.Callback<IDCardDetector.CardCropTask.CropResult> {
    override fun onComplete(result: IDCardDetector.CardCropTask.CropResult) {
        val croppedCard = result.bitmap
        if (croppedCard != null) {
            System.currentTimeMillis()
            val glareChecker = detector.glareChecker
            if (glareChecker != null) {
                // Validate glare
                val hasGlare = glareChecker.hasGlare(croppedCard)
                // Glare ends processing here, so no blur score or success is sent.
                if (hasGlare) {
                    detector.notifyFailure(IDCardDetector.Error.GLARE)
                    return
                }
            }

            val faceValidator = detector.faceValidator
            val blurScore: Double
            if (faceValidator != null) {
                blurScore = faceValidator.computeBlurScore(croppedCard)
                detector.notifySuccess(bitmap, blurScore, callback)
            } else {
                // With no face validator, 1.0 is passed as the blur score.
                blurScore = 1.0
                detector.notifySuccess(bitmap, blurScore, callback)
            }
        } else {
            val error: IDCardDetector.Error? = result.error
            // A result with neither a bitmap nor an error sends no notification.
            if (error != null) {
                detector.notifyFailure(error)
            }
        }
    }

    override fun onError(throwable: Throwable) {
    }

}
