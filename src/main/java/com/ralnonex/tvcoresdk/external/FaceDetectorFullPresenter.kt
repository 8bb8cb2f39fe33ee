/*
 * Resizes captured selfie images, uploads them and frame batches through a VerifyLivenessHelper,
 * and decides when face detection may finish and when to move to the next step. onViewCreated
 * builds the helper, and its listener feeds results back into this presenter. Each image from
 * onNewImageTaken is shrunk and uploaded, and the helper's onAllImagesUploaded triggers the
 * readiness check. onSkipConfirmScreen starts verification once. Success, posted to the view's
 * main handler, sets FINISHED and moves on. reset clears the shared status and image list.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler

import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.internal.TVSessionState

import java.lang.ref.WeakReference

class FaceDetectorFullPresenter(
    weakView: WeakReference<BaseFaceDetectorView>,
    tvAppState: TVSessionState
) : FaceDetectorPresenterImpl(weakView, tvAppState) {

    /**
     * Null until onViewCreated. Every call goes through ?., so calls made before the view is
     * created do nothing.
     */
    private var verifyLivenessHelper: VerifyLivenessHelper? = null
    /**
     * Mirrors the helper's latest uploaded list and is returned as-is by getFinalSelfieImages.
     * reset empties it.
     */
    private val uploadedSelfieImages = ArrayList<SelfieImage>()
    /**
     * Read by onSkipConfirmScreen to start verification only from NOT_STARTED, and by
     * finishWithoutUserConfirmation to move on only when FINISHED.
     */
    private var currentVerifyStatus = VerifyStatus.NOT_STARTED

    override fun onViewCreated() {
        super.onViewCreated()
        // view must be non-null here, since its context and handler are read with !! while the
        // helper is built.
        verifyLivenessHelper = VerifyLivenessHelper(
            getQuantitySelfieImageToTake(),
            view!!.viewContext,
            view!!.fragmentMainHandler,
            object : VerifyLivenessHelper.VerifyLivenessListener {
                override fun onAllImagesUploaded(uploadedSelfieImages: List<SelfieImage>) {
                    // Clearing before addAll replaces the list on each report instead of
                    // appending. A repeated report of 3 images stays 3, not 6.
                    this@FaceDetectorFullPresenter.uploadedSelfieImages.clear()
                    this@FaceDetectorFullPresenter.uploadedSelfieImages.addAll(uploadedSelfieImages)
                    finishFaceDetectingIfReady()
                }

                override fun onVerifyLivenessSucceed() {
                    view?.let { view ->
                        view.fragmentMainHandler.run {
                            post {
                                // Set before finishWithoutUserConfirmation runs, because that
                                // method only moves on when the status is FINISHED.
                                currentVerifyStatus = VerifyStatus.FINISHED
                                view!!.showLoading(false)
                                finishWithoutUserConfirmation()
                            }
                        }
                    }
                }

                override fun onError(errors: List<TVApiError>) {
                    view?.let { view ->
                        view.fragmentMainHandler.run {
                            post {
                                view!!.showLoading(false)
                                // Expects at least one error and shows only the first.
                                view!!.onAPIErrors(errors[0])
                            }
                        }
                    }

                }
            })

        // Upload listening is enabled on creation and again in onFirstValidFaceDetected, ahead of
        // the superclass handling.
        enableImageUploadListener()
    }

    override fun onFirstValidFaceDetected(type: TVGestureImage.GestureType?) {
        enableImageUploadListener()
        super.onFirstValidFaceDetected(type)
    }

    override fun reset(resetReason: BaseFaceDetectorFragment.ResetReason) {
        super.reset(resetReason)
        currentVerifyStatus = VerifyStatus.NOT_STARTED
        uploadedSelfieImages.clear()
        // An ON_STOP reset leaves the helper's work running. Every other reason cancels it, and
        // status and images are cleared in all cases.
        if (resetReason != BaseFaceDetectorFragment.ResetReason.ON_STOP)
            verifyLivenessHelper?.cancel()
    }

    private fun isUploadedAllImages(): Boolean {
        Log.e(TAG, "isUploadedAllImages : ${uploadedSelfieImages.size >= getQuantitySelfieImageToTake()}")
        // Uses >= so extra uploads still count. With 3 needed and 4 uploaded, this returns true.
        return uploadedSelfieImages.size >= getQuantitySelfieImageToTake()
    }

    override fun onNewImageTaken(selfieImage: SelfieImage, type: TVGestureImage.GestureType?) {
        // Frontal and gesture images are resized independently, each only if present, before the
        // superclass and the upload see them.
        selfieImage.frontalImage?.run {
            image?.let {
                image = resizeBitmapBeforeUpload(it)
            }
        }
        selfieImage.gestureImage?.run {
            image?.let {
                image = resizeBitmapBeforeUpload(it)
            }
        }

        super.onNewImageTaken(selfieImage, type)
        verifyLivenessHelper?.uploadImage(selfieImage, view!!.cameraSide)
    }

    private fun areAllNeededFilesReady(): Boolean {
        Log.e(TAG, "#areAllNeededFilesReady")
        // With video required, 3 of 3 images uploaded but no video taken gives false. Finishing
        // then waits for a later call.
        return if (configDecider.shouldUploadSelfieVideo) {
            Log.e(TAG, "#areAllNeededFilesReady isVideoTaken : ${view!!.isVideoTaken}")
            if (isUploadedAllImages() && view!!.isVideoTaken) {
                true
            } else false
        } else return isUploadedAllImages()
    }

    override fun finishFaceDetectingIfReady() {
        view?.let {
            Log.e(TAG, "#finishFaceDetectingIfReady isStopped : ${view!!.isStopped}")
            // A stopped view never finishes, even when every file is ready.
            if (view!!.isStopped) {
                return
            }
            if (areAllNeededFilesReady()) {
                view!!.finishFaceDetecting()
            }
        }
    }

    //region Utils
    private fun resizeBitmapBeforeUpload(bitmap: Bitmap): Bitmap {
        return TVGraphicsUtils.resizeAndGC(bitmap, Constant.SELFIE_MAX_UPLOAD_WIDTH, Constant.SELFIE_MAX_UPLOAD_HEIGHT)
    }

    //endregion
    private fun enableImageUploadListener() {
        verifyLivenessHelper?.enableImageUploadListener()
    }

    override fun onRestartLivenessDetection() {
        super.onRestartLivenessDetection()
        // After a restart, uploads are re-enabled only when the capture button is configured to
        // stay enabled.
        if (configDecider.isAlwaysEnableLivenessCaptureButton) {
            enableImageUploadListener()
        }
    }

    override fun getFinalSelfieImages(): List<SelfieImage>? {
        return uploadedSelfieImages
    }

    override fun onSkipConfirmScreen() {
        // Verification starts only once per session. Only reset() or a failed start returns the
        // status to NOT_STARTED.
        if (currentVerifyStatus == VerifyStatus.NOT_STARTED) {
            // Marked PROCESSING before the helper is called, so repeated calls cannot start a
            // second check. A TVEmptyException restores NOT_STARTED so it can be retried.
            currentVerifyStatus = VerifyStatus.PROCESSING
            view?.showLoading(true)
            try {
                verifyLivenessHelper?.setVerifyLivenessMetadata(view?.verifyLivenessMetadata)
                verifyLivenessHelper?.startCheckingSelfieImage()
            } catch (e: TVEmptyException) {
                currentVerifyStatus = VerifyStatus.NOT_STARTED
                view?.showLoading(false)
                view?.onAPIErrors(TVApiError.internalError(e))
                Log.e(TAG, "startCheckingSelfieImage", e)
            }
        }
    }

    override fun onFrameBatchReadyToShip(frameTag: BaseDetectionFragment.FrameTag, frames: MutableList<TVFrameClass>, listener: FrameBatchShippingListener?) {
        // If the helper is null, nothing is uploaded and the listener is never called.
        verifyLivenessHelper?.uploadFrameBatch(frameTag, frames, listener)
    }

    private fun finishWithoutUserConfirmation() {
        if (view == null) return

        if (currentVerifyStatus == VerifyStatus.FINISHED) {
            moveToNextStep()
        }
    }

    private enum class VerifyStatus {
        NOT_STARTED, PROCESSING, FINISHED
    }

    companion object {
        private val TAG = FaceDetectorFullPresenter::class.java.simpleName
    }
}
