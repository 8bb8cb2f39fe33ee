/*
 * Uploads the selfie images and liveness evidence of one detection session, then asks the server
 * whether the face is live, posting every outcome to a VerifyLivenessListener through the main
 * handler. Each SelfieImage accepted by uploadImage gets its own TaskGroup for its frontal and
 * gesture uploads. Once as many groups have completed as the constructor's count requires, the
 * image list goes to the listener, or the last stored frontal error is reported instead. A second,
 * shared TaskGroup waits for the sanity check, the video upload and any frame batches, and its
 * completion triggers verifyLiveness. Video ids and results are written to the shared
 * TVSessionState session, and cancel followed by enableImageUploadListener resets and re-arms both
 * kinds of wait.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.os.Handler

import com.google.android.gms.common.util.CollectionUtils
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.data.TVGestureImage
import com.ralnonex.apisdk.data.TVSelfieSanityResponse
import com.ralnonex.apisdk.data.TVSyncFile
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.apisdk.data.TVUploadMediaFileResponse
import com.ralnonex.apisdk.data.TVVerifyLivenessResponse
import com.ralnonex.apisdk.data.TVVideoFile
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.internal.TVFileUtils
import com.ralnonex.tvcoresdk.internal.TVSessionState
import com.ralnonex.tvcoresdk.internal.TrackingMetadata

import java.util.Date
import java.util.Locale

/**
 * quantitySelfieImagesNeedToUpload is both the cap on stored images and the exact number of
 * completed image groups that releases onAllImagesUploaded. With 0, every uploadImage call sends
 * an empty list straight away, and shouldVerifySanity returns false.
 */
