package com.ralnonex.tvcoresdk.tflite

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF

interface Detector {
    fun detect(input: Bitmap?): List<DetectionResult>

    /**
     * An immutable result returned by a Detector describing what was recognized.
     */
    class Detection(
        private val title: String?,
        private val label: String?,
        /**
         * Confidence score of the recognition.
         */
        val confidence: Float?,
        /**
         * Optional bounding box of the recognized object.
         */
        private val boxRect: RectF?
    ) {

        // Callers get a copy, so changing it leaves the stored box untouched.
        val box: RectF
            /**
             * Copy of the bounding box of the recognized object.
             */
            get() = RectF(boxRect)

        override fun toString(): String {
            var resultString = ""
            if (title != null)
                resultString = "[$title] "

            if (label != null)
                resultString += "$label "

            if (confidence != null)
                // For example, 0.873 prints as "(87.3%)".
                resultString += java.lang.String.format("(%.1f%%) ", confidence * 100.0f)

            if (boxRect != null)
                resultString += """${boxRect.toString()} """.trimIndent()

            // This drops the trailing space left by the last field.
            return resultString.trim { it <= ' ' }
        }
    }

    class DetectionResult(val detection: Detection?, val landmarks: Array<PointF>)
}
