/*
 * Handles the server side of capturing one side of an ID card: it uploads card images, QR images
 * and frame batches, then runs a sanity check followed by a tampering check. Card and QR image
 * uploads enter uploadingTaskGroup and leave it on success, and the group's completion is
 * forwarded to listener.onUploadCompleted. Results are written into the shared DetectionSession:
 * image ids, video id sets keyed by frame tag, and the sanity and tampering result builders.
 * doSanityCheck reads the uploaded image ids from the session, so it belongs after the uploads. On
 * success it chains into doDetectIdTampering, and outcomes reach the listener through posts to
 * mainHandler.
 */
package com.ralnonex.tvcoresdk.external

import android.os.Handler
import com.google.android.gms.common.util.CollectionUtils
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.data.TVIDSanityResponse
import com.ralnonex.apisdk.data.TVIdTamperingRequest
import com.ralnonex.apisdk.data.TVIdTamperingResponse
import com.ralnonex.apisdk.data.TVInvalidParamException
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest
import com.ralnonex.apisdk.data.TVSyncFile
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.apisdk.data.TVUploadMediaFileResponse
import com.ralnonex.apisdk.data.TVVideoFile
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.internal.TVClientSettingsResolver
import com.ralnonex.tvcoresdk.internal.TVSessionState
import java.util.Date
import java.util.Locale

/**
 * isBackSide decides which session image slot a card upload fills, which event tag the logs use,
 * and which videos go into a one-side tampering request.
 */