class VerifyLivenessHelper(private val quantitySelfieImagesNeedToUpload: Int,
        internal val context: Context?, internal val mainHandler: Handler,
        private val listener: VerifyLivenessListener) {

    companion object {

        internal val TAG = VerifyLivenessHelper::class.java.simpleName
    }

    /**
     * Holds the side passed to the latest uploadImage call and is sent as the "camera" parameter;
     * a null side is sent as the text "null".
     */
    private var cameraSide: CameraSide? = null
    /**
     * Guards the two entries into prepareForVerifyLivenessTaskGroup so they are made once per
     * wait; cancel clears it so enableImageUploadListener can enter again.
     */
    private var isInitedWaitForPrepareVerifyLivenessComplete = false
    /**
     * Set only by a failed upload of a frontal image that is not the last one, and read once all
     * image groups have completed.
     */
    private var lastUploadFrontalImageError: List<TVApiError>? = null
    /**
     * Incremented on every image-group completion, compared for equality with the required count,
     * and zeroed only by cancel.
     */
    private var completedImageUploadGroups = 0
    /**
     * Passed unchanged to syncVerifyLiveness and stays null unless setVerifyLivenessMetadata is
     * called.
     */
    private var verifyLivenessMetadata: TrackingMetadata? = null

    /**
     * Read once at construction. The !! in shouldVerifyLiveness throws at that point when no
     * configuration was set.
     */
    private val mConfiguration: TVSDKConfiguration? = TVSessionState.configuration
    private val mSession: DetectionSession = TVSessionState.session
    /**
     * Images in the order uploadImage accepted them; the upload callbacks write server image ids
     * into their frontal and gesture parts.
     */
    private val mListSelfieImage = mutableListOf<SelfieImage>()

    /**
     * Completion listener of the shared prepare group; it is also re-attached by
     * enableImageUploadListener.
     */
    private val onPrepareForVerifyLivenessCompleted =
        object : TaskGroup.TaskGroupListener {
            override fun onCompleted() {
                onReadyToVerifyLiveness()
            }
        }

    /**
     * One listener instance is shared by every per-image TaskGroup, so completedImageUploadGroups
     * counts completions across all images.
     */
    private val onOneSelfieImageUploadedListener =
        object : TaskGroup.TaskGroupListener {
            override fun onCompleted() {
                Log.d(
                        TAG,
                        "one more selfieImage uploaded. " +
                                "Total uploaded selfieImage = " + mListSelfieImage.size
                )
                // The size counts images handed to uploadImage, so completed groups are counted
                // too. This passes once, when the required number of groups has completed.
                completedImageUploadGroups++
                if (isAllImagesUploaded().not()
                        || completedImageUploadGroups != quantitySelfieImagesNeedToUpload) {
                    return
                }

                Log.d(TAG, "all upload image tasks finished")

                // If there has any error from 1 selfie image or more but the rest is enough we won't
                // inform error. So need to call the listener if there has any error in last callback
                val isEnoughFrontalImageUploaded = isEnoughFrontalImageUploaded()
                val lastUploadFrontalImageError =
                        !CollectionUtils.isEmpty(lastUploadFrontalImageError)
                if (!isEnoughFrontalImageUploaded && lastUploadFrontalImageError) {
                    Log.d(TAG, "not enough frontal images")
                    // An error is reported only when there are fewer than two frontal ids and an
                    // error was stored; fewer than two ids with no stored error still reaches
                    // onAllImageUploaded.
                    handleApiError(this@VerifyLivenessHelper.lastUploadFrontalImageError!!)
                } else {
                    onAllImageUploaded(mListSelfieImage)
                }
            }
        }

    /**
     * Kept so that cancel can cancel the groups and enableImageUploadListener can re-attach the
     * listener to them.
     */
    private val imageUploadingTaskGroups = mutableListOf<TaskGroup>()
    private val prepareForVerifyLivenessTaskGroup = TaskGroup(onPrepareForVerifyLivenessCompleted)

    /**
     * Kotlin runs initializers in declaration order, so both listeners and the prepare group
     * already exist when the group is entered here.
     */
    init {
        initWaitingForPrepareVerifyLivenessComplete()
    }

    /**
     * The !! throws on a null context; the only caller passes the context uploadLivenessVideo has
     * already checked.
     */
    private fun deleteRecordedVideo(context: Context?) {
        TVFileUtils.deleteFile(TVFileUtils.getVideoFile(context!!))
    }

    /**
     * Keeps the insertion order of the set, so videos are sent in the order their ids were saved.
     */
    private fun getVideosFromIds(ids: LinkedHashSet<String>): List<TVVideoFile> {
        val videos = mutableListOf<TVVideoFile>()
        ids.forEach {
            val video = TVVideoFile.createById(it)
            videos.add(video)
        }
        return videos
    }

    internal fun handleApiError(errors: List<TVApiError>) {
        mainHandler.post { listener.onError(errors) }
    }

    /**
     * Collects ids only from frontal images whose upload succeeded; images with no frontal part or
     * a failed upload are skipped, so three images with one failure give two ids. A null list
     * gives null.
     */
    private fun imageIdsFromSelfieImages(images: List<SelfieImage>?): List<String>? {
        if (images == null) {
            return null
        }

        val imageIds = mutableListOf<String>()
        for (image in images) {
            image.frontalImage?.let {
                it.imageId?.let { id -> imageIds.add(id) }
            }
        }

        return imageIds
    }

    /**
     * Enters the prepare group twice. startCheckingSelfieImage matches each entry with one leave,
     * made either at once or in a request's success callback.
     */
    private fun initWaitingForPrepareVerifyLivenessComplete() {
        if (isInitedWaitForPrepareVerifyLivenessComplete) return
        isInitedWaitForPrepareVerifyLivenessComplete = true

        // The sanity task
        prepareForVerifyLivenessTaskGroup.enter()

        // The liveness video task
        prepareForVerifyLivenessTaskGroup.enter()
    }

    /**
     * Counts images accepted, not uploads finished; completion is tracked separately by
     * completedImageUploadGroups.
     */
    private fun isAllImagesUploaded(): Boolean {
        return mListSelfieImage.size >= quantitySelfieImagesNeedToUpload
    }

    /**
     * The list passed in is never null, so the helper always returns a list here; at least two
     * uploaded frontal ids are required.
     */
    private fun isEnoughFrontalImageUploaded(): Boolean {
        val imageIds = imageIdsFromSelfieImages(mListSelfieImage)!!
        return imageIds.size >= 2
    }

    /**
     * A null gesture type counts as not frontal; verifyLiveness skips images that do count as
     * frontal when it builds gestures.
     */
    private fun isFrontalImage(image: SelfieImage): Boolean {
        val gestureType = image.getGestureType()
        return gestureType != null && gestureType.type == 1
    }

    /**
     * An image with no gesture picture counts as the last frontal one, and uploadFrontalImage
     * reports its failure at once.
     */
    internal fun isLastFrontalImage(image: SelfieImage): Boolean {
        return image.gestureImage?.image == null
    }

    /**
     * A missing server configuration or settings object reads as disabled.
     */
    private fun isServerEnableSelfieSanityCheck(): Boolean {
        val configByServer = BaseTrustVisionSDK.configurationByServer
        return configByServer?.settings?.isEnableSelfieSanityChecking ?: false
    }

    private fun onAllImageUploaded(images: List<SelfieImage>) {
        mainHandler.post { listener.onAllImagesUploaded(images) }
    }

    /**
     * A TVEmptyException thrown while building or sending the request is turned into an internal
     * error and posted to the listener.
     */
    private fun onReadyToVerifyLiveness() {
        try {
            if (shouldVerifyLiveness()) {
                verifyLiveness()
            } else {
                onVerifySucceed()
            }
        } catch (e: TVEmptyException) {
            handleApiError(listOf(TVApiError.internalError(e)))
            Log.e(TAG, "handleSanityIsVerified", e)
        }
    }

    internal fun onVerifySucceed() {
        mainHandler.post { listener.onVerifyLivenessSucceed() }
    }

    /**
     * Creates the map on first use, appends to the set already stored under the tag, and replaces
     * a null entry with a new one-element set; because LinkedHashSet is used, a repeated id is
     * kept once in its first position.
     */
    internal fun saveSelfieVideoId(tag: BaseDetectionFragment.FrameTag, videoId: String) {
        if (mSession.mapVideoIds == null) {
            mSession.mapVideoIds = HashMap()
        }
        if (mSession.mapVideoIds!!.containsKey(tag) && mSession.mapVideoIds!![tag] != null) {
            mSession.mapVideoIds!![tag]?.add(videoId)
        } else {
            mSession.mapVideoIds!![tag] = LinkedHashSet(listOf(videoId))
        }
    }

    /**
     * Throws through !! when no configuration was set; for an enum, !== compares the same way as
     * !=.
     */
    private fun shouldVerifyLiveness(): Boolean {
        return mConfiguration!!.hasLivenessStep()
                && mConfiguration.livenessMode !== TVSDKConfiguration.TVLivenessMode.NONE
    }

    /**
     * All three conditions must hold, so a required count of 0 always skips sanity.
     */
    private fun shouldVerifySanity(): Boolean {
        return (isServerEnableSelfieSanityCheck() && mConfiguration!!.isEnableSelfieSanityCheck
                && quantitySelfieImagesNeedToUpload > 0)
    }

    /**
     * A null id list maps to null, and each id becomes one TVSyncFile in the same order.
     */
    private fun syncFileFromId(ids: List<String>?): List<TVSyncFile>? {
        return ids?.map { id ->
            TVSyncFile.createById(id)
        }
    }

    /**
     * Returns without entering the group when there is no frontal picture, so the group only waits
     * for uploads that actually start.
     */
    private fun uploadFrontalImage(
        image: SelfieImage,
        params: MutableMap<String, String>,
        group: TaskGroup
    ) {
        if (image.frontalImage?.image == null) {
            return
        }

        // The group is entered before the request starts, so it cannot complete before this
        // callback leaves.
        group.enter()
        val requestTimeMs = System.currentTimeMillis()
        TVApiUtils.uploadImage(
                image.frontalImage!!, image.frontalImage!!.label, params,
                mSession.imageUploadTag,
                object : TVCallback<TVUploadImageResponse> {
                    override fun onError(errors: List<TVApiError>) {
                        Log.eApi(TAG, "uploadFrontalImage failed$errors")
                        LoggerManager.logUploadError(
                            "selfie",
                            requestTimeMs,
                            errors,
                            LoggerManager.createUploadedFileData(image.frontalImage!!)
                        )
                        // A failure on the last frontal image is reported at once and its group is
                        // not left, so that group's listener does not run; for earlier images the
                        // error is stored and the group is left so counting can continue.
                        if (isLastFrontalImage(image)) {
                            handleApiError(errors)
                        } else {
                            lastUploadFrontalImageError = errors
                            group.leave()
                        }
                    }

                    override fun onSuccess(data: TVUploadImageResponse) {
                        image.frontalImage!!.imageId = data.imageId
                        LoggerManager.logUploadSuccess(
                            "selfie",
                            requestTimeMs,
                            data.serverInfos?.timestamp,
                            LoggerManager.createUploadedFileData(image.frontalImage!!)
                        )
                        // The leave is posted to the main handler, so the group's listener runs on
                        // that handler.
                        mainHandler.post { group.leave() }
                    }
                })
    }

    /**
     * Unlike frontal failures, every gesture upload failure is reported at once and the group is
     * not left.
     */
    private fun uploadGestureImage(
        image: TVImageClass,
        params: MutableMap<String, String>,
        group: TaskGroup
    ) {
        if (image.image == null) {
            return
        }

        group.enter()
        val requestTimeMs = System.currentTimeMillis()
        TVApiUtils.uploadImage(image, image.label, params, mSession.imageUploadTag,
                object : TVCallback<TVUploadImageResponse> {
                    override fun onError(errors: List<TVApiError>) {
                        Log.e(TAG, "uploadGestureImage failed")
                        LoggerManager.logUploadError(
                            "selfie",
                            requestTimeMs,
                            errors,
                            LoggerManager.createUploadedFileData(image)
                        )
                        handleApiError(errors)
                    }

                    override fun onSuccess(data: TVUploadImageResponse) {
                        Log.eApi(TAG, "uploadGestureImage succeed")
                        image.imageId = data.imageId
                        LoggerManager.logUploadSuccess(
                            "selfie",
                            requestTimeMs,
                            data.serverInfos?.timestamp,
                            LoggerManager.createUploadedFileData(image)
                        )
                        // The id is set again on the main handler just before leaving, so the
                        // group listener sees it there.
                        mainHandler.post {
                            image.imageId = data.imageId
                            group.leave()
                        }
                    }
                })
    }

    /**
     * A null context returns without leaving the prepare group, so the video entry stays open. The
     * file is read twice; the hash and size logged come from the first read. The local video is
     * deleted whether the upload succeeds or fails.
     */
    @Throws(TVEmptyException::class)
    private fun uploadLivenessVideo() {
        if (context == null) {
            return
        }
        val file = TVFileUtils.getVideoFile(context)
        val byteArray = TVFileUtils.readFileBytes(file)
        val fileHash = TVCommonUtils.calculateHashSHA256(byteArray)
        val requestTimeMs = System.currentTimeMillis()
        TVApi.getInstance().uploadMediaFile(
                TVFileUtils.readFileBytes(file),
                "video",
                TVCommonUtils.getMimeType(
                        file.path
                ),
                null,
                LoggerManager.createUploadedFileData(
                    fileHash,
                    "video",
                    null,
                    byteArray.size.toLong()
                ),
                object : TVCallback<TVUploadMediaFileResponse> {
                    override fun onError(errors: List<TVApiError>) {
                        LoggerManager.logUploadError(
                            "selfie",
                            requestTimeMs,
                            errors,
                            LoggerManager.createUploadedFileData(
                                fileHash,
                                "video",
                                null,
                                byteArray.size.toLong()
                            )
                        )
                        deleteRecordedVideo(context)
                        handleApiError(errors)
                    }

                    override fun onSuccess(data: TVUploadMediaFileResponse) {
                        LoggerManager.logUploadSuccess(
                            "selfie",
                            requestTimeMs,
                            data.serverInfos?.timestamp,
                            LoggerManager.createUploadedFileData(
                                fileHash,
                                "video",
                                data.fileId, byteArray.size.toLong()
                            )
                        )
                        // The id is saved under SELFIE before leaving, so verifyLiveness can find
                        // it when the group completes.
                        saveSelfieVideoId(BaseDetectionFragment.FrameTag.SELFIE, data.fileId)
                        deleteRecordedVideo(context)
                        prepareForVerifyLivenessTaskGroup.leave()
                    }
                })
    }

    /**
     * Creates one TaskGroup per SelfieImage and registers it before any upload starts, and the
     * frontal and gesture uploads share the same parameters.
     */
    private fun uploadSelfieImage(image: SelfieImage) {
        val params = mutableMapOf<String, String>()
        params["camera"] = cameraSide.toString()

        val imageTaskGroup = TaskGroup(onOneSelfieImageUploadedListener)
        imageUploadingTaskGroups.add(imageTaskGroup)
        image.frontalImage?.let {
            uploadFrontalImage(image, params, imageTaskGroup)
        }
        image.gestureImage?.let {
            uploadGestureImage(
                    image.gestureImage!!,
                    params,
                    imageTaskGroup
            )
        }
    }

    /**
     * Sends every uploaded frontal id as a sync file, one gesture entry per non-frontal image that
     * has a gesture picture, and only the video ids saved under the SELFIE tag. Example: one
     * frontal image and two gesture images give one sync file and two gestures.
     */
    @Throws(TVEmptyException::class)
    private fun verifyLiveness() {
        val imageIds = imageIdsFromSelfieImages(mListSelfieImage)
        val gestures = mutableListOf<TVGestureImage>()
        for (image in mListSelfieImage) {
            if (isFrontalImage(image)) {
                continue
            }
            val imgClass = image.gestureImage
            if (imgClass != null) {
                val syncFiles = TVSyncFile.createById(imgClass.imageId)
                // The gesture name sent is the lowercase enum name, using Locale.ROOT so the
                // result does not depend on the device locale.
                val gestureName = image.getGestureType()!!.toGestureType().name.lowercase(Locale.ROOT)
                val spoofGestureImage = TVGestureImage(gestureName, listOf(syncFiles))
                gestures.add(spoofGestureImage)
            }
        }
        // Null when the session has no map or no SELFIE entry; otherwise the saved ids become
        // video files in insertion order.
        val videoFiles = mSession.mapVideoIds?.let {
            if (it[BaseDetectionFragment.FrameTag.SELFIE] != null) {
                val files = mutableListOf<TVVideoFile>()
                val videos = mSession.mapVideoIds!![BaseDetectionFragment.FrameTag.SELFIE]
                videos?.let { ids ->
                    val parsedVideoFiles = getVideosFromIds(ids)
                    parsedVideoFiles?.let {
                        files.addAll(parsedVideoFiles)
                    }
                }
                files
            } else {
                null
            }
        }
        val requestTimeMs = System.currentTimeMillis()
        TVApi.getInstance().syncVerifyLiveness(
                syncFileFromId(imageIds), gestures, videoFiles, verifyLivenessMetadata,
                object : TVCallback<TVVerifyLivenessResponse> {
                    override fun onError(listTVApiError: List<TVApiError>) {
                        LoggerManager.logApiSubmitError(
                            "selfie",
                            "api_verify_face_liveness_sync",
                            requestTimeMs,
                            listTVApiError
                        )
                        handleApiError(listTVApiError)
                    }

                    override fun onSuccess(response: TVVerifyLivenessResponse) {
                        LoggerManager.logApiSubmitSuccess(
                            "selfie",
                            "api_verify_face_liveness_sync",
                            requestTimeMs,
                            response.requestId,
                            response.serverInfos?.timestamp
                        )
                        // A new builder replaces any earlier liveness result before the listener
                        // is told the check succeeded.
                        mSession.livenessBuilder = TVLivenessResult.Builder()
                        mSession.livenessBuilder!!.setRequestId(response.requestId)
                        mSession.livenessBuilder!!.setTimeStamp(response.serverInfos?.timestamp)
                        mSession.livenessBuilder!!.setLive(response.isLive)
                        mSession.livenessBuilder!!.setScore(response.score)
                        onVerifySucceed()
                    }
                })
    }

    /**
     * Checks only the frontal id of the first stored image. The builder is created before the
     * request so both callbacks can fill it, and only success leaves the prepare group.
     */
    @Throws(TVEmptyException::class)
    private fun verifySanity() {
        mSession.selfieSanityBuilder = TVSanityResult.Builder()
        val requestTimeMs = System.currentTimeMillis()
        TVApi.getInstance().syncVerifySelfieSanity(TVSyncFile.createById(mListSelfieImage.firstOrNull()?.frontalImage?.imageId),
                mConfiguration?.selfieType, object : TVCallback<TVSelfieSanityResponse> {
            override fun onError(flags: List<TVApiError>) {
                LoggerManager.logApiSubmitError(
                    "selfie",
                    "api_verify_portrait_sanity_sync",
                    requestTimeMs,
                    flags
                )
                // Records the code of the first error, marks the result as not good, sets a score
                // of 0 and stamps the local time using the pattern below.
                mSession.selfieSanityBuilder!!.setError(flags[0].code)
                mSession.selfieSanityBuilder!!.setGood(false)
                mSession.selfieSanityBuilder!!.setScore(0f)
                mSession.selfieSanityBuilder!!.setTimeStamp(
                        TVCommonUtils.createDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                        ).format(Date(System.currentTimeMillis()))
                )
                handleApiError(flags)
            }

            override fun onSuccess(response: TVSelfieSanityResponse) {
                LoggerManager.logApiSubmitSuccess(
                    "selfie",
                    "api_verify_portrait_sanity_sync",
                    requestTimeMs,
                    response.requestId,
                    response.serverInfos?.timestamp
                )
                mSession.selfieSanityBuilder!!.setRequestId(response.requestId)
                if (response.sanity.error == null) {
                    mSession.selfieSanityBuilder!!.setGood(true)
                } else {
                    mSession.selfieSanityBuilder!!.setError(response.sanity.error!!.code)
                    mSession.selfieSanityBuilder!!.setGood(false)
                }
                mSession.selfieSanityBuilder!!.setScore(response.sanity.score)
                mSession.selfieSanityBuilder!!.setTimeStamp(response.serverInfos?.timestamp)
                // Leaving here releases the sanity entry; a server-side sanity error is recorded
                // but still counts as done.
                prepareForVerifyLivenessTaskGroup.leave()
            }
        })
    }

    /**
     * Clears the images and image groups, zeroes the completion count, cancels the prepare group
     * and clears the init flag so enableImageUploadListener can re-enter it. It leaves
     * lastUploadFrontalImageError and cameraSide unchanged, and it also cancels pending async work
     * and requests of type "default".
     */
    fun cancel() {
        Log.e(TAG, "cancel")
        mListSelfieImage.clear()
        imageUploadingTaskGroups.forEach { it.cancel() }
        imageUploadingTaskGroups.clear()
        completedImageUploadGroups = 0
        prepareForVerifyLivenessTaskGroup.cancel()
        isInitedWaitForPrepareVerifyLivenessComplete = false
        TVApiUtils.cancelAsyncTasks()
        TVApi.cancelRequestsOfTypes(listOf("default"))
    }

    /**
     * After cancel the image-group list is empty, so in practice this re-attaches the prepare
     * listener and re-enters that group twice.
     */
    fun enableImageUploadListener() {
        imageUploadingTaskGroups.forEach { it.setTaskGroupListener(onOneSelfieImageUploadedListener) }
        prepareForVerifyLivenessTaskGroup.setTaskGroupListener(onPrepareForVerifyLivenessCompleted)
        initWaitingForPrepareVerifyLivenessComplete()
    }

    fun setVerifyLivenessMetadata(verifyLivenessMetadata: TrackingMetadata?) {
        this.verifyLivenessMetadata = verifyLivenessMetadata
    }

    @Throws(
        TVEmptyException::class
    )
    /**
     * Each of the two steps leaves the prepare group either at once or when its request succeeds.
     * Example: with sanity off and no video, both leaves happen here and onReadyToVerifyLiveness
     * runs, unless a frame batch entry is still open.
     */
    fun startCheckingSelfieImage() {
        if (shouldVerifySanity()) {
            verifySanity()
        } else {
            prepareForVerifyLivenessTaskGroup.leave()
        }

        // A video upload also needs the session's event flag, so liveness can be checked without a
        // recorded video.
        if (shouldVerifyLiveness() && TVSessionState.events.shouldUploadSelfieVideo) {
            uploadLivenessVideo()
        } else {
            // Job's done
            prepareForVerifyLivenessTaskGroup.leave()
        }
    }

    @Throws(TVEmptyException::class)
    fun startCheckingUploadedSelfieImages(images: List<SelfieImage>?) {
        mListSelfieImage.clear()
        mListSelfieImage.addAll(images!!)
        startCheckingSelfieImage()
    }

    /**
     * Returns without entering when frames is empty. Otherwise the extra entry makes verification
     * wait for this batch, which only matters while the prepare group has not yet completed.
     */
    fun uploadFrameBatch(frameTag: BaseDetectionFragment.FrameTag, frames: List<TVFrameClass>,
            listener: FrameBatchShippingListener?) {
        if (CollectionUtils.isEmpty(frames)) {
            return
        }
        val params = mutableMapOf<String, String>()
        params["type"] = frameTag.toString().lowercase(Locale.ROOT)
        prepareForVerifyLivenessTaskGroup.enter()
        val requestTimeMs = System.currentTimeMillis()
        try {
            TVApi.getInstance().uploadFrames(TVFrameClass.toFrameFiles(frames), "video",
                    params,
                    object : TVCallback<TVUploadMediaFileResponse> {
                        override fun onError(errors: List<TVApiError>) {
                            LoggerManager.logUploadError(
                                "selfie",
                                requestTimeMs,
                                errors,
                                LoggerManager.createUploadedFrameBatch(
                                    "video",
                                    null)
                            )
                            handleApiError(errors)
                        }

                        override fun onSuccess(data: TVUploadMediaFileResponse) {
                            LoggerManager.logUploadSuccess(
                                "selfie",
                                requestTimeMs,
                                data.serverInfos?.timestamp,
                                LoggerManager.createUploadedFrameBatch(
                                    "video",
                                    data.fileId
                                )
                            )
                            // The id is saved under the batch's own tag before leaving;
                            // verifyLiveness only sends ids saved under SELFIE.
                            saveSelfieVideoId(frameTag, data.fileId)
                            prepareForVerifyLivenessTaskGroup.leave()
                            listener?.onCompleted()
                        }
                    })
        } catch (e: TVEmptyException) {
            handleApiError(listOf(TVApiError.internalError(e)))
            Log.e(TAG, "uploadFrameBatch", e)
        }
    }

    /**
     * Once the required count has been added, further images are neither stored nor uploaded, and
     * the listener is sent the current list again once its uploads have completed.
     */
    fun uploadImage( selfieImage: SelfieImage, cameraSide: CameraSide?) {
        this.cameraSide = cameraSide
        // Example with a required count of 2: a third call finds two stored images; if both groups
        // have completed, the 2-image list is sent again, otherwise nothing happens.
        if (isAllImagesUploaded()) {
            if (completedImageUploadGroups >= quantitySelfieImagesNeedToUpload) {
                onAllImageUploaded(mListSelfieImage)
            }
        } else {
            mListSelfieImage.add(selfieImage)
            uploadSelfieImage(selfieImage)
        }
    }

    /**
     * Every callback is posted through mainHandler, so the listener runs on that handler's thread.
     */
    interface VerifyLivenessListener {
        fun onAllImagesUploaded(images: List<SelfieImage>)
        fun onError(errors: List<TVApiError>)
        fun onVerifyLivenessSucceed()
    }
}
