package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import com.ralnonex.tvcoresdk.external.FaceDetectionType
import com.ralnonex.tvcoresdk.external.SelfieImage
import com.ralnonex.tvcoresdk.internal.TrackingMetadata.SdkLogs.TrackingFrame

/** Told by ActiveLivenessDetector about landmarks and each gesture done. */
interface DetectionListener {
    fun onFaceLandmarkDetected(faceBitmap: Bitmap, points: Array<PointF>, rect: RectF?)

    fun onDetectionSuccess(selfieImage: SelfieImage, trackingFrames: List<TrackingFrame>?)

    fun onMovedToNextGesture(currentType: FaceDetectionType, selfieImage: SelfieImage)
}
