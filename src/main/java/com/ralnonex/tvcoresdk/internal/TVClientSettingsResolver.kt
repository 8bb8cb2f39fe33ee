package com.ralnonex.tvcoresdk.internal

import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.data.TVMaskViewCard
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.LocalClientConfig
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration

/**
 * Each value is resolved from the server settings first, then from the local config or a constant
 * default. Nested server objects that are null fall through to that fallback.
 */
object TVClientSettingsResolver {
    private const val DEFAULT_LIMIT_TIME_ID_CHECKING_SECOND = 30
    private const val DEFAULT_LIMIT_TIME_LIVENESS_CHECKING_SECOND = 45
    private const val DEFAULT_FLOW_INTERVAL_TIME_MS = 2000

    private const val MAX_RATIO_ID_CARD_MASK_VIEW = 0.3f
    private const val DEFAULT_ID_FRAMES_BATCH_LEN = 10
    private const val DEFAULT_ACTIVE_LIVENESS_FRAMES_LEN = 10
    private const val FACE_TRACKING_MAX_INTERVAL = 2000

    private const val IMAGE_MAX_SIZE_KB = 50

    private const val DEFAULT_FACEMETRICS_SELFIE_QUALITY = 90
    private const val VERSION_DISABLE_TILT_CHECKING = "3.0.1.7"

    /**
     * Every getter here re-reads these sources, so nothing is cached. Each result reflects the
     * configurations as they are at the moment of the call.
     */
    private fun getConfigurationByHostApp(): TVSDKConfiguration = TVSessionState.getConfiguration()
    private fun getConfigurationByLocal(): LocalClientConfig = BaseTrustVisionSDK.getConfigurationByLocal()
    private fun getConfigurationByServer(): TVClientSettings? = BaseTrustVisionSDK.getConfigurationByServer()

    /**
     * Int.MAX_VALUE stands for no limit, so the caller needs no separate flag to skip the timer.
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
     * An isEnable of null counts as disabled. When enabled, a limit of zero or below falls back to
     * 45 seconds.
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

    fun getServerActiveLivenessSettings(): TVClientSettings.SDKSettings.ActiveLivenessSettings? =
        getServerSDKSettings()?.activeLivenessSettings

    private fun getServerIdCardVerticalSettings(): TVClientSettings.SDKSettings.VerticalCheck? =
        getServerIdCapturingSettings()?.verticalCheck

    private fun getServerLivenessVerticalSettings(): TVClientSettings.SDKSettings.VerticalCheck? =
        getServerLivenessSettings()?.verticalCheck

    fun getMaskViewCard(): TVMaskViewCard? {
        val maskViewCards = getServerIdCapturingSettings()
            ?.maskViewCards ?: return null

        val cardType = getConfigurationByHostApp().cardType
        // Only the first card whose cardCode matches the host card type is used. Later duplicates
        // are ignored.
        val maskViewCard =
            maskViewCards.firstOrNull { it.cardCode == cardType?.cardId } ?: return null

        // A circle-wise card only applies to the host app's circle and to the listed SDK versions
        maskViewCard.circleWise?.let {
            val enableInCircle =
                it.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true
            if (!enableInCircle) return null
            val enableInSdkVersion =
                it.applyForSdkVersions?.contains("3.0.1.7") != false
            if (!enableInSdkVersion) return null
        }

        return maskViewCard
    }

    fun getIdCardMaskViewRatio(): Float? {
        val maskViewCard = getMaskViewCard()
        // The server mask card ratio comes first, then the host card type ratio. The result is
        // null when neither gives one.
        return maskViewCard?.widthHeightRatio ?: getConfigurationByHostApp().cardType?.widthHeightRatio
    }

    fun getIdCardValidateArea(): Float {
        val maskViewCard = getMaskViewCard()
        // With no matching mask card, the validate area defaults to 0.3.
        return maskViewCard?.validateArea ?: MAX_RATIO_ID_CARD_MASK_VIEW
    }

    fun getIdCardValidateAngles(): Float? {
        val maskViewCard = getMaskViewCard()
        return maskViewCard?.validateAngles
    }

     /**
      * Any mode other than ACTIVE or PASSIVE uses the none-mode picture count.
      */
     fun getQuantitySelfieImagesToTake() : Int = when(getConfigurationByHostApp().livenessMode) {
        TVSDKConfiguration.TVLivenessMode.ACTIVE -> getConfigurationByLocal().quantitySelfieImageToTakeActiveMode
        TVSDKConfiguration.TVLivenessMode.PASSIVE -> getConfigurationByLocal().quantitySelfieImageToTakePassiveMode
        else -> getConfigurationByLocal().quantityPictureToTakeNoneMode
    }

