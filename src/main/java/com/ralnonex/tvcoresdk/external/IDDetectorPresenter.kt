/*
 * Contract between the ID card capture screen and its logic. The screen reports lifecycle events,
 * resets, alerts, QR hits, capture-button clicks and ready frame batches. It reads back flags
 * deciding whether to call the API, check the card, or look for QR codes, plus the label for
 * uploaded media.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import com.otaliastudios.cameraview.size.Size
import java.util.ArrayList

/**
 * Presenter for ID card capture: lifecycle, reset reasons, alerts, QR detection, capture button
 * and frame batch shipping.
 */
interface IDDetectorPresenter {
    fun onDestroy()

    fun onActivityCreated()

    fun onViewCreated()

    fun onSetupView()

    val shouldCallApi: Boolean

    val isEnableCardChecker: Boolean

    val shouldDetectQrCode: Boolean

    fun onReset(resetReason: CoreIDDetectorFragment.ResetReason)

    fun onErrorMessageChanged(alertCode: CoreIDDetectorFragment.AlertCode)

    fun onPrepareToFinishCapturing(tvImageClass: TVImageClass)

    fun onQrDetected(qrCode: String, boundingBox: Size, qrBitmap: Bitmap)

    fun saveQrImage(qrImage: TVImageClass?)

    fun onStartFlow()

    fun onClickCaptureButton()

    fun onFrameBatchReadyToShip(frameTag: BaseDetectionFragment.FrameTag, frames: ArrayList<TVFrameClass>,
                                frameBatchShippingListener: FrameBatchShippingListener?)

    fun onFinishAutoCapturing()

    fun onFinishIDCapturing()

    val mediaLabel: String
}
