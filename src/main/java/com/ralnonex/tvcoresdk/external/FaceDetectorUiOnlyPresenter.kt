/*
 * Decides when face capture is complete, fills the session with the results, and forwards frame
 * batches to the host callback. Capture counts as done only once enough pictures are taken, plus a
 * recorded video when selfie video upload is configured, plus the capture animation having
 * finished when it is shown. Even then, nothing happens while the view is null or stopped. Each
 * frame batch gets a time-based id, which is recorded per tag in session.mapVideoIds before the
 * batch is posted to the view's main handler.
 */
package com.ralnonex.tvcoresdk.external

import com.ralnonex.tvcoresdk.internal.TVFileUtils
import com.ralnonex.tvcoresdk.internal.TVSessionState
import java.lang.ref.WeakReference
import java.util.Locale

class FaceDetectorUiOnlyPresenter : FaceDetectorPresenterImpl {


    constructor(weakView: WeakReference<BaseFaceDetectorView>, tvAppState: TVSessionState)
            : super(weakView, tvAppState) {

    }


    private fun getAreAllNeededFilesReady(): Boolean {
        return if (configDecider.shouldUploadSelfieVideo) {
            isEnoughPicturesTaken() && view!!.isVideoTaken
        } else {
            isEnoughPicturesTaken()
        }
    }

    private fun isFaceDetectionFinished(): Boolean {
        return if (configurationByLocal.shouldShowCaptureAnimation) {
            getAreAllNeededFilesReady() && view!!.isFinishedCapturingAnimation
        } else {
            getAreAllNeededFilesReady()
        }
    }


    /**
     * Session data is filled before view.finishFaceDetecting so that it is already in place when
     * the view finishes.
     */
    override fun finishFaceDetectingIfReady() {
        if (view != null && !view!!.isStopped && isFaceDetectionFinished()) {
            prepareDataToReturnToHostApp()

            view!!.finishFaceDetecting()
        }
    }


    private fun prepareDataToReturnToHostApp() {

        val shouldSelfieVideoFoldersBeMade =
            (configDecider.shouldUploadSelfieVideo || configDecider.shouldSaveSelfieFrames)
        if (shouldSelfieVideoFoldersBeMade) {


            // The video is read into memory as a one-element list and its file is deleted
            // afterwards, so from then on the bytes exist only in session.selfieVideos.
            if (configDecider.shouldUploadSelfieVideo) {

                // video
                val selfieVideoFile = TVFileUtils.getVideoFile(view!!.viewContext!!)
                session.selfieVideos = listOf(
                    TVFileUtils.readFileBytes(selfieVideoFile)
                )
                TVFileUtils.deleteFile(selfieVideoFile)
            }

        }

        // Clearing first means a null metadata from the view also clears any earlier value in the
        // session.
        session.livenessMetadata = null

        if (view!!.verifyLivenessMetadata != null) {
            session.livenessMetadata = view!!.verifyLivenessMetadata!!.toJSONObject()
        }
    }



    /**
     * Returns takenImages exactly as collected, with no filtering or copying.
     */
    override fun getFinalSelfieImages(): List<SelfieImage> {
        return takenImages
    }

    override fun onFrameBatchReadyToShip(
        frameTag: BaseDetectionFragment.FrameTag,
        frames: List<TVFrameClass>,
        frameBatchShippingListener: FrameBatchShippingListener?
    ) {


        if (view != null &&
            view!!.tvActivity?.callback != null
        ) {

            // The id is the current time in milliseconds as a decimal string, so a clock value of
            // 1234567 gives "1234567".
            val frameBatchId = "${System.currentTimeMillis()}"


            // Prepare meta-data
            val metadata = HashMap<String, String>()
            metadata["type"] = frameTag.toString().lowercase(Locale.ROOT)

            // The id is saved before posting. The posted lambda reads mapVideoIds only when it
            // runs, so the set it passes already holds this id.
            saveFrameBatchId(frameTag, frameBatchId)

            view!!.fragmentMainHandler.post {
                view!!
                    .tvActivity
                    ?.callback
                    ?.onNewFrameBatch(
                        FrameBatch(
                            frameBatchId,
                            frames,
                            metadata,
                            session.mapVideoIds!![frameTag]
                        )
                    )
            }

            // The listener completes straight after posting, without waiting for the callback. It
            // also completes when there is no view or callback, so the caller is never left
            // waiting.
            frameBatchShippingListener?.onCompleted()
        } else {
            frameBatchShippingListener?.onCompleted()
        }

    }


    override fun onSkipConfirmScreen() {

        moveToNextStep()
    }

    /**
     * The map is created on first use. A tag that already has a set gets the id appended in
     * insertion order; otherwise it gets a new set. A repeated id leaves the set unchanged.
     */
    protected fun saveFrameBatchId(frameTag: BaseDetectionFragment.FrameTag, id: String) {

        if (session.mapVideoIds == null) {
            session.mapVideoIds = LinkedHashMap()
        }

        if (session.mapVideoIds!!.containsKey(frameTag) && session.mapVideoIds!![frameTag] != null) {
            session.mapVideoIds!![frameTag]!!.add(id)
        } else {
            session.mapVideoIds!![frameTag] = linkedSetOf(id)
        }
    }
}
