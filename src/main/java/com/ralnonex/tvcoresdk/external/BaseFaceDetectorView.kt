package com.ralnonex.tvcoresdk.external

import com.ralnonex.tvcoresdk.internal.TrackingMetadata

/**
 * Contract for the face-capture screen: capture-state flags, liveness metadata, camera side, the
 * owning activity and the handoff of selfie images to the confirm step.
 */
interface BaseFaceDetectorView : BaseView {
    var isFinishedCapturingAnimation: Boolean

    var isVideoTaken: Boolean

    var isStopped: Boolean

    var verifyLivenessMetadata: TrackingMetadata?

    var tvActivity: BaseTrustVisionActivity?

    fun finishFaceDetecting()

    var cameraSide: CameraSide

    fun prepareToGoToConfirmFragment(images: List<SelfieImage?>)

    fun showLoading(isShow: Boolean)
}
