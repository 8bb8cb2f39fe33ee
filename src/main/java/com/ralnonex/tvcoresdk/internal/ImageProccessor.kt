/*
 * Loads the native library when the object is first used. Blur is measured by converting the
 * bitmap to grayscale and then applying a native Laplacian filter; both native calls are
 * serialized on this object.
 */
package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils

object ImageProccessor {
    init {
        System.loadLibrary("trustvision-lib")
    }

    private var blurThreshold = 0.55f

    fun measureBlur(bitmap: Bitmap): Float {

        val grayscaleBmp = TVGraphicsUtils.convertToGrayscaleBitmap(bitmap)
        return applyLaplacianFilter(grayscaleBmp)
    }

    @Synchronized
    external fun countGlaringPixels(bitmap: Bitmap, outByteArray: IntArray): Int

    @Synchronized
    external fun applyLaplacianFilter(bitmap: Bitmap): Float

}
