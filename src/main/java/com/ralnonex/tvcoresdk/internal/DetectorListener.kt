package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import com.ralnonex.tvcoresdk.tflite.Card

/** Told by IDCardDetector whether a frame holds a usable card. */
interface DetectorListener {
    fun onDetectSuccess(bitmap: Bitmap, blurScore: Double, card: Card)

    fun onDetectionFailed(error: IDCardDetector.Error)
}
