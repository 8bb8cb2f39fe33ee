/*
 * Processes a manually taken photo by rotating it and cropping it to the mask view's width, then
 * finishing capture unless a retake consumed it.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import com.otaliastudios.cameraview.BitmapCallback

internal class PictureTakenCallback(private val fragment: CoreIDDetectorFragment) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        // A null bitmap from the camera is treated as fatal rather than ignored.
        if (bitmap == null) {
            throw NullPointerException("The taken bitmap is null")
        }
        TVCommonUtils.logFrameD(
            CoreIDDetectorFragment.TAG,
            "#onBitmapReady original bitmap width = " + bitmap.width + ", height = " + bitmap.height
        )
        val rotatedBitmap = fragment.rotateTakenBitmap(bitmap)

        val cropBitmap = fragment.cropBitmapFollowingView(
            rotatedBitmap,
            fragment.maskView!!.width.toDouble(),
            true
        )

        /* if re-taking image, return immediately */
        if (fragment.isRetakingPicture(cropBitmap)) {
            return
        }

        // Under processorLock the QR-reading state decides the path: an active QR read ends
        // without a QR image, otherwise the cropped bitmap completes capture.
        synchronized(fragment.processorLock) {

            if (fragment.isReadingQRCode) {
                fragment.prepareToFinishWithoutQrImage()
            } else {
                fragment.finishIDCapturing(cropBitmap, false)
            }
        }
    }
}
