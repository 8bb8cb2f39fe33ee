package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import com.ralnonex.tvcoresdk.external.LivenessDetectorInvalidType

/** Told by LivenessDetector about the faces in each selfie frame. */
interface FaceDetectorListener {
    fun onDetectionFailed(invalidType: LivenessDetectorInvalidType)

    fun onValidFaceDetected(faceBitmap: Bitmap)

    fun onFaceDetected(bitmap: Bitmap, faceArea: Int)
}
