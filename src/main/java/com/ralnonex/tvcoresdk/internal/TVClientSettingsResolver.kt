/*
 * Resolves each capture, liveness and upload setting the SDK needs by layering three sources: the
 * server-delivered client settings, the local client config held by BaseTrustVisionSDK, and the
 * host app's session configuration. Most getters take the server value when it is non-null and
 * fall back to the local value, so an explicit server false or 0 overrides a local true. Some
 * values are further gated by the host configuration, such as tilt checking or QR scanning.
 * Circle-wise server blocks only take effect for the host app's circle id and for listed SDK
 * versions. Nothing is cached: each getter re-reads the three sources on every access, so results
 * follow whatever they hold at call time.
 */
package com.ralnonex.tvcoresdk.internal

import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.data.TVMaskViewCard
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.LocalClientConfig
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration

object TVClientSettingsResolver {
    /**
     * Fallback limits in seconds. 30 applies to ID capturing when the local config asks for a
     * limit. 45 applies to liveness, whether the limit comes from the local config or from an
     * enabled server setting with a non-positive time.
     */
    private const val DEFAULT_LIMIT_TIME_ID_CHECKING_SECOND = 30
    private const val DEFAULT_LIMIT_TIME_LIVENESS_CHECKING_SECOND = 45
    /**
     * Also the floor for both flow intervals: server intervals at or below 2000 ms are replaced by
     * it.
     */
    private const val DEFAULT_FLOW_INTERVAL_TIME_MS = 2000

    /**
     * Default share returned by idCardValidateArea when no matching mask-view card supplies one.
     */
    private const val MAX_RATIO_ID_CARD_MASK_VIEW = 0.3f
    private const val DEFAULT_ID_FRAMES_BATCH_LEN = 10
    private const val DEFAULT_ACTIVE_LIVENESS_FRAMES_LEN = 10
    /**
     * Used when the server omits the face tracking interval or sends a value of 0 or less.
     */
    private const val FACE_TRACKING_MAX_INTERVAL = 2000

    /**
     * Used when the server's imageMaxSizeKb is null or 0.
     */
    private const val IMAGE_MAX_SIZE_KB = 50

    private const val DEFAULT_FACEMETRICS_SELFIE_QUALITY = 90
    /**
     * Circle-wise timer blocks only apply when their version list contains this exact string;
     * maskViewCard and isEnableCardChecker compare against the same literal.
     */
    private const val VERSION_DISABLE_TILT_CHECKING = "3.0.1.7"

    private fun getConfigurationByHostApp(): TVSDKConfiguration = TVSessionState.configuration
    private fun getConfigurationByLocal(): LocalClientConfig = BaseTrustVisionSDK.configurationByLocal
    /**
     * Only this source is nullable; every server lookup chains ?. through it, so an absent server
     * config drops each getter to its local value or default.
     */
    private fun getConfigurationByServer(): TVClientSettings? = BaseTrustVisionSDK.configurationByServer

    /**
     * Returns 30 when the local flag is set, otherwise Int.MAX_VALUE, the largest possible limit.
     */
    private fun getLimitTimeIdCapturingByLocalConfig(): Int {
        return if (getConfigurationByLocal().shouldLimitIdCapturingTime) {
            DEFAULT_LIMIT_TIME_ID_CHECKING_SECOND
        } else {
            Int.MAX_VALUE
        }
    }