class IdServerConnectionHelper(
    private val listener: VerifyIDTamperingListener,
    private val mainHandler: Handler,
    val isBackSide: Boolean
) {
    /**
     * Set to true by initWaitingForTaskComplete and reset by cancel, so a later enableTaskListener
     * call can set it again.
     */
    private var isInitedWaitForTaskComplete = false
    /**
     * These three values are read once, when the helper is built. If TVSessionState later points
     * at a new configuration, session or resolver, this instance keeps the old references,
     * although changes made inside the same objects are still seen.
     */
    private val configurationByHostApp: TVSDKConfiguration = TVSessionState.configuration
    val session: DetectionSession = TVSessionState.session
    private val configDecider: TVClientSettingsResolver = TVSessionState.events
    /**
     * Kept as a field so that enableTaskListener can attach this same instance to the group again
     * after a cancel.
     */
    private val onUploadingCompletedListener: TaskGroup.TaskGroupListener =
        object : TaskGroup.TaskGroupListener {
            override fun onCompleted() {
                listener.onUploadCompleted()
            }
        }
    val uploadingTaskGroup = TaskGroup(onUploadingCompletedListener)

    init {
        initWaitingForTaskComplete()
    }

    /**
     * There are three outcomes. In both-sides mode the front side skips the check and reports
     * success, because the single tampering request is sent from the back side with both images.
     * If the check is enabled both by the server and by the host app, a request is built and sent.
     * Otherwise success is reported at once.
     */
    private fun doDetectIdTampering() {
        // Only check tampering in two sides
        if (isNeedToCheckTamperingBothSides() && !isBackSide) {
            onVerifySucceed()
        } else if (isServerEnableDetectIdCardTampering() && configurationByHostApp.isEnableDetectIdCardTampering) {
            // A fresh builder replaces any earlier result. The callbacks dereference it with !!,
            // so it has to be assigned before the API call is made.
            session.idTamperingBuilder = TVSanityResult.Builder()
            // image2 is attached only when the back image has an id and either the front image or
            // the cached front image has one. Otherwise tvFile2 stays null.
            val tvFile2: TVSyncFile? = getImage2ForTampering()?.imageId?.let {
                TVSyncFile.createByIdAndLabel(
                    it,
                    getImage2ForTampering()?.label
                )
            }
            // The QR file is added to the request below only when createById returns non-null.
            val qrFile = TVSyncFile.createById(getFrontQrImageId())
            // This call has a side effect: when there is no front QR id, it removes the QR_FRONT
            // entry from session.mapVideoIds.
            val tvFilesFromIds = getVideoFilesFromIds()
            val request = TVIdTamperingRequest()
            // Unlike image2, image1 is always set, even when getImage1ForTampering returns null or
            // an image without an id.
            request.image1 = TVSyncFile.createByIdAndLabel(
                getImage1ForTampering()?.imageId,
                getImage1ForTampering()?.label
            )
            request.image2 = tvFile2
            request.setCardType(configurationByHostApp.cardType?.cardId)
            request.setLevel(configurationByHostApp.idTamperingLevel)
            request.setVideos(tvFilesFromIds)
            if (qrFile != null) {
                request.setQr1Images(listOf(qrFile))
            }
            // The start time is passed to every log call below, so the logs can record how long
            // the request took.
            val startTimeMs = System.currentTimeMillis()
            try {
                TVApi.getInstance()
                    .syncDetectIdTampering(request, object : TVCallback<TVIdTamperingResponse> {
                        // When there is no error, only good=true and the score are recorded. When
                        // there is an error, good=false, the message, score and per-detail results
                        // are recorded. The timestamp is filled in both cases.
                        private fun extractTamperingData(response: TVIdTamperingResponse) {
                            val tvApiError = response.cardTampering.error
                            val time = response.serverInfos?.timestamp
                            if (tvApiError == null) {
                                session.idTamperingBuilder!!.setGood(true)
                                session.idTamperingBuilder!!.setScore(response.cardTampering.score)
                            } else {
                                session.idTamperingBuilder!!.setError(tvApiError.message)
                                session.idTamperingBuilder!!.setGood(false)
                                session.idTamperingBuilder!!.setScore(response.cardTampering.score)
                                session.idTamperingBuilder!!.setTimeStamp(time)
                                val details: MutableList<TVSanityResult.Detail?> =
                                    ArrayList<TVSanityResult.Detail?>()
                                if (response.cardTampering.details != null) {
                                    for (tvDetail in response.cardTampering.details!!) {
                                        details.add(
                                            TVSanityResult.Detail(
                                                tvDetail.name,
                                                tvDetail.score,
                                                tvDetail.verdict
                                            )
                                        )
                                    }
                                }
                                // The first detail's verdict overrides the error message set
                                // above. For example, if the first detail has the verdict "v", the
                                // stored error becomes "v" instead of tvApiError.message.
                                if (!CollectionUtils.isEmpty(details)) {
                                    val detail = details[0]
                                    if (detail != null) {
                                        session.idTamperingBuilder!!.setError(detail.verdict)
                                    }
                                }
                                session.idTamperingBuilder!!.setDetails(details.filterNotNull())
                            }
                            // fill timeStamp
                            session.idTamperingBuilder!!.setTimeStamp(time)
                        }

                        override fun onSuccess(data: TVIdTamperingResponse) {
                            // The request id is recorded before the cardTampering check, so a
                            // response without cardTampering still leaves a builder holding only
                            // the request id and is still reported as success.
                            session.idTamperingBuilder!!.setRequestId(data.requestId)
                            LoggerManager.logApiSubmitSuccess(
                                LoggerManager.getIdEventTag(
                                    isBackSide
                                ),
                                "api_detect_id_card_tampering_sync",
                                startTimeMs, data.requestId,
                                if (data.serverInfos != null) data.serverInfos!!.timestamp else null
                            )
                            // extractTamperingData reads response.cardTampering without a null
                            // check, so this guard is what keeps it from running on a null value.
                            if (data.cardTampering != null) {
                                extractTamperingData(data)
                            }
                            // Success is reported even when the server marks the card as tampered.
                            // The verdict lives only in session.idTamperingBuilder.
                            onVerifySucceed()
                        }

                        override fun onError(errors: MutableList<TVApiError>) {
                            LoggerManager.logApiSubmitError(
                                LoggerManager.getIdEventTag(
                                    isBackSide
                                ),
                                "api_detect_id_card_tampering_sync",
                                startTimeMs,
                                errors
                            )
                            // At least one error is expected here. Only the first error's message
                            // is kept.
                            session.idTamperingBuilder!!.setError(errors[0]!!.message)
                            session.idTamperingBuilder!!.setGood(false)
                            session.idTamperingBuilder!!.setScore(0f)
                            // No server time is available, so the local time is stored using the
                            // same pattern: date, 'T', time to the second, and the zone offset.
                            session.idTamperingBuilder!!.setTimeStamp(
                                TVCommonUtils.createDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                                    .format(Date(System.currentTimeMillis()))
                            )
                            // This ends the flow. onVerifySucceed is not called, so the listener
                            // receives only onError.
                            handleApiError(errors)
                        }
                    })
            } catch (e: TVEmptyException) {
                val errors = listOf(TVApiError.internalError(e))
                LoggerManager.logApiSubmitError(
                    LoggerManager.getIdEventTag(isBackSide),
                    "api_detect_id_card_tampering_sync",
                    startTimeMs,
                    errors
                )
                handleApiError(errors)
                Log.e(TAG, "doDetectIdTampering", e)
            } catch (e: TVInvalidParamException) {
                val errors = listOf(TVApiError.internalError(e))
                LoggerManager.logApiSubmitError(
                    LoggerManager.getIdEventTag(isBackSide),
                    "api_detect_id_card_tampering_sync",
                    startTimeMs,
                    errors
                )
                handleApiError(errors)
                Log.e(TAG, "doDetectIdTampering", e)
            }
        } else {
            onVerifySucceed()
        }
    }

    /**
     * Returns null unless TVCardQr.hasId accepts the session's front QR. In that case it returns
     * the id of the QR's first image, which may itself be null.
     */
    private fun getFrontQrImageId(): String? {
        var frontIdQrImageId: String? = null
        if (TVCardQr.hasId(session.frontIdQr)) {
            frontIdQrImageId = session.frontIdQr?.images?.firstOrNull()?.imageId
        }
        return frontIdQrImageId
    }

    /**
     * Prefers the front image when it has an id, and otherwise falls back to the back image, which
     * may be null or lack an id.
     */
    private fun getImage1(): TVImageClass? {
        return if (TVImageClass.hasId(session.frontCardImage)) {
            session.frontCardImage
        } else {
            session.backCardImage
        }
    }

    /**
     * This is the same as getImage1, except that the cached front image is tried before falling
     * back to the back image.
     */
    private fun getImage1ForTampering(): TVImageClass? {
        if (TVImageClass.hasId(session.frontCardImage)) {
            return session.frontCardImage
        } else if (TVImageClass.hasId(session.cachedFrontCardImage)) {
            return session.cachedFrontCardImage
        }
        return session.backCardImage
    }

    /**
     * Returns a second image only when both sides have ids. With a single uploaded side, getImage1
     * supplies that side and there is no image2.
     */
    private fun getImage2(): TVImageClass? {
        return if (TVImageClass.hasId(session.frontCardImage) && TVImageClass.hasId(session.backCardImage)) {
            session.backCardImage
        } else null
    }

    /**
     * This mirrors getImage1ForTampering: the cached front image can satisfy the front-side
     * requirement.
     */
    private fun getImage2ForTampering(): TVImageClass? {
        return if ((TVImageClass.hasId(session.frontCardImage) || TVImageClass.hasId(
                session.cachedFrontCardImage
            ))
            && TVImageClass.hasId(session.backCardImage)
        ) {
            session.backCardImage
        } else null
    }

    private fun getLocalClientConfig(): LocalClientConfig {
        return BaseTrustVisionSDK.configurationByLocal
    }

    /**
     * For a HORIZONTAL card, height is limited by the smaller side and width by the bigger side.
     * Any other orientation, including a null card type, swaps the two. For example, with
     * smaller=720 and bigger=1280, a horizontal card gets a 1280x720 box.
     */
    private fun getMaxImageHeightToShow(): Int {
        return if (configurationByHostApp.cardType?.orientation === TVCardType.TVCardOrientation.HORIZONTAL) getLocalClientConfig().idCardMaxUploadSmallerSide else getLocalClientConfig().idCardMaxUploadBiggerSide
    }

    /**
     * This is the upload-size counterpart of the limits above, using the resolver's sizes instead
     * of the local config. It is used by uploadQrImage when resizing is enabled.
     */
    private fun getMaxImageHeightToUpload(): Int {
        return if (configurationByHostApp.cardType?.orientation === TVCardType.TVCardOrientation.HORIZONTAL) configDecider.smallerSideSize else configDecider.biggerSideSize
    }

    private fun getMaxImageWidthToShow(): Int {
        return if (configurationByHostApp.cardType?.orientation === TVCardType.TVCardOrientation.HORIZONTAL) getLocalClientConfig().idCardMaxUploadBiggerSide else getLocalClientConfig().idCardMaxUploadSmallerSide
    }

    private fun getMaxImageWidthToUpload(): Int {
        return if (configurationByHostApp.cardType?.orientation === TVCardType.TVCardOrientation.HORIZONTAL) configDecider.biggerSideSize else configDecider.smallerSideSize
    }

    /**
     * Returns null when no video has been saved yet, and an empty list when no matching tag has
     * ids. The order is front card, front QR, back card, back QR, each in the insertion order of
     * its set.
     */
    private fun getVideoFilesFromIds(): List<TVVideoFile?>? {
        if (session.mapVideoIds == null) {
            return null
        }
        val videoFiles = ArrayList<TVVideoFile?>()
        if (getFrontQrImageId() == null) {
            // Removing the entry changes the shared session map, so front QR videos are also
            // missing from any later request. Videos are never sent for a QR image that has no id.
            session.mapVideoIds!!.remove(BaseDetectionFragment.FrameTag.QR_FRONT)
        }
        val videoCardBack = session.mapVideoIds!![BaseDetectionFragment.FrameTag.CARD_BACK]
        val videoQrBack = session.mapVideoIds!![BaseDetectionFragment.FrameTag.QR_BACK]
        val videoCardFront = session.mapVideoIds!![BaseDetectionFragment.FrameTag.CARD_FRONT]
        val videoQrFront = session.mapVideoIds!![BaseDetectionFragment.FrameTag.QR_FRONT]

        // both side
        if (isNeedToCheckTamperingBothSides()) {
            // In both-sides mode the request carries the videos of both sides. Otherwise it
            // carries only the videos of the side this helper handles.
            if (videoCardFront != null) {
                videoFiles.addAll(TVVideoFile.createByIds(videoCardFront))
            }
            if (videoQrFront != null) {
                videoFiles.addAll(TVVideoFile.createByIds(videoQrFront))
            }
            if (videoCardBack != null) {
                videoFiles.addAll(TVVideoFile.createByIds(videoCardBack))
            }
            if (videoQrBack != null) {
                videoFiles.addAll(TVVideoFile.createByIds(videoQrBack))
            }
        } else {
            // For a one-side check, isBackSide selects the back or the front pair of tags.
            if (isBackSide) {
                if (videoCardBack != null) {
                    videoFiles.addAll(TVVideoFile.createByIds(videoCardBack))
                }
                if (videoQrBack != null) {
                    videoFiles.addAll(TVVideoFile.createByIds(videoQrBack))
                }
            } else {
                if (videoCardFront != null) {
                    videoFiles.addAll(TVVideoFile.createByIds(videoCardFront))
                }
                if (videoQrFront != null) {
                    videoFiles.addAll(TVVideoFile.createByIds(videoQrFront))
                }
            }
        }
        return videoFiles
    }

    /**
     * Null entries are dropped, and the listener is called on mainHandler's thread, not the
     * caller's.
     */
    private fun handleApiError(errors: List<TVApiError?>) {
        mainHandler.post { listener.onError(errors.filterNotNull()) }
    }

    /**
     * This call is idempotent. Only the first call after construction or after cancel changes the
     * flag.
     */
    private fun initWaitingForTaskComplete() {
        if (isInitedWaitForTaskComplete) {
            return
        }
        isInitedWaitForTaskComplete = true
    }

    // for bothside only
    private fun isNeedToCheckTamperingBothSides(): Boolean {
        // True only when the card type requires a back side and the action mode is
        // READ_CARD_INFO_TWO_SIDE or FULL. A null card type gives false.
        return configurationByHostApp.cardType?.requireBackside == true && (configurationByHostApp.actionMode === TVSDKConfiguration.TVActionMode.READ_CARD_INFO_TWO_SIDE
                || configurationByHostApp.actionMode === TVSDKConfiguration.TVActionMode.FULL)
    }

    /**
     * This is false when the server configuration or its settings are missing, so the check stays
     * off until the server enables it.
     */
    private fun isServerEnableDetectIdCardTampering(): Boolean {
        val config = BaseTrustVisionSDK.configurationByServer
        return config?.settings?.isEnableDetectIdCardTampering ?: false
    }

    private fun isServerEnableIDSanityCheck(): Boolean {
        val config = BaseTrustVisionSDK.configurationByServer
        return config?.settings?.isEnableIDSanityChecking ?: false
    }

    /**
     * Like handleApiError, this posts the call to mainHandler, so the listener runs on that
     * handler's thread.
     */
    private fun onVerifySucceed() {
        mainHandler.post { listener.onVerifySucceed() }
    }

    /**
     * The map is created lazily. Ids for an existing tag are appended, and a duplicate id is
     * ignored by the set. The Linked collections keep insertion order, which getVideoFilesFromIds
     * relies on when it builds the video list.
     */
    fun saveVideoId(frameTag: BaseDetectionFragment.FrameTag, fileId: String) {
        if (session.mapVideoIds == null) {
            session.mapVideoIds = LinkedHashMap()
        }

        if (session.mapVideoIds!!.containsKey(frameTag)) {
            val videoIdSet = session.mapVideoIds!![frameTag]
            if (videoIdSet != null) {
                videoIdSet.add(fileId)
                return
            }
        }
        // This runs for a new tag, and also when the tag is mapped to null, in which case the null
        // entry is replaced.
        session.mapVideoIds!![frameTag] = LinkedHashSet(listOf(fileId))
    }

    /**
     * Cancels the pending upload group, clears the wait flag, then stops the async tasks and the
     * API requests of type "default". Callbacks from requests that already finished can still
     * write to the session.
     */
    fun cancel() {
        uploadingTaskGroup.cancel()
        isInitedWaitForTaskComplete = false
        TVApiUtils.cancelAsyncTasks()
        //cancel uploading
        com.ralnonex.apisdk.TVApi.cancelRequestsOfTypes(java.util.Arrays.asList("default"))
    }

    /*
    Caution: This is a lengthy function, calling private API functions from a public API function, possibility of returning a result asynchronously.
     */
    fun doSanityCheck() {
        // Only check tampering in two sides
        if (isNeedToCheckTamperingBothSides() && !isBackSide) {
            // This is only a log line, written at error level, for the skipped front side. The
            // success report follows it.
            Log.e(TAG, "doSanityCheck no check")
            onVerifySucceed()
        } else if (isServerEnableIDSanityCheck() && configurationByHostApp.isEnableIDSanityCheck) {
            // As with tampering, a fresh builder is created before the request, and the callbacks
            // dereference it with !!.
            session.idSanityBuilder = TVSanityResult.Builder()
            val request = TVSyncCardInfoRequest()
            request.setCardType(configurationByHostApp.cardType?.cardId)
            // The sanity check uses getImage1, which has no cached-front fallback, unlike the
            // tampering request.
            request.image1 =
                TVSyncFile.createByIdAndLabel(getImage1()?.imageId, getImage1()?.label)
            // image2 is set only when both sides are uploaded. With one side, the request carries
            // just image1.
            if (getImage2()?.imageId != null) {
                request.image2 =
                    TVSyncFile.createByIdAndLabel(getImage2()?.imageId, getImage2()?.label)
            }
            request.setSpecialIdType(configurationByHostApp.specialIdType)
            val startVerifySanityTimeMs = System.currentTimeMillis()
            try {
                TVApi.getInstance().syncVerifyIDSanity(request, object : TVCallback<TVIDSanityResponse> {
                    override fun onSuccess(data: TVIDSanityResponse) {
                        LoggerManager.logApiSubmitSuccess(
                            LoggerManager.getIdEventTag(isBackSide),
                            "api_verify_id_card_sanity_sync",
                            startVerifySanityTimeMs,
                            data.requestId,
                            if ((data.serverInfos != null)) data.serverInfos!!.timestamp else null)
                        session.idSanityBuilder!!.setRequestId(data.requestId)
                        // A response without a sanity section is not expected here. The error
                        // code, not the message, is what gets stored.
                        val error = data.sanity!!.error
                        if (null == error) {
                            session.idSanityBuilder!!.setGood(true)
                        } else {
                            session.idSanityBuilder!!.setError(data.sanity!!.error!!.code)
                            session.idSanityBuilder!!.setGood(false)
                        }
                        session.idSanityBuilder!!.setScore(data.sanity!!.score)
                        session.idSanityBuilder!!.setTimeStamp(
                            if ((data.serverInfos != null)) data.serverInfos!!.timestamp else null
                        )
                        // Any successful response continues to tampering, even one whose sanity
                        // result is bad. Only request failures stop the chain.
                        doDetectIdTampering()
                    }

                    override fun onError(errors: List<TVApiError>) {
                        LoggerManager.logApiSubmitError(
                            LoggerManager.getIdEventTag(isBackSide),
                            "api_verify_id_card_sanity_sync",
                            startVerifySanityTimeMs,
                            errors)
                        // Only the first error's code is kept, so at least one error is expected.
                        session.idSanityBuilder!!.setError(errors[0]!!.code)
                        session.idSanityBuilder!!.setGood(false)
                        session.idSanityBuilder!!.setScore(0f)
                        session.idSanityBuilder!!.setTimeStamp(
                            TVCommonUtils.createDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                                .format(Date(System.currentTimeMillis()))
                        )
                        // The chain stops here, and doDetectIdTampering is not called after a
                        // sanity failure.
                        handleApiError(errors)
                    }
                })
            } catch (e: TVEmptyException) {
                val errors = listOf(TVApiError.internalError(e))
                LoggerManager.logApiSubmitError(
                    LoggerManager.getIdEventTag(isBackSide),
                    "api_verify_id_card_sanity_sync",
                    startVerifySanityTimeMs,
                    errors)
                handleApiError(errors)
                Log.e(TAG, "doSanityCheck", e)
            } catch (e: TVInvalidParamException) {
                val errors = listOf(TVApiError.internalError(e))
                LoggerManager.logApiSubmitError(
                    LoggerManager.getIdEventTag(isBackSide),
                    "api_verify_id_card_sanity_sync",
                    startVerifySanityTimeMs,
                    errors)
                handleApiError(errors)
                Log.e(TAG, "doSanityCheck", e)
            }
        } else {
            // With sanity checking disabled, tampering detection still runs, applying its own skip
            // and enable rules.
            doDetectIdTampering()
        }
    }

    /**
     * Attaches the completion listener to the group again and sets the wait flag again. This is
     * meant for use after cancel.
     */
    fun enableTaskListener() {
        uploadingTaskGroup.setTaskGroupListener(onUploadingCompletedListener)
        initWaitingForTaskComplete()
    }

    /**
     * Each call enters the group once. Only onSuccess leaves it, so a failed upload keeps the
     * group from completing, and the listener gets onError instead.
     */
    fun uploadCardImage(originalSizeImage: TVImageClass) {
        uploadingTaskGroup.enter()
        val title = originalSizeImage.label
        val startTime = System.currentTimeMillis()
        TVApiUtils.uploadImage(
            originalSizeImage, title, null, session.imageUploadTag,
            object : TVCallback<TVUploadImageResponse> {
                override fun onSuccess(data: TVUploadImageResponse) {
                    Log.e(TAG, "uploadCardImage image id: " + data.imageId)
                    // The id is written onto the caller's own image object, which is then stored
                    // as this side's session image.
                    originalSizeImage.imageId = data.imageId


                    LoggerManager.logUploadSuccess(
                        LoggerManager.getIdEventTag(isBackSide),
                        startTime,
                        if ((data.serverInfos != null)) data.serverInfos!!.timestamp else null,
                        LoggerManager.createUploadedFileData(originalSizeImage)
                    )

                    if (isBackSide) {
                        session.backCardImage = originalSizeImage
                    } else {
                        session.frontCardImage = originalSizeImage
                    }
                    // The group is left after the session slot is filled, so code run on
                    // completion already sees the new image id.
                    uploadingTaskGroup.leave()
                }

                override fun onError(errors: List<TVApiError>) {
                    LoggerManager.logUploadError(
                        LoggerManager.getIdEventTag(isBackSide),
                        startTime,
                        errors,
                        LoggerManager.createUploadedFileData(originalSizeImage)
                    )
                    handleApiError(errors)
                }
            })
    }

    /**
     * Frame batches are not tracked by uploadingTaskGroup. An empty list returns with no callback,
     * and the log tag is the frame tag in lower case.
     */
    fun uploadFrameBatch(
        frameTag: BaseDetectionFragment.FrameTag, frames: List<TVFrameClass>,
        metadata: Map<String, String>, listener: FrameBatchShippingListener?
    ) {
        if (CollectionUtils.isEmpty(frames)) {
            return
        }
        val startTime = System.currentTimeMillis()
        try {
            com.ralnonex.apisdk.TVApi.getInstance()
                .uploadFrames(
                    TVFrameClass.toFrameFiles(frames),
                    "video",
                    metadata,
                    object : TVCallback<TVUploadMediaFileResponse> {
                        override fun onSuccess(data: TVUploadMediaFileResponse) {
                            LoggerManager.logUploadSuccess(
                                frameTag.toString().lowercase(Locale.ROOT),
                                startTime,
                                if ((data.serverInfos != null)) data.serverInfos!!.timestamp else null,
                                LoggerManager.createUploadedFrameBatch("video", data.fileId)
                            )
                            // The file id is saved under its tag before the caller's listener
                            // runs, so the id is already recorded when the caller is notified.
                            saveVideoId(frameTag, data.fileId)
                            listener?.onCompleted()
                        }

                        override fun onError(errors: MutableList<TVApiError>) {
                            LoggerManager.logUploadError(
                                frameTag.toString().lowercase(Locale.ROOT),
                                startTime,
                                errors,
                                LoggerManager.createUploadedFrameBatch(
                                    "video",
                                    null
                                )
                            )
                            handleApiError(errors)
                        }
                    }
                )
        } catch (e: TVEmptyException) {
            // Only TVEmptyException is caught here. The error reaches the listener the same way as
            // an upload failure.
            handleApiError(listOf(TVApiError.internalError(e)))
            Log.e(TAG, "uploadFrameBatch", e)
        }
    }

    /**
     * qrBitmap.image must be non-null. When max-size limiting is on, the bitmap is resized to the
     * card-orientation upload box before it is sent.
     */
    fun uploadQrImage(qrBitmap: TVImageClass) {
        uploadingTaskGroup.enter()
        val bitmap =
            if (configDecider.isEnableMaxSizeIdCardImage) TVGraphicsUtils.resizeAndGC(
                qrBitmap.image!!,
                getMaxImageWidthToUpload(),
                getMaxImageHeightToUpload()
            ) else qrBitmap.image!!
        // A new image labelled "qr_code" is uploaded in place of qrBitmap, so qrBitmap's own
        // imageId is never set.
        val frontQrNamedImage = TVImageClass("qr_code", bitmap)
        val startTime = System.currentTimeMillis()
        TVApiUtils.uploadImage(frontQrNamedImage, "qr_code", qrBitmap.metadata, session.imageUploadTag,
            object : TVCallback<TVUploadImageResponse> {
                override fun onSuccess(data: TVUploadImageResponse) {
                    frontQrNamedImage.imageId = data.imageId
                    LoggerManager.logUploadSuccess(
                        LoggerManager.getIdEventTag(isBackSide),
                        startTime,
                        if ((data.serverInfos != null)) data.serverInfos!!.timestamp else null,
                        LoggerManager.createUploadedFileData(frontQrNamedImage)
                    )
                    Log.e("uploadQRdImage image id: ", data.imageId)
                    // The result is always stored as the front QR, whatever isBackSide is, and it
                    // replaces any earlier QR with a single image.
                    session.frontIdQr =
                        TVCardQr(
                            session.isRequiredFrontQrImage,
                            mutableListOf(
                                TVImageClass(
                                    data.imageId, "qr_code", bitmap
                                )
                            )
                        )
                    // As with card images, only a successful upload leaves the group.
                    uploadingTaskGroup.leave()
                }

                override fun onError(errors: List<TVApiError>) {
                    LoggerManager.logUploadError(
                        LoggerManager.getIdEventTag(isBackSide),
                        startTime,
                        errors,
                        LoggerManager.createUploadedFileData(frontQrNamedImage)
                    )
                    handleApiError(errors)
                }
            }
        )
    }

    /**
     * Implemented by the caller. Every method is invoked through mainHandler.post or the task
     * group, not directly from the API callbacks.
     */
    interface VerifyIDTamperingListener {
        fun onVerifySucceed()
        fun onError(errors: List<TVApiError>)
        fun onUploadCompleted()
    }

    companion object {
        /**
         * This tag is the simple class name and is used for the Log calls in this class.
         */
        private val TAG: String = IdServerConnectionHelper::class.java.getSimpleName()
    }
}
