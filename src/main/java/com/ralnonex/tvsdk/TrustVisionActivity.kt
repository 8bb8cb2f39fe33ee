package com.ralnonex.tvsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.WindowManager
import com.google.android.gms.common.util.CollectionUtils
import com.ralnonex.apisdk.data.TVCardInfoResponse
import com.ralnonex.tvcoresdk.external.BaseTrustVisionActivity
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.BaseScanningFragment
import com.ralnonex.tvcoresdk.external.CoreIDDetectorFragment
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVCardInfoResult
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVIDConfiguration
import com.ralnonex.tvcoresdk.external.TVImageClass
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvcoresdk.internal.TVClientSettingsResolver
import com.ralnonex.tvcoresdk.internal.TVFileUtils
import java.util.Locale

class TrustVisionActivity : BaseTrustVisionActivity() {

    companion object {
        private val TAG: String = TrustVisionActivity::class.java.simpleName
        /**
         * Kept in the companion, so per-side results outlive one activity instance. A back-side
         * capture can then be checked against a front side captured in an earlier launch. Only
         * clearIdCardCachedData empties it.
         */
        private val cardSideInfoCache: Lazy<MutableMap<TVSDKConfiguration.TVCardSide, CardSideInfo>> =
            lazy { mutableMapOf() }
        /**
         * Raw id_final_result of each side, recorded before any cross-side override is applied.
         */
        var frontSideIdFinalResult: String? = null
        var backSideIdFinalResult: String? = null

        private fun getCardSideInfoMap() = cardSideInfoCache.value

        /**
         * Clears all cached data for the ID card.
         *
         * This method resets the information stored in the cardSideInfoMap
         * and also sets both the front and back side ID final results to null.
         */
        @JvmStatic
        fun clearIdCardCachedData() {
            getCardSideInfoMap().clear()
            frontSideIdFinalResult = null
            backSideIdFinalResult = null
        }

        /**
         * Starts the ID capturing process.
         *
         * @param activity The current activity context.
         * @param tvIdConfiguration The configuration settings for the ID capture.
         * @param callBack The callback to handle the results of the capture operation.
         */
        @JvmStatic
        fun startIDCapturing(
            activity: Activity,
            tvIdConfiguration: TVIDConfiguration,
            callBack: TVCapturingCallBack,
        ) {
            startIDCapturing(activity, tvIdConfiguration, null, callBack)
        }

        /**
         * Starts the selfie capturing process.
         *
         * @param activity The current activity from which the capturing process is initiated.
         * @param livenessDetectionConfiguration The configuration for liveness detection, which can be null.
         * @param callBack The callback to be invoked when the capture is complete.
         */
        @JvmStatic
        fun startSelfieCapturing(
            activity: Activity,
            livenessDetectionConfiguration: TVSelfieConfiguration?,
            callBack: TVCapturingCallBack,
        ) {
            startSelfieCapturing(
                activity,
                livenessDetectionConfiguration,
                null,
                callBack,
            )
        }

        /**
         * Passes imageUploadTag as an intent extra under the key "imageUploadTag"; a null tag is
         * stored as a null extra.
         */
        @JvmStatic
        fun startTrustVisionActivity(
            activity: Activity,
            configuration: TVSDKConfiguration?,
            imageUploadTag: String?,
            callBack: TVCapturingCallBack,
        ) {
            val intent = Intent(activity, TrustVisionActivity::class.java).apply {
                putExtra("imageUploadTag", imageUploadTag)
            }
            startTrustVisionSDK(activity, intent, configuration, callBack)
        }

        /**
         * Starts the ID capturing process.
         *
         * @param activity       The activity context.
         * @param configuration  The configuration for ID detection.
         * @param imageUploadTag The tag for image upload API.
         * @param callBack       The callback to be invoked when the capture is complete.
         */
        @JvmStatic
        fun startIDCapturing(
            activity: Activity,
            configuration: TVIDConfiguration?,
            imageUploadTag: String?,
            callBack: TVCapturingCallBack,
        ) {
            // A null configuration falls back to the builder defaults, so capture always starts
            // with a configuration.
            val finalConfig = configuration ?: TVIDConfiguration.Builder().build()
            startTrustVisionActivity(
                activity,
                TVSDKConfiguration(finalConfig),
                imageUploadTag,
                callBack,
            )
        }

        /**
         * Starts the Selfie capturing process.
         *
         * @param activity       The activity context.
         * @param configuration  The configuration for selfie detection.
         * @param imageUploadTag The tag for image upload API.
         * @param callBack       The callback to be invoked when the capture is complete.
         */
        @JvmStatic
        fun startSelfieCapturing(
            activity: Activity,
            configuration: TVSelfieConfiguration?,
            imageUploadTag: String?,
            callBack: TVCapturingCallBack,
        ) {
            val finalConfig = configuration ?: TVSelfieConfiguration.Builder().build()
            startTrustVisionActivity(
                activity,
                TVSDKConfiguration(finalConfig),
                imageUploadTag,
                callBack,
            )
        }
    }

