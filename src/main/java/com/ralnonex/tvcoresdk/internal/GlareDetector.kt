package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import kotlin.math.floor

internal class GlareDetector {
    private var roi: IntArray = intArrayOf(0, 0, 0, 0)
    private var glareBlurScore = 0.0

    /** The share of glaring pixels found by the last hasGlare. */
    fun getGlareBlurScore(): Double = glareBlurScore

    fun hasGlare(bitmap: Bitmap): Boolean {
        val height = bitmap.height
        val width = bitmap.width
        // Skips a 2.5% border on each side. For example, 400 px wide gives marginX 10 and an ROI
        // from x 10 to 390.
        val marginX = floor(width * 0.025).toInt()
        val marginY = floor(height * 0.025).toInt()
        roi = intArrayOf(marginX, marginY, width - marginX, height - marginY)

        // Get number of glaring pixels
        val count = ImageProccessor.countGlaringPixels(bitmap, roi)
        // Normalize count the number of all pixel and compare with a threshold.
        val score = count / (bitmap.width * bitmap.height).toFloat()
        val glareRatioThreshold = 1e-3
        glareBlurScore = score.toDouble()
        return score >= glareRatioThreshold
    }

    companion object {
        private val tag = GlareDetector::class.java.simpleName
    }
}