    fun getShouldLimitTimeLivenessCheck(): Boolean {
        val limitTimeLivenessCheckSettings = getServerActiveLivenessSettings()?.limitTimeLivenessCheckSettings
        // A server isEnable of null falls back to the local flag. An explicit false from the
        // server overrides a local true.
        return limitTimeLivenessCheckSettings?.isEnable ?: getConfigurationByLocal().shouldLimitLivenessCheckingTime
    }

    fun getShouldLimitIDCapturingTimeMs(): Boolean {
        val settings = getServerIdCapturingSettings()?.limitTimeSettings
        return settings?.isEnable ?: getConfigurationByLocal().shouldLimitIdCapturingTime
    }

    fun getSelfieVerticalCheckThreshold(): Int =
        getServerLivenessVerticalSettings()?.threshold ?: getConfigurationByLocal().selfieVerticalCheckingThreshold

    fun getIdCardVerticalCheckThreshold(): Int =
        getServerIdCardVerticalSettings()?.threshold ?: getConfigurationByLocal().idCardVerticalCheckingThreshold

    fun isEnableBlurChecker(): Boolean {
        return getServerIdCapturingSettings()?.blurCheck?.isEnable ?: getConfigurationByLocal().enableIdCardBlurChecking
    }

    fun isEnableGlareChecker(): Boolean {
        return getServerIdCapturingSettings()?.glareCheck?.isEnable ?: getConfigurationByLocal().enableIdCardGlareChecking
    }

    fun isEnableSelfieVerticalCheck(): Boolean {
        return getServerLivenessVerticalSettings()?.isEnable ?: getConfigurationByLocal().enableSelfieVerticalChecking
    }

    fun isEnableIdCardVerticalCheck(): Boolean {
        // The host app's tilt flag acts as a final switch. If it is false, the server and local
        // settings cannot turn the ID card vertical check on.
        return (getServerIdCardVerticalSettings()?.isEnable ?: getConfigurationByLocal().enableIdCardVerticalChecking) && getConfigurationByHostApp().isEnableTiltChecking
    }

    fun getShouldSaveSelfieFrames(): Boolean {
        return getServerActiveLivenessSettings()?.saveEncodedFramesSettings?.isEnable
            ?: getConfigurationByLocal().shouldSaveSelfieFrames
    }

    fun getSaveSelfieFramesIntervalMs(): Int {
        return getServerActiveLivenessSettings()?.saveEncodedFramesSettings?.framesIntervalMs
            ?: getConfigurationByLocal().saveSelfieFramesIntervalMs
    }

    fun getShouldSaveIdFrames(): Boolean {
        return getServerIdCapturingSettings()?.saveFramesSettings?.isEnable
            ?: getConfigurationByLocal().shouldSaveIDFrames
    }

    fun getSaveIdFramesIntervalMs(): Int {
        return getServerIdCapturingSettings()?.saveFramesSettings?.framesIntervalMs
            ?: getConfigurationByLocal().saveIdFramesIntervalMs
    }

    fun getShouldUploadSelfieVideo(): Boolean {
        return getServerActiveLivenessSettings()?.recordVideoSettings?.isEnable
            ?: getConfigurationByLocal().shouldUploadSelfieVideo
    }

    fun isEnableCheckNetwork(): Boolean {
        return getServerSDKSettings()?.checkNetwork?.isEnable
            ?: getConfigurationByLocal().enableCheckNetwork
    }

    fun getMaxRetriesNetworkIssue(): Int {
        return getServerSDKSettings()?.checkNetwork?.maxRetries
            ?: getConfigurationByLocal().maxRetriesNetworkIssue
    }

     fun isEnableCheckCardSideValidation() : Boolean {
         return getConfigurationByLocal().isEnableCheckCardSideValidation
     }

    /**
     * Both batch lengths default to 10 when the server gives none.
     */
    fun getIdFramesBatchLen() =
        getServerIdCapturingSettings()?.saveFramesSettings?.framesBatchLen
            ?: DEFAULT_ID_FRAMES_BATCH_LEN

    fun getSelfieFramesBatchLen() =
        getServerActiveLivenessSettings()?.saveEncodedFramesSettings?.framesBatchLen
            ?: DEFAULT_ACTIVE_LIVENESS_FRAMES_LEN

    /**
     * A server interval counts only when it is strictly above 2000 ms, so 2000 ms is a floor. For
     * example, 1500 or 2000 gives 2000, and 3000 gives 3000.
     */
    fun getFlowIntervalTimeForActiveLiveness() =
        getServerActiveLivenessSettings()?.flowIntervalTimeMs?.takeIf { it > DEFAULT_FLOW_INTERVAL_TIME_MS }
            ?: DEFAULT_FLOW_INTERVAL_TIME_MS