    /**
     * Appends the QR and OCR verdicts cached for the opposite side, named after that side. For
     * example, while processing BACK it adds id_qr_frontside and id_ocr_frontside from the FRONT
     * entry. Null or empty verdicts, or no cached entry, add nothing.
     */
    private fun addVerdictInfos(
        cardSide: TVSDKConfiguration.TVCardSide,
        infoList: MutableList<TVCardInfoResult.Info>,
    ) {
        val otherSide = getOtherSide(cardSide)
        val qrField: String
        val ocrField: String
        if (isFrontSide(otherSide)) {
            qrField = "id_qr_frontside"
            ocrField = "id_ocr_frontside"
        } else {
            qrField = "id_qr_backside"
            ocrField = "id_ocr_backside"
        }
        if (!TextUtils.isEmpty(
        getCardSideInfo(otherSide)?.qrVerdict,
    )
        ) {
            infoList.add(
                TVCardInfoResult.Info(
                    qrField,
                    getCardSideInfo(otherSide)?.qrVerdict,
                    null,
                    null,
                ),
            )
        }
        if (!TextUtils.isEmpty(
        getCardSideInfo(otherSide)?.ocrVerdict,
    )
        ) {
            infoList.add(
                TVCardInfoResult.Info(
                    ocrField,
                    getCardSideInfo(otherSide)?.ocrVerdict,
                    null,
                    null,
                ),
            )
        }
    }

    private fun fieldMatches(info: TVCardInfoResponse.Info, fieldName: String): Boolean =
        fieldName.equals(info.field, ignoreCase = true)

    /**
     * With no host configuration or no card side set, results are filed under BACK.
     */
    private fun getConfiguredCardSide(): TVSDKConfiguration.TVCardSide =
        configurationByHostApp?.cardSide ?: TVSDKConfiguration.TVCardSide.BACK

    private fun getCardSideInfo(side: TVSDKConfiguration.TVCardSide): CardSideInfo? =
        getCardSideInfoMap()[side]

    private fun isFrontSide(side: TVSDKConfiguration.TVCardSide): Boolean =
        side == TVSDKConfiguration.TVCardSide.FRONT

    private fun getOtherSide(
        cardSide: TVSDKConfiguration.TVCardSide,
    ): TVSDKConfiguration.TVCardSide = if (isFrontSide(cardSide)) {
        TVSDKConfiguration.TVCardSide.BACK
    } else {
        TVSDKConfiguration.TVCardSide.FRONT
    }

    /**
     * Records the raw value for this side first, then may return a cross-side verdict instead. The
     * first matching branch wins: mismatch, then not_ok, then one side clear with the other
     * unavailable. If none matches, the raw value is returned unchanged.
     */
    private fun resolveIdFinalResult(
        initialValue: String,
        type: TVSDKConfiguration.TVCardSide,
    ): String {
        var value = initialValue
        val frontInfo = getCardSideInfoMap()[TVSDKConfiguration.TVCardSide.FRONT]
        val backInfo = getCardSideInfoMap()[TVSDKConfiguration.TVCardSide.BACK]
        if (isFrontSide(type)) {
            frontSideIdFinalResult = value
        } else {
            backSideIdFinalResult = value
        }
        when {
            isMismatch(frontInfo, backInfo) -> value = "frontside_backside_mismatch"
            isNotOk(frontInfo, backInfo) -> value = "not_ok"
            isClearOtherInvalid(frontInfo, backInfo) -> {
                value = "frontside_clear_backside_unavailable"
            }
            // Same check with the sides swapped, so here the back side is the clear one.
            isClearOtherInvalid(backInfo, frontInfo) -> {
                value = "frontside_unavailable_backside_clear"
            }
        }
        return value
    }