    private fun getLimitTimeLivenessCheckByLocalConfig(): Int {
        return if (getConfigurationByLocal().shouldLimitLivenessCheckingTime) {
            DEFAULT_LIMIT_TIME_LIVENESS_CHECKING_SECOND
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Only isEnable == true turns the limit on; false or null yield Int.MAX_VALUE. With the limit
     * on, a limitTimeSecond of 0 or less becomes 45, so -5 gives 45 and 60 gives 60.
     */
    private fun getLimitTimeLivenessCheckByServerConfig(settings: TVClientSettings.SDKSettings.ActiveLivenessSettings.LimitTimeLivenessCheckSettings): Int {
        return when (settings.isEnable == true){
            true -> {
                if (settings.limitTimeSecond <= 0) {
                    DEFAULT_LIMIT_TIME_LIVENESS_CHECKING_SECOND
                } else {
                    settings.limitTimeSecond
                }
            }
            false -> Int.MAX_VALUE
        }
    }

    private fun getServerSDKSettings(): TVClientSettings.SDKSettings? =
        getConfigurationByServer()?.settings?.sdkSettings

    private fun getServerIdCapturingSettings(): TVClientSettings.SDKSettings.IDDetectionSettings? =
        getServerSDKSettings()?.idDetectionSettings

    private fun getServerLivenessSettings(): TVClientSettings.SDKSettings.LivenessSettings? =
        getServerSDKSettings()?.livenessSettings

    /**
     * Public, unlike the other server sections; when null, every active-liveness getter uses its
     * local value or default.
     */
    val serverActiveLivenessSettings: TVClientSettings.SDKSettings.ActiveLivenessSettings?

        get() =
        getServerSDKSettings()?.activeLivenessSettings

    private fun getServerIdCardVerticalSettings(): TVClientSettings.SDKSettings.VerticalCheck? =
        getServerIdCapturingSettings()?.verticalCheck

    private fun getServerLivenessVerticalSettings(): TVClientSettings.SDKSettings.VerticalCheck? =
        getServerLivenessSettings()?.verticalCheck

    /**
     * Null when the server lists no cards, or when none has a cardCode equal to the host card
     * type's cardId. With no card type, a card only matches if its code is null.
     */
    val maskViewCard: TVMaskViewCard?

        get() {
        val maskViewCards = getServerIdCapturingSettings()
            ?.maskViewCards ?: return null

        val cardType = getConfigurationByHostApp().cardType
        val maskViewCard =
            maskViewCards.firstOrNull { it.cardCode == cardType?.cardId } ?: return null

        // A circle-wise card only applies to the host app's circle and to the listed SDK versions
        maskViewCard.circleWise?.let {
            val enableInCircle =
                it.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true
            if (!enableInCircle) return null
            // A missing version list passes this check, since a null contains-result is not false;
            // only a list lacking the string rejects the card.
            val enableInSdkVersion =
                it.applyForSdkVersions?.contains("3.0.1.7") != false
            if (!enableInSdkVersion) return null
        }

        return maskViewCard
    }

    /**
     * Prefers the mask card's ratio, then the host card type's; null when neither provides one.
     */
    val idCardMaskViewRatio: Float?

        get() {
        val maskViewCard = maskViewCard
        return maskViewCard?.widthHeightRatio ?: getConfigurationByHostApp().cardType?.widthHeightRatio
    }

    val idCardValidateArea: Float

        get() {
        val maskViewCard = maskViewCard
        return maskViewCard?.validateArea ?: MAX_RATIO_ID_CARD_MASK_VIEW
    }

    /**
     * No default: null when no mask card applies or it carries no angles.
     */
    val idCardValidateAngles: Float?

        get() {
        val maskViewCard = maskViewCard
        return maskViewCard?.validateAngles
    }

     /**
      * Picks the local picture count by host liveness mode; any mode other than ACTIVE or PASSIVE
      * uses the none-mode count.
      */
     val quantitySelfieImagesToTake: Int
         get() = when(getConfigurationByHostApp().livenessMode) {
        TVSDKConfiguration.TVLivenessMode.ACTIVE -> getConfigurationByLocal().quantitySelfieImageToTakeActiveMode
        TVSDKConfiguration.TVLivenessMode.PASSIVE -> getConfigurationByLocal().quantitySelfieImageToTakePassiveMode
        else -> getConfigurationByLocal().quantityPictureToTakeNoneMode
    }

    /**
     * Only decides whether to limit; activeLivenessLimitTimeSecond derives the seconds separately
     * and can disagree when the server block exists but its isEnable is null.
     */
    val shouldLimitTimeLivenessCheck: Boolean

        get() {
        val limitTimeLivenessCheckSettings = serverActiveLivenessSettings?.limitTimeLivenessCheckSettings
        return limitTimeLivenessCheckSettings?.isEnable ?: getConfigurationByLocal().shouldLimitLivenessCheckingTime
    }

    val shouldLimitIDCapturingTimeMs: Boolean

        get() {
        val settings = getServerIdCapturingSettings()?.limitTimeSettings
        return settings?.isEnable ?: getConfigurationByLocal().shouldLimitIdCapturingTime
    }

    val selfieVerticalCheckThreshold: Int

        get() =
        getServerLivenessVerticalSettings()?.threshold ?: getConfigurationByLocal().selfieVerticalCheckingThreshold

    val idCardVerticalCheckThreshold: Int

        get() =
        getServerIdCardVerticalSettings()?.threshold ?: getConfigurationByLocal().idCardVerticalCheckingThreshold

    val isEnableBlurChecker: Boolean

        get() {
        return getServerIdCapturingSettings()?.blurCheck?.isEnable ?: getConfigurationByLocal().enableIdCardBlurChecking
    }

    val isEnableGlareChecker: Boolean

        get() {
        return getServerIdCapturingSettings()?.glareCheck?.isEnable ?: getConfigurationByLocal().enableIdCardGlareChecking
    }

    val isEnableSelfieVerticalCheck: Boolean

        get() {
        return getServerLivenessVerticalSettings()?.isEnable ?: getConfigurationByLocal().enableSelfieVerticalChecking
    }

    /**
     * Both the resolved server-or-local flag and the host app's tilt-checking flag must be true;
     * the host flag can turn the check off but never on.
     */
    val isEnableIdCardVerticalCheck: Boolean

        get() {
        return (getServerIdCardVerticalSettings()?.isEnable ?: getConfigurationByLocal().enableIdCardVerticalChecking) && getConfigurationByHostApp().isEnableTiltChecking
    }

    val shouldSaveSelfieFrames: Boolean

        get() {
        return serverActiveLivenessSettings?.saveEncodedFramesSettings?.isEnable
            ?: getConfigurationByLocal().shouldSaveSelfieFrames
    }

    val saveSelfieFramesIntervalMs: Int

        get() {
        return serverActiveLivenessSettings?.saveEncodedFramesSettings?.framesIntervalMs
            ?: getConfigurationByLocal().saveSelfieFramesIntervalMs
    }

    val shouldSaveIdFrames: Boolean

        get() {
        return getServerIdCapturingSettings()?.saveFramesSettings?.isEnable
            ?: getConfigurationByLocal().shouldSaveIDFrames
    }

    val saveIdFramesIntervalMs: Int

        get() {
        return getServerIdCapturingSettings()?.saveFramesSettings?.framesIntervalMs
            ?: getConfigurationByLocal().saveIdFramesIntervalMs
    }

    val shouldUploadSelfieVideo: Boolean

        get() {
        return serverActiveLivenessSettings?.recordVideoSettings?.isEnable
            ?: getConfigurationByLocal().shouldUploadSelfieVideo
    }

    val isEnableCheckNetwork: Boolean

        get() {
        return getServerSDKSettings()?.checkNetwork?.isEnable
            ?: getConfigurationByLocal().enableCheckNetwork
    }

    val maxRetriesNetworkIssue: Int

        get() {
        return getServerSDKSettings()?.checkNetwork?.maxRetries
            ?: getConfigurationByLocal().maxRetriesNetworkIssue
    }

     /**
      * Comes only from the local config; no server setting is consulted.
      */
     val isEnableCheckCardSideValidation: Boolean

         get() {
         return getConfigurationByLocal().isEnableCheckCardSideValidation
     }

    /**
     * Batch lengths default to 10 frames when the server omits framesBatchLen; there is no
     * local-config fallback.
     */
    val idFramesBatchLen
        get() =
        getServerIdCapturingSettings()?.saveFramesSettings?.framesBatchLen
            ?: DEFAULT_ID_FRAMES_BATCH_LEN

    val selfieFramesBatchLen

        get() =
        serverActiveLivenessSettings?.saveEncodedFramesSettings?.framesBatchLen
            ?: DEFAULT_ACTIVE_LIVENESS_FRAMES_LEN

    /**
     * takeIf keeps only server intervals above 2000 ms, so the result is never below 2000: 1500 or
     * null gives 2000, and 3500 gives 3500.
     */
    val flowIntervalTimeForActiveLiveness
        get() =
        serverActiveLivenessSettings?.flowIntervalTimeMs?.takeIf { it > DEFAULT_FLOW_INTERVAL_TIME_MS }
            ?: DEFAULT_FLOW_INTERVAL_TIME_MS

    val flowIntervalTimeMsForIdCapturing
        get() =
        getServerIdCapturingSettings()?.flowIntervalTimeMs?.takeIf { it > DEFAULT_FLOW_INTERVAL_TIME_MS }
            ?: DEFAULT_FLOW_INTERVAL_TIME_MS

    /**
     * No local fallback: EXIF recording stays off unless the server enables it.
     */
    val enableIdRecordExifData: Boolean

        get() {
        return getServerSDKSettings()?.idDetectionSettings?.exifDataSettings?.isEnable ?: false
    }

    val enableSelfieRecordExifData: Boolean

        get() {
        return getServerSDKSettings()?.livenessSettings?.exifDataSettings?.isEnable ?: false
    }

    val faceTrackingMaxInterval: Int

        get() {
        // takeIf drops 0 and negative values, so 0 gives 2000 and 800 gives 800.
        return serverActiveLivenessSettings?.faceTrackingSetting?.maxIntervalMs?.takeIf { it > 0 } ?: FACE_TRACKING_MAX_INTERVAL
    }

    val isEnableMaxSizeIdCardImage: Boolean

        get() {
        return maxSizeIdCardImage?.isEnable ?: false
    }

    /**
     * The side sizes take the server's values even when isEnableMaxSizeIdCardImage is false. They
     * fall back to local limits only when the block or the field is null.
     */
    val biggerSideSize: Int

        get() {
        val maxSizeIdCardImage = maxSizeIdCardImage
        return maxSizeIdCardImage?.biggerSideSize ?: getConfigurationByLocal().idCardMaxUploadBiggerSide
    }

    val smallerSideSize: Int

        get() {
        val maxSizeIdCardImage = maxSizeIdCardImage
        return maxSizeIdCardImage?.smallerSideSize ?: getConfigurationByLocal().idCardMaxUploadSmallerSide
    }

    val imageMaxSizeKb: Int

        get() {
        val imageMaxSizeKb = getServerSDKSettings()?.resultSettings?.imageMaxSizeKb
        // Only null and 0 fall back to 50; any other server number, including a negative one, is
        // returned as is.
        return if(imageMaxSizeKb != null && imageMaxSizeKb != 0) imageMaxSizeKb else IMAGE_MAX_SIZE_KB
    }

    val livenessMaskViewType: String?

        get() {
        return getServerLivenessSettings()?.maskViewType ?: getConfigurationByLocal().livenessMaskViewType
    }

    val livenessPromptMessagePlacement: String?

        get() {
        return getServerLivenessSettings()?.promptMessagePlacement ?: getConfigurationByLocal().livenessPromptMessagePlacement
    }

    /**
     * Defaults to false, so auto capture needs the server to enable it.
     */
    val isEnableAutoCapture: Boolean

        get() {
        return getServerIdCapturingSettings()?.autoCapture?.isEnable ?: false
    }

    val isAlwaysEnableLivenessCaptureButton: Boolean

        get() {
        // The server liveness settings answer per host circle id; a null answer, or no server
        // liveness settings, uses the local flag.
        val isAlwaysEnableCaptureButton = getServerLivenessSettings()?.isAlwaysEnableCaptureButton(getConfigurationByHostApp().circleId)
        return isAlwaysEnableCaptureButton ?: getConfigurationByLocal().isAlwaysEnableLivenessCaptureButton
    }

    val isDisableIdCardCaptureButtonIfAlert: Boolean

        get() {
        return getServerIdCapturingSettings()?.isDisableCaptureButtonIfAlert ?: getConfigurationByLocal().isDisableIdCardCaptureButtonIfAlert
    }

    val idCardShouldSupportNonGeometrySensorDevices: Boolean

        get() {
        return getServerIdCardVerticalSettings()?.isSupportNonGeomagneticSensorDevices ?: getConfigurationByLocal().idCardShouldSupportNonGeometrySensorDevices
    }

    val selfieShouldSupportNonGeometrySensorDevices: Boolean

        get() {
        return getServerLivenessVerticalSettings()?.isSupportNonGeomagneticSensorDevices ?: getConfigurationByLocal().selfieShouldSupportNonGeometrySensorDevices
    }

    val selfieVerticalCheckTimeSecond: Int?

        get() {
        // Without circle-wise settings the timer applies whenever both the timer and the check are enabled
        val circleWise = getServerLivenessVerticalSettings()?.timer?.circleWise ?: return getServerLivenessVerticalSettings()?.timer?.let {
            // The ?: return above exits the getter with this result, so the circle-wise branch
            // below runs only when a circleWise block exists.
            if (it.isEnable == true && getServerLivenessVerticalSettings()?.isEnable == true) {
                return it.time
            }
            return null
        }

        // With a circle-wise block, the timer and the check must both be enabled, and the host
        // circle id must map to true. The version list must exist and contain
        // VERSION_DISABLE_TILT_CHECKING; unlike maskViewCard, a null list gives null here.
        if (getServerLivenessVerticalSettings()?.timer?.isEnable == true && getServerLivenessVerticalSettings()?.isEnable == true){
            if (circleWise.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true) {
                if (circleWise.applyForSdkVersions?.contains(VERSION_DISABLE_TILT_CHECKING) == true){
                    return getServerLivenessVerticalSettings()?.timer?.time
                }
            }
        }
        return null
    }

    /**
     * Follows the same timer, circle and version rules as selfieVerticalCheckTimeSecond, applied
     * to the ID card's vertical-check settings.
     */
    val idCardVerticalCheckTimeSecond: Int?

        get() {
        val verticalCheck = getServerIdCardVerticalSettings()

        // Without circle-wise settings the timer applies whenever both the timer and the check are enabled
        val circleWise = verticalCheck?.timer?.circleWise
            ?: return verticalCheck?.timer.let {
                // This let is not a safe call, so it runs with a null timer too; it?.isEnable then
                // fails and the getter returns null.
                if (it?.isEnable == true && verticalCheck?.isEnable == true) {
                    return it.time
                }
                return null
            }

        if (verticalCheck?.timer?.isEnable == true && verticalCheck?.isEnable == true) {
            if (circleWise.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true) {
                if (circleWise.applyForSdkVersions?.contains(VERSION_DISABLE_TILT_CHECKING) == true) {
                    return verticalCheck?.timer?.time
                }
            }
        }
        return null
    }

    val scanQrCodeLimitTime: Int

        get() {
        // A server time above 0 wins. Null, 0 or a negative value falls back to the local maximum,
        // which is returned even if it is not positive itself: server 0 with local 20 gives 20.
        val settings = getServerIdCapturingSettings()?.scanQrSettings?.limitTimeSeconds ?: getConfigurationByLocal().qrCodeMaxScanningTimeSeconds
        return when (settings > 0){
            true -> settings
            false -> getConfigurationByLocal().qrCodeMaxScanningTimeSeconds
        }
    }

    val isEnableScanQRFlow: Boolean

        get() {
        // Needs the host app to enable QR scanning, and also needs the server, or failing that the
        // local config, to enable the flow.
        return getConfigurationByHostApp().isEnableScanQr && isEnableScanQrFlowFromServer
    }

    val isEnableScanQrFlowFromServer

        get() = getServerIdCapturingSettings()?.scanQrSettings?.enable ?: getConfigurationByLocal().isEnableScanQrFlow

    val isEnableSelfieFrameLogging

        get() = serverActiveLivenessSettings?.saveEncodedFramesSettings?.isEnableLogging ?: getConfigurationByLocal().isEnableSelfieFrameLogging

    val idCapturingLimitTimeSecond: Int

        get() {
        // A server timeSecond is returned as is, with no check on its sign; otherwise the local
        // flag chooses 30 or Int.MAX_VALUE.
        return getServerIdCapturingSettings()?.limitTimeSettings?.timeSecond ?: getLimitTimeIdCapturingByLocalConfig()
    }

    val activeLivenessLimitTimeSecond: Int

        get() {
        // Any server limit-time block decides, even a disabled one, which yields Int.MAX_VALUE.
        // Only without the block does the local flag choose 45 or Int.MAX_VALUE.
        return serverActiveLivenessSettings?.limitTimeLivenessCheckSettings?.let { getLimitTimeLivenessCheckByServerConfig(it) } ?: getLimitTimeLivenessCheckByLocalConfig()
    }

    val idCardAutoCaptureWaitForBestImageTimeMs: Int

        get() {
        return getServerIdCapturingSettings()?.autoCapture?.waitForBestImageTimeMs ?: getConfigurationByLocal().idCardWaitForBestImageTimeMs
    }

    val maxSizeIdCardImage: TVClientSettings.SDKSettings.IDDetectionSettings.MaxSizeIdCardImage?

        get() {
        return getServerIdCapturingSettings()?.maxSizeIdCardImage
    }

    /**
     * Resolves in order: a vilIdDetection block with a non-null answer, then idDetection's
     * isEnable, then the local front flag or the country-dependent back flag. vilIdDetection
     * defers when its circle-wise gate rejects the host circle or version, or when its isEnable is
     * null.
     */
    fun isEnableCardChecker(isBack: Boolean, countryCode: String?): Boolean {
        getServerIdCapturingSettings()?.vilIdDetection?.let {
            val circleWise = it.circleWise
            // Circle-wise settings only apply to the host app's circle and to the listed SDK versions
            val enable: Boolean? = if (circleWise == null) {
                it.isEnable
            } else {
                val enableInCircle = circleWise.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true
                // As in maskViewCard, a null version list passes; only a list without the string
                // blocks the setting.
                val enableInSdkVersion = circleWise.applyForSdkVersions?.contains("3.0.1.7") != false
                if (enableInCircle && enableInSdkVersion) it.isEnable else null
            }
            if (enable != null) return enable
        }

        // Returns idDetection's value whenever that block exists, so the local flags are reached
        // only when the server gives neither answer.
        getServerIdCapturingSettings()?.idDetection?.let { return it.isEnable }

        return if(isBack){
            getConfigurationByLocal().enableBackCardDetection(countryCode)
        } else {
            getConfigurationByLocal().enableFrontCardDetection
        }
    }

    val isShowCaptureIdButton: Boolean

        get() {
        val autoCapture = getServerIdCapturingSettings()?.autoCapture
        // Hidden only when auto capture is enabled and isShowCaptureButton is not true. For
        // example, enabled with a null isShowCaptureButton hides the button, while disabled or
        // absent auto capture shows it.
        return !(autoCapture?.isEnable == true && autoCapture.isShowCaptureButton != true)
    }

    val saveSelfieFramesQuality: Int

        get() {
        // Uses the server's qualityAndroid for saved selfie frames, else 90.
        return serverActiveLivenessSettings?.saveEncodedFramesSettings?.qualityAndroid ?: DEFAULT_FACEMETRICS_SELFIE_QUALITY
    }

}
