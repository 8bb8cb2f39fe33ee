/*
 * Reports the result of a background card detection task back to the fragment. On completion the
 * result is posted to the main thread with its source bitmap, and on completion or error
 * isDetecting is cleared under processorLock.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import com.ralnonex.tvcoresdk.internal.BackgroundExecutor
import com.ralnonex.tvcoresdk.tflite.Card

class DetectionCallback(
    private val fragment: CoreIDDetectorFragment,
    private val detectionBitmap: Bitmap
) : BackgroundExecutor.Callback<Card?> {
    override fun onComplete(result: Card?) {
        fragment.fragmentMainHandler.post {
            fragment.onIdDetectionTaskCompleted(detectionBitmap, result)
        }
        synchronized(fragment.processorLock) {
            fragment.isDetecting = false
        }
    }

    override fun onError(throwable: Throwable) {
        synchronized(fragment.processorLock) {
            fragment.isDetecting = false
        }
    }
}
