/*
 * Base for the selfie-capture presenters. It holds the screen through a weak reference, reads the
 * session and both configurations from the TVSessionState it is given, and collects each new image
 * in takenImages. The remaining count is the per-mode quantity minus the images taken. When
 * detection finishes, the flow goes either to the subclass's skip handler or to the view's confirm
 * step. Lifecycle hooks are empty, so subclasses override only the ones they need.
 */
package com.ralnonex.tvcoresdk.external

import com.ralnonex.tvcoresdk.internal.TVClientSettingsResolver
import com.ralnonex.tvcoresdk.internal.TVSessionState
import java.lang.ref.WeakReference

/**
 * What the passive and active selfie screens share: the images taken so far, how many are still
 * needed, and where the flow goes once the face detection is finished.
 */
abstract class FaceDetectorPresenterImpl(
    private val weakView: WeakReference<BaseFaceDetectorView>,
    tvAppState: TVSessionState
) : FaceDetectorPresenter {
    /**
     * The screen may already be destroyed, so this can be null and every call uses ?.
     */
    protected val view: BaseFaceDetectorView?
        get() = weakView.get()

    /**
     * Read once when the presenter is built.
     */
    protected val session: DetectionSession = tvAppState.session
    protected val configurationByHostApp: TVSDKConfiguration = tvAppState.configuration
    protected val configurationByLocal: LocalClientConfig = tvAppState.localConfig
    protected val configDecider: TVClientSettingsResolver = tvAppState.events
    protected val takenImages = ArrayList<SelfieImage>()

    abstract fun getFinalSelfieImages(): List<SelfieImage>?

    abstract fun onSkipConfirmScreen()

    /**
     * Picks the quantity for the liveness mode: passive and active each have their own, and NONE
     * uses quantityPictureToTakeNoneMode.
     */
    protected fun getQuantitySelfieImageToTake(): Int = when (configurationByHostApp.livenessMode) {
        TVSDKConfiguration.TVLivenessMode.PASSIVE -> configurationByLocal.quantitySelfieImageToTakePassiveMode
        TVSDKConfiguration.TVLivenessMode.ACTIVE -> configurationByLocal.quantitySelfieImageToTakeActiveMode
        else -> configurationByLocal.quantityPictureToTakeNoneMode
    }

    /**
     * Compares with <= 0, so extra images still count as enough: 4 taken of 3 needed leaves -1,
     * which is true.
     */
    protected fun isEnoughPicturesTaken(): Boolean = quantityRemainingPicturesToTake <= 0

    protected fun moveToNextStep() {
        view?.moveToNextStep()
    }

    override fun onCreate() {}

    override fun onViewCreated() {}

    override fun onViewDestroy() {}

    override fun onErrorMessageChanged(alertCode: BaseFaceDetectorFragment.AlertCode?) {}

    override fun onNewImageTaken(selfieImage: SelfieImage, gestureWhenTaken: TVGestureImage.GestureType?) {
        takenImages.add(selfieImage)
    }

    override fun getQuantityRemainingPicturesToTake(): Int = getQuantitySelfieImageToTake() - takenImages.size

    /**
     * Counts only the images that carry a frontal image.
     */
    override fun countNumOfFrontalImage(): Int = takenImages.count { it.frontalImage != null }

    override fun onRestartLivenessDetection() {}

    /** Shows the captured selfies for confirmation, unless the host app skips that screen. */
    override fun onFinishFaceDetecting() {
        if (configurationByHostApp.isSkipConfirmScreen) {
            onSkipConfirmScreen()
        } else {
            // If the subclass supplies no final list, every image taken so far is shown.
            view?.prepareToGoToConfirmFragment(getFinalSelfieImages() ?: takenImages)
        }
    }

    override fun reset(resetReason: BaseFaceDetectorFragment.ResetReason) {
        // Every reset reason discards the images taken so far, so counting starts again from zero.
        takenImages.clear()
    }

    override fun onFirstValidFaceDetected(gestureWhenDetected: TVGestureImage.GestureType?) {}

    override fun shouldShowVerticalError(): Boolean = configurationByHostApp.isEnableVerticalChecking
}
