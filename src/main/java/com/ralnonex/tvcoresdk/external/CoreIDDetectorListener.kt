/*
 * Receives per-frame ID card detection results and turns them into UI updates or an automatic
 * capture. Each callback first drops the result if the fragment is stopped or has no view context,
 * then posts its work to the fragment's main handler. With auto-capture on, the first sharp frame
 * starts an optional wait during which sharper frames replace the stored bitmap, and
 * finishAutoCapturing then hands the stored bitmap to the fragment.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.os.CountDownTimer
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.DetectorListener
import com.ralnonex.tvcoresdk.internal.IDCardDetector
import com.ralnonex.tvcoresdk.tflite.Card

internal class CoreIDDetectorListener(private val fragment: CoreIDDetectorFragment) :
    DetectorListener {

    private fun finishAutoCapturing() {
        fragment.presenter.onFinishAutoCapturing()
        // Clearing the detector listener stops further frames from reaching this class once
        // capture is finishing.
        fragment.mDetector!!.setListener(null)
        fragment.enableCaptureButton(false)
        fragment.showLoading()

        fragment.idMaskViewBorder?.let {
            it.setImage(fragment.getCardBorderDefaultResId(),
                R.drawable.tv_id_card_border_neutral
            )
        }

        fragment.finishIDCapturing(fragment.autoCaptureLeastBlurBitmap!!, false)
    }

    private fun startAutoCaptureTimer(waitMs: Int) {
        if (fragment.autoCaptureTimer == null) {
            // The interval equals the total, so the timer only fires onFinish after waitMs; it is
            // built once and reused on later starts.
            fragment.autoCaptureTimer = object : CountDownTimer(waitMs.toLong(), waitMs.toLong()) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    finishAutoCapturing()
                }
            }
        }
        fragment.autoCaptureTimer!!.start()
    }

    override fun onDetectSuccess(bitmap: Bitmap, blurScore: Double, card: Card) {
        synchronized(fragment.processorLock) {
            if (fragment.isStopped || fragment.viewContext == null) {
                return
            }
        }

        // The label is taken only from confident detections; weaker ones keep the previous label.
        if (card.score > 0.85f) {
            fragment.cardLabel = card.label
        }

        fragment.fragmentMainHandler.post {
            if (fragment.configDecider.isEnableAutoCapture) {
                val isBlur = IDDetectionUtils.isBlur(blurScore)

                if (!isBlur) {

                    fragment.stopIdCapturingCountDown()
                    if (fragment.autoCaptureLeastBlurBitmap == null) {
                        fragment.autoCaptureLeastBlurScore = blurScore
                        fragment.autoCaptureLeastBlurBitmap = bitmap

                        val waitMs =
                            fragment.configDecider.idCardAutoCaptureWaitForBestImageTimeMs
                        if (waitMs > 0) {
                            startAutoCaptureTimer(waitMs)
                        } else {
                            finishAutoCapturing()
                        }
                    } else {
                        // A lower score wins and ties take the newer frame: with 0.3 stored, 0.2
                        // replaces it and 0.4 does not.
                        if (fragment.autoCaptureLeastBlurScore >= blurScore) {
                            fragment.autoCaptureLeastBlurScore = blurScore
                            fragment.autoCaptureLeastBlurBitmap = bitmap
                        }
                    }

                    // Sharp frames in auto-capture skip the normal success UI below.
                    return@post
                }
            }

            fragment.handleOnDetectCardSuccessUI()
        }
    }

    override fun onDetectionFailed(error: IDCardDetector.Error) {
        synchronized(fragment.processorLock) {
            if (fragment.isStopped || fragment.viewContext == null) {
                return
            }
        }

        fragment.fragmentMainHandler.post {
            fragment.handleOnDetectCardErrorUI(error)
        }
    }
}