    /**
     * Replaces any earlier entry for the configured side, so retaking one side drops its old
     * values while the other side's entry is kept.
     */
    private fun storeCardInfo(data: TVCardInfoResponse) {
        val cardSideInfo = CardSideInfo()
        getCardSideInfoMap()[getConfiguredCardSide()] = cardSideInfo
        // Card ids come from image1's OCR and QR fields, and are null when image1 or that list is
        // missing.
        cardSideInfo.ocrCardId = data.image1?.ocr?.value?.let { extractCardId(it) }
        cardSideInfo.qrCardId = data.image1?.qr?.value?.let { extractCardId(it) }
        // Verdict field names for either side land in the same property. Any field not listed here
        // is passed to addressMapField.
        data.cardInformation?.forEach { field ->
            if (field?.field == null || field.value == null) return@forEach
            when (field.field) {
                "id", "id_final_result" -> {
                    if ("id" == field.field) {
                        cardSideInfo.cardId = field.value
                    } else {
                        cardSideInfo.idFinalResult = field.value
                    }
                }
                "id_ocr_backside", "id_ocr_frontside" -> cardSideInfo.ocrVerdict = field.value
                "id_qr_backside", "id_qr_frontside" -> cardSideInfo.qrVerdict = field.value
                else -> cardSideInfo.addressMapField(field.field!!, field.value!!)
            }
        }
    }

    /**
     * Only the first id_final_result entry is changed; without one, the list is left as it is.
     */
    private fun applyMismatchResult(infoList: List<TVCardInfoResult.Info>) {
        for (item in infoList) {
            if ("id_final_result" == item.field) {
                item.value = "frontside_backside_mismatch"
                return
            }
        }
    }

    /**
     * The status is always the unreadable code. The value falls back to the other side's card id,
     * or "" when that side has none.
     */
    private fun getUnreadableIdResult(
        cardSide: TVSDKConfiguration.TVCardSide,
    ): Pair<String, String?> {
        val otherInfo = getCardSideInfo(getOtherSide(cardSide))
        return otherInfo?.cardId?.let {
            if (!TextUtils.isEmpty(it)) {
                Pair("NO_ID_NUMBER_OR_NUMBER_UNREADABLE", it)
            } else {
                Pair("NO_ID_NUMBER_OR_NUMBER_UNREADABLE", "")
            }
        } ?: Pair("NO_ID_NUMBER_OR_NUMBER_UNREADABLE", "")
    }

    /**
     * Returns (status code, value). A side mismatch takes precedence over everything else. A
     * masked number is replaced by the other side's card id when that id is present and unmasked;
     * otherwise the raw value is kept.
     */
    private fun resolveIdNumber(
        rawValue: String,
        cardSide: TVSDKConfiguration.TVCardSide,
    ): Pair<String, String?> {
        val currentInfo = getCardSideInfo(cardSide)
        val otherInfo = getCardSideInfo(getOtherSide(cardSide))
        val leadingBackCardId = otherInfo?.cardId
        return when {
            isCardSidesMismatch(rawValue, cardSide) -> {
                Pair("MISMATCH_IN_CARD_FRONT_SIDE_AND_BACK_SIDE_ID_NUMBER", "")
            }
            isNotOk(currentInfo, otherInfo) -> Pair("", "")
            isMaskedNumber(rawValue) &&
                !leadingBackCardId.isNullOrBlank() &&
                !isMaskedNumber(leadingBackCardId) -> {
                Pair("", leadingBackCardId)
            }
            else -> Pair("", rawValue)
        }
    }

    /**
     * For example, "1234xx" and "12**56" count as masked and "123456" does not; null or blank is
     * never masked.
     */
    private fun isMaskedNumber(value: String?): Boolean {
        val maskedValue = value?.takeIf(String::isNotBlank) ?: return false
        return maskedValue.endsWith("x", ignoreCase = true) || maskedValue.contains("*")
    }

    private fun isCardSidesMismatch(
        idNumber: String,
        cardSide: TVSDKConfiguration.TVCardSide,
    ) = isMismatch(
        getCardSideInfo(cardSide),
        getCardSideInfo(getOtherSide(cardSide)),
    )

