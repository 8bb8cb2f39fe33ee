/*
 * As a Callable, turns a bitmap into a string. The constructor copies the bitmap. call rotates the
 * copy by the optional matrix, passes it to encryptBitmap, then recycles both images and returns
 * the string.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.graphics.Matrix
import java.util.concurrent.Callable

open class BaseEncryptBitmapTask(
    bitmap: Bitmap,
    private val quality: Int,
    private val matrix: Matrix?
) : Callable<String?> {
    /**
     * The copy lets the caller reuse or recycle its own bitmap while the task waits.
     */
    private val bitmap: Bitmap = bitmap.copy(bitmap.config!!, false)

    protected open fun encryptBitmap(bitmapForSaving: Bitmap, imgQuality: Int): String? {
        return TVGraphicsUtils.convertToBase64(bitmapForSaving, imgQuality)
    }

    override fun call(): String? {
        val imgRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
                bitmap.height, matrix, false)
        val base64 = encryptBitmap(imgRotated, quality)

        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }

        if (!imgRotated.isRecycled) {
            imgRotated.recycle()
        }
        return base64
    }
}