    /**
     * Same 2000 ms floor as active liveness. A server value of 2000 or less, or none at all, gives
     * 2000.
     */
    fun getFlowIntervalTimeMsForIdCapturing() =
        getServerIdCapturingSettings()?.flowIntervalTimeMs?.takeIf { it > DEFAULT_FLOW_INTERVAL_TIME_MS }
            ?: DEFAULT_FLOW_INTERVAL_TIME_MS

    fun getEnableIdRecordExifData(): Boolean {
        // There is no local fallback for EXIF recording, so it stays off unless the server enables
        // it.
        return getServerSDKSettings()?.idDetectionSettings?.exifDataSettings?.isEnable ?: false
    }

    fun getEnableSelfieRecordExifData(): Boolean {
        return getServerSDKSettings()?.livenessSettings?.exifDataSettings?.isEnable ?: false
    }

    fun getFaceTrackingMaxInterval(): Int{
        // A missing, zero or negative server interval falls back to 2000 ms.
        return getServerActiveLivenessSettings()?.faceTrackingSetting?.maxIntervalMs?.takeIf { it > 0 } ?: FACE_TRACKING_MAX_INTERVAL
    }

    fun isEnableMaxSizeIdCardImage(): Boolean{
        // Without server settings the max-size limit for ID card images is off.
        return getMaxSizeIdCardImage()?.isEnable ?: false
    }

    fun getBiggerSideSize(): Int {
        val maxSizeIdCardImage = getMaxSizeIdCardImage()
        return maxSizeIdCardImage?.biggerSideSize ?: getConfigurationByLocal().idCardMaxUploadBiggerSide
    }

    fun getSmallerSideSize(): Int{
        val maxSizeIdCardImage = getMaxSizeIdCardImage()
        return maxSizeIdCardImage?.smallerSideSize ?: getConfigurationByLocal().idCardMaxUploadBiggerSide
    }

    fun getImageMaxSizeKb(): Int{
        val imageMaxSizeKb = getServerSDKSettings()?.resultSettings?.imageMaxSizeKb
        // Both null and 0 from the server mean unset and give 50 KB.
        return if(imageMaxSizeKb != null && imageMaxSizeKb != 0) imageMaxSizeKb else IMAGE_MAX_SIZE_KB
    }

    fun getLivenessMaskViewType(): String?{
        return getServerLivenessSettings()?.maskViewType ?: getConfigurationByLocal().livenessMaskViewType
    }

    fun getLivenessPromptMessagePlacement(): String?{
        return getServerLivenessSettings()?.promptMessagePlacement ?: getConfigurationByLocal().livenessPromptMessagePlacement
    }

    fun isEnableAutoCapture(): Boolean {
        return getServerIdCapturingSettings()?.autoCapture?.isEnable ?: false
    }

    fun isAlwaysEnableLivenessCaptureButton(): Boolean {
        // The server value depends on the host app's circle. Null falls back to the local setting.
        val isAlwaysEnableCaptureButton = getServerLivenessSettings()?.isAlwaysEnableCaptureButton(getConfigurationByHostApp().circleId)
        return isAlwaysEnableCaptureButton ?: getConfigurationByLocal().isAlwaysEnableLivenessCaptureButton
    }

    fun isDisableIdCardCaptureButtonIfAlert(): Boolean {
        return getServerIdCapturingSettings()?.isDisableCaptureButtonIfAlert ?: getConfigurationByLocal().isDisableIdCardCaptureButtonIfAlert
    }

    fun getIdCardShouldSupportNonGeometrySensorDevices() : Boolean {
        return getServerIdCardVerticalSettings()?.isSupportNonGeomagneticSensorDevices ?: getConfigurationByLocal().idCardShouldSupportNonGeometrySensorDevices
    }

    fun getSelfieShouldSupportNonGeometrySensorDevices() : Boolean {
        return getServerLivenessVerticalSettings()?.isSupportNonGeomagneticSensorDevices ?: getConfigurationByLocal().selfieShouldSupportNonGeometrySensorDevices
    }

    fun getSelfieVerticalCheckTimeSecond(): Int? {
        // Without circle-wise settings the timer applies whenever both the timer and the check are enabled
        val circleWise = getServerLivenessVerticalSettings()?.timer?.circleWise ?: return getServerLivenessVerticalSettings()?.timer?.let {
            if (it.isEnable == true && getServerLivenessVerticalSettings()?.isEnable == true) {
                return it.time
            }
            return null
        }

        if (getServerLivenessVerticalSettings()?.timer?.isEnable == true && getServerLivenessVerticalSettings()?.isEnable == true){
            if (circleWise.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true) {
                // Unlike the mask card and card checker gates, a missing SDK version list here
                // means the timer is not used.
                if (circleWise.applyForSdkVersions?.contains(VERSION_DISABLE_TILT_CHECKING) == true){
                    return getServerLivenessVerticalSettings()?.timer?.time
                }
            }
        }
        return null
    }

