package com.ralnonex.tvcoresdk.external

import java.util.ArrayList

/**
 * View side of ID capture: which card side is shown, the capture button, the QR reading state and
 * sending frame batches to the host app.
 */
interface IDDetectorView : BaseView {
    var isBackSide: Boolean

    fun onDeviceOrientationChanged(isBadOrientation: Boolean)

    fun enableCaptureButton(isEnable: Boolean)

    fun onCallingApi()

    fun finishCurrentStep()

    fun openConfirmFragment()

    fun prepareToFinishWithoutQrImage()

    var isReadingQRCode: Boolean

    fun startQRDetection()

    var qrImage: TVImageClass?

    /**
     * extra carries string key-value data sent along with the frames.
     */
    fun sendFrameBatchToHostApp(frameTag: BaseDetectionFragment.FrameTag, frames: ArrayList<TVFrameClass>,
                                extra: Map<String, String>, frameBatchShippingListener: FrameBatchShippingListener?)

    var cardLabel: String
}