    /**
     * Both unreadable cases (an empty number, or the unreadable code in any case) go through
     * getUnreadableIdResult. The OCR/QR mismatch code is passed through with an empty value.
     */
    private fun validateIdNumber(
        idNumber: String,
        cardSide: TVSDKConfiguration.TVCardSide,
    ): Pair<String, String?> = when {
        TextUtils.isEmpty(idNumber) -> getUnreadableIdResult(cardSide)
        "NO_ID_NUMBER_OR_NUMBER_UNREADABLE".equals(
            idNumber,
            ignoreCase = true,
        ) -> {
            getUnreadableIdResult(cardSide)
        }
        "MISMATCH_IN_OCR_AND_QR_CODE_ID_NUMBER".equals(
            idNumber,
            ignoreCase = true,
        ) -> {
            Pair("MISMATCH_IN_OCR_AND_QR_CODE_ID_NUMBER", "")
        }
        else -> resolveIdNumber(idNumber, cardSide)
    }

    /**
     * First entry whose field equals "id" ignoring case, or null when there is none.
     */
    private fun extractCardId(ocrInfo: List<TVCardInfoResponse.Info>): String? {
        return ocrInfo.firstOrNull { fieldMatches(it, "id") }?.value
    }

    /**
     * Adds QR specific information to the session builder.
     * This includes the face image ID and the raw QR code content.
     *
     * @param qrInfo The QR information from the server response.
     */
    private fun addQrInfos(qrInfo: TVCardInfoResponse.QR?) {
        if (qrInfo != null) {
            mSession.cardInfoBuilder?.setQrFaceImageId(qrInfo.faceImageId)
            mSession.cardInfoBuilder?.setRawQR(qrInfo.raw)

            qrInfo.value?.forEach { originalInfo ->
                val normalizedValue = normalizeStringValue(originalInfo.value)
                val cleanedInfo = TVCardInfoResult.Info(
                    originalInfo.field!!,
                    normalizedValue,
                    originalInfo.confidenceVerdict,
                    originalInfo.confidenceScore
                )

                mSession.cardInfoBuilder?.addParsedQrInfo(cleanedInfo)
            }
        }

    }

    // --- Main Processing Logic ---
    /**
     * Processes the complete card information response from the server.
     *
     * Stores, validates and builds the final card information result.
     *
     * @param data The full `TVCardInfoResponse` from the server.
     */
    private fun processCardInfo(data: TVCardInfoResponse) {
        // Cleared first so that reprocessing a response does not stack infos from an earlier one.
        mSession.cardInfoBuilder?.clearInfo()
        // Must run before the loop, because the checks below read this side's freshly stored entry
        // from the shared map.
        storeCardInfo(data)

        val configuredCardSide = getConfiguredCardSide()
        val currentSideCardInfo = getCardSideInfo(configuredCardSide) ?: return
        if (CollectionUtils.isEmpty(data.cardInformation)) return

        var statusCode: String? = null
        val ocrInfoList = ArrayList<TVCardInfoResult.Info>()

        for (originalInfo in data.cardInformation) {
            if (originalInfo == null || originalInfo.field == null) continue

            // The field name is lowercased before matching, so server casing does not matter.
            var value: String? = normalizeStringValue(originalInfo.value)
            // Apply field-specific processing and get a potential status code
            when (originalInfo.field.lowercase(Locale.getDefault())) {
                "id_final_result" -> value = value?.let { resolveIdFinalResult(it, configuredCardSide) }
                "id" -> {
                    // statusCode keeps the status of the last "id" entry, and it drives the
                    // mismatch override below.
                    val idResult = validateIdNumber(value.orEmpty(), configuredCardSide)
                    statusCode = idResult.first
                    value = idResult.second
                }
                "address" -> value = currentSideCardInfo.getAddress()
            }

            ocrInfoList.add(
                TVCardInfoResult.Info(
                    originalInfo.field,
                    value,
                    originalInfo.confidenceVerdict,
                    originalInfo.confidenceScore,
                ),
            )
        }
        // Added after the loop so the other side's verdicts follow this side's fields.
        addVerdictInfos(configuredCardSide, ocrInfoList)

        // A front/back ID number mismatch overrides the ID final result
        if ("MISMATCH_IN_CARD_FRONT_SIDE_AND_BACK_SIDE_ID_NUMBER" == statusCode) {
            // Done last so it replaces whatever resolveIdFinalResult produced for this entry.
            applyMismatchResult(ocrInfoList)
        }

        mSession.cardInfoBuilder?.setInfos(ocrInfoList)
    }

