/*
 * Helpers for ID capture: the scale between a camera bitmap and its CameraView, a blur threshold
 * check and a gallery picker. Three Callable wrappers run QR decoding, blur scoring and card
 * detection so they can be submitted to an executor.
 */
package com.ralnonex.tvcoresdk.external

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Pair
import com.otaliastudios.cameraview.CameraView
import com.ralnonex.tvcoresdk.internal.BlurDetector
import com.ralnonex.tvcoresdk.internal.IDCardDetector
import com.ralnonex.tvcoresdk.tflite.Card
import java.util.concurrent.Callable
import kotlin.math.min

object IDDetectionUtils {

    private val TAG = IDDetectionUtils::class.java.simpleName

    fun getWidthRatioBitmapAndCameraView(bitmap: Bitmap, cameraView: CameraView): Double {
        return bitmap.width.toDouble() / cameraView.width.toDouble()
    }

    fun getHeightRatioBitmapAndCameraView(bitmap: Bitmap, cameraView: CameraView): Double {
        return bitmap.height.toDouble() / cameraView.height.toDouble()
    }

    /**
     * Takes the smaller of the two axis ratios. For example, a 1080x1920 bitmap on a 540x1200 view
     * gives a width ratio of 2.0 and a height ratio of 1.6, so the result is 1.6.
     */
    fun getNeededRatioForCropping(bitmap: Bitmap, cameraView: CameraView): Double {
        val widthRatio = getWidthRatioBitmapAndCameraView(bitmap, cameraView)
        TVCommonUtils.logFrameD(TAG, "#getNeededRatioForCropping widthRatio : ${widthRatio}")
        val heightRatio = getHeightRatioBitmapAndCameraView(bitmap, cameraView)
        TVCommonUtils.logFrameD(TAG, "#getNeededRatioForCropping heightRatio : ${heightRatio}")


        val neededRatioForCropping = min(heightRatio, widthRatio)

        TVCommonUtils.logFrameD(
            TAG,
            "#getNeededRatioForCropping neededRatioForCropping : ${neededRatioForCropping}"
        )
        return neededRatioForCropping
    }

    fun isBlur(blurScore: Double): Boolean {
        // The threshold comes from the server settings chain and falls back to 0.291 when any link
        // is null. A score equal to the threshold does not count as blur.
        val thresHold = BaseTrustVisionSDK.configurationByServer
            ?.settings
            ?.sdkSettings
            ?.idDetectionSettings
            ?.blurCheck
            ?.threshold ?: 0.291
        return blurScore > thresHold
    }

    /**
     * open gallery to choose image
     */
    fun openGallery(activity: Activity?, requestCode: Int) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // The result comes back to the activity's onActivityResult with the given requestCode.
        val chooser = Intent.createChooser(intent, "")
        activity!!.startActivityForResult(chooser, requestCode)
    }

    class QRCodeDecoderTask(
        private val mDecoder: QRDecoder,
        private val mBitmap: Bitmap,
        private val mFrame: QRFrame,
        private val mCropArea: RectF
    ) : Callable<Pair<String, String>?> {
        override fun call(): Pair<String, String>? {
            // Converts the decoder's result to an android.util.Pair and returns null when its
            // first element is null.
            return mDecoder.decodeQrCode(mBitmap, mFrame, mCropArea).let { if (it.first == null) null else Pair(it.first!!, it.second) }
        }
    }

    class CaptureIdHandlingTask(
        private val detector: BlurDetector?,
        private val bitmap: Bitmap) : Callable<Double> {
        override fun call(): Double {
            return detector!!.computeBlurScore(bitmap)
        }
    }

    class IdDetectionTask(
        private val mDetector: IDCardDetector,
        private val mBitmap: Bitmap,
        private val mIsBackSide: Boolean
    ) : Callable<Card?> {
        override fun call(): Card? {
            // mIsBackSide is passed straight through, so the detector picks the side.
            return mDetector.detect(mBitmap, mIsBackSide)
        }
    }
}