    fun getIdCardVerticalCheckTimeSecond(): Int? {
        val verticalCheck = getServerIdCardVerticalSettings()

        // Without circle-wise settings the timer applies whenever both the timer and the check are enabled
        val circleWise = verticalCheck?.timer?.circleWise
            ?: return verticalCheck?.timer.let {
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

    fun getScanQrCodeLimitTime(): Int {
        val settings = getServerIdCapturingSettings()?.scanQrSettings?.limitTimeSeconds ?: getConfigurationByLocal().qrCodeMaxScanningTimeSeconds
        // A server limit of zero or below is replaced by the local maximum scanning time.
        return when (settings > 0){
            true -> settings
            false -> getConfigurationByLocal().qrCodeMaxScanningTimeSeconds
        }
    }

    fun isEnableScanQRFlow() : Boolean {
        // The QR flow needs both the host app flag and the server value, which falls back to the
        // local value.
        return getConfigurationByHostApp().isEnableScanQr && isEnableScanQrFlowFromServer()
    }

    fun isEnableScanQrFlowFromServer() = getServerIdCapturingSettings()?.scanQrSettings?.enable ?: getConfigurationByLocal().isEnableScanQrFlow

    fun isEnableSelfieFrameLogging() = getServerActiveLivenessSettings()?.saveEncodedFramesSettings?.isEnableLogging ?: getConfigurationByLocal().isEnableSelfieFrameLogging

    fun getIdCapturingLimitTimeSecond(): Int{
        // A server time, when present, is used as it is. Otherwise the local flag chooses between
        // 30 seconds and Int.MAX_VALUE.
        return getServerIdCapturingSettings()?.limitTimeSettings?.timeSecond ?: getLimitTimeIdCapturingByLocalConfig()
    }

    fun getActiveLivenessLimitTimeSecond(): Int{
        // When the server sends liveness limit settings at all, the local
        // shouldLimitLivenessCheckingTime flag is never consulted.
        return getServerActiveLivenessSettings()?.limitTimeLivenessCheckSettings?.let { getLimitTimeLivenessCheckByServerConfig(it) } ?: getLimitTimeLivenessCheckByLocalConfig()
    }

    fun getIdCardAutoCaptureWaitForBestImageTimeMs(): Int{
        return getServerIdCapturingSettings()?.autoCapture?.waitForBestImageTimeMs ?: getConfigurationByLocal().idCardWaitForBestImageTimeMs
    }

    fun getMaxSizeIdCardImage(): TVClientSettings.SDKSettings.IDDetectionSettings.MaxSizeIdCardImage? {
        return getServerIdCapturingSettings()?.maxSizeIdCardImage
    }

    /**
     * Order of precedence: first the vilIdDetection value, when its circle and version gate pass
     * and isEnable is non-null. Then the idDetection flag. Then the local per-side setting.
     */
    fun isEnableCardChecker(isBack: Boolean, countryCode: String): Boolean {
        getServerIdCapturingSettings()?.vilIdDetection?.let {
            val circleWise = it.circleWise
            // Circle-wise settings only apply to the host app's circle and to the listed SDK versions
            val enable: Boolean? = if (circleWise == null) {
                it.isEnable
            } else {
                val enableInCircle = circleWise.applyCirclesId?.get(getConfigurationByHostApp().circleId) == true
                // A missing SDK version list counts as applying to this version. A missing circle
                // map counts as not applying.
                val enableInSdkVersion = circleWise.applyForSdkVersions?.contains("3.0.1.7") != false
                if (enableInCircle && enableInSdkVersion) it.isEnable else null
            }
            // A null result falls through to the next source instead of meaning disabled.
            if (enable != null) return enable
        }

        getServerIdCapturingSettings()?.idDetection?.let { return it.isEnable }

        return if(isBack){
            getConfigurationByLocal().enableBackCardDetection(countryCode)
        } else {
            getConfigurationByLocal().enableFrontCardDetection
        }
    }

    fun isShowCaptureIdButton(): Boolean {
        val autoCapture = getServerIdCapturingSettings()?.autoCapture
        // The button is hidden only when auto capture is on and isShowCaptureButton is not true.
        // With no auto capture settings it is shown.
        return !(autoCapture?.isEnable == true && autoCapture.isShowCaptureButton != true)
    }

    fun getSaveSelfieFramesQuality(): Int {
        return getServerActiveLivenessSettings()?.saveEncodedFramesSettings?.qualityAndroid ?: DEFAULT_FACEMETRICS_SELFIE_QUALITY
    }

}