    /**
     * Finishes the specialized detection process for the client.
     *
     * @param builder The builder for the detection result.
     */
    override fun finishDetectionSpecializedForClient(builder: TVDetectionResult.DetectionResultBuilder) {
        // Only the first selfie's frontal image is saved. If saveBitmap returns null, the URL is
        // null while the image id is still set.
        val maxSizeKb = TVClientSettingsResolver.imageMaxSizeKb
        // Handle the main selfie image
        mSession.selfieImages?.takeIf { it.isNotEmpty() }?.first()?.frontalImage?.let { image ->
            builder.setSelfieImageId(image.imageId)
            val file =
                TVFileUtils.saveBitmap(this@TrustVisionActivity, image.image, "selfie.png", maxSizeKb)
            builder.setSelfieImageUrl(file?.absolutePath)
        }

        // Handle the front card image
        mSession.frontCardImage?.let { image ->
            builder.setIdFrontImageId(image.imageId)
            val file = TVFileUtils.saveBitmap(this, image.image, "id.png", maxSizeKb)
            builder.setIdFrontImageUrl(file?.absolutePath)
        }

        // Handle the back card image
        mSession.backCardImage?.let { image ->
            builder.setIdBackImageId(image.imageId)
            val file = TVFileUtils.saveBitmap(this, image.image, "id_back.png", maxSizeKb)
            builder.setIdBackImageUrl(file?.absolutePath)
        }
    }

    /**
     * Navigates to the scanning screen of the TrustVision SDK.
     */
    override fun goToScanningScreen() {
        commitReplaceFragment(BaseScanningFragment())
    }

    /**
     * Starts the liveness detection process by replacing the current fragment with a new one.
     */
    override fun startLivenessDetection() {
        commitReplaceFragment(FaceDetectorFragment())
    }

    /**
     * Starts the capturing process for one side of the ID card.
     *
     * @param isBackSide Flag indicating whether to capture the back side of the ID
     * card. If true, the capturing starts for the back side; otherwise, for the front side.
     */
    override fun startCaptureID(isBackSide: Boolean) {
        val detectFragment: CoreIDDetectorFragment = IDDetectorFragment()
        // Set before the commit so the fragment knows its side when it starts.
        detectFragment.isBackSide = isBackSide
        commitReplaceFragment(detectFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TrustVisionSDK.isInitialized()
        val isDisableRecordScreen =
            BaseTrustVisionSDK.configurationByServer?.settings?.sdkSettings?.disableRecordScreen ?: false
        // Set before super.onCreate so the window is already secure when any content or fragment
        // is attached.
        if (isDisableRecordScreen) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Handles card information received from the server.
     */
    override fun onReceivedCardInfoFromServer(data: TVCardInfoResponse) {
        // Initialize the session's card info builder.
        mSession.cardInfoBuilder = TVCardInfoResult.Builder().also {
            // A fresh builder for each response, so no infos carry over from a previous one.
            it.setTimestamp(data.serverInfos?.timestamp)
        }

        // --- Process Metadata from image1 ---
        // Check which side of the card we are processing to handle images correctly.
        if (TVImageClass.hasId(mSession.frontCardImage)) {
            // Handling the FRONT side of the card.
            mSession.croppedCardFrontImageId = data.image1.transformedImageId
            // The front image is checked first, so when both images have an id, image1 is handled
            // as the front side.
            addQrInfos(data.image1.qr)

            // Back-side data may also be returned as image2.
            if (data.image2 != null) {
                mSession.croppedCardBackImageId = data.image2.transformedImageId
            }
        } else if (TVImageClass.hasId(mSession.backCardImage)) {
            // Handling the BACK side of the card.
            mSession.croppedCardBackImageId = data.image1.transformedImageId
            addQrInfos(data.image1.qr)
        }

        // --- Process Textual Data ---
        // If the server returned a list of parsed information fields (like name, address, etc.),
        // process them using the main logic method.
        if (!CollectionUtils.isEmpty(data.cardInformation)) {
            processCardInfo(data)
        }

        // Reached for every response, including one with no card information.
        setReadingCardInfo(false)
    }

}
