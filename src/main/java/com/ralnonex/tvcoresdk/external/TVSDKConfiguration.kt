/*
 * Immutable flow settings copied from a Builder. The two public constructors translate an ID or a
 * selfie configuration; each fills only its own fields and leaves the rest at the Builder
 * defaults. allStepsWithApi turns the card side into the step list: a set side means one card
 * step, and no side means the selfie step. The primary constructor is private, so every other
 * instance comes from build().
 */
package com.ralnonex.tvcoresdk.external

import com.ralnonex.apisdk.data.TVClientSettings

/**
 * The capture flow the activity runs, made from an ID or a selfie configuration: which steps, on
 * which card and side, with which liveness mode and checks.
 */
class TVSDKConfiguration private constructor(builder: Builder) {
    val cardType: TVCardType? = builder.cardType
    /**
     * Null for selfie configurations, which is what selects the selfie step.
     */
    val cardSide: TVCardSide? = builder.cardSide
    val actionMode: TVActionMode = builder.actionMode
    val livenessMode: TVLivenessMode = builder.livenessMode
    val cameraOption: TVCameraOption = builder.cameraOption
    val livenessCheckDefaultCameraSide: TVDefaultCameraSide = builder.defaultCameraSide
    val isSkipConfirmScreen: Boolean = builder.isSkipConfirmScreen
    val isIdCaptureOnlyMode: Boolean = builder.isIdCaptureOnlyMode
    val enableSound: Boolean = builder.enableSound
    val isEnableIDSanityCheck: Boolean = builder.isEnableIDSanityCheck
    val isEnableSelfieSanityCheck: Boolean = builder.isEnableSelfieSanityCheck
    val isEnableDetectIdCardTampering: Boolean = builder.isEnableDetectIdCardTampering
    /**
     * Builder offers no public setter for this, so only code inside the module can set it.
     */
    val idTamperingLevel: String? = builder.idTamperingLevel
    val isEnableTiltChecking: Boolean = builder.isEnableTiltChecking
    val isEnableVerticalChecking: Boolean = builder.isEnableVerticalChecking
    val isEnablePhotoGalleryPicker: Boolean = builder.isEnablePhotoGalleryPicker
    val specialIdType: String? = builder.specialIdType
    val selfieType: String? = builder.selfieType
    val circleId: String? = builder.circleId
    val isEnableScanQr: Boolean = builder.isEnableScanQr

    /**
     * Reads one card side; the selfie fields keep the Builder defaults, so livenessMode still
     * reports PASSIVE.
     */
    constructor(configuration: TVIDConfiguration) : this(
        Builder().setActionMode(TVActionMode.READ_CARD_INFO_ONE_SIDE)
            .setCardType(configuration.cardType)
            .setCardSide(configuration.cardSide)
            .setEnableIDSanityCheck(configuration.isEnableSanityCheck)
            .setEnableTiltChecking(configuration.isEnableTiltChecking)
    )

    /**
     * cardSide and cardType stay null, so the flow is a single selfie step and the activity never
     * reads card info after it.
     */
    constructor(configuration: TVSelfieConfiguration) : this(
        Builder().setActionMode(TVActionMode.FACE_MATCHING)
            .setLivenessMode(configuration.livenessMode)
            .setCameraOption(configuration.cameraOption)
            .setDefaultCameraSide(configuration.defaultCameraSide)
            .setEnableSound(configuration.enableSound)
            .setEnableSelfieSanityCheck(configuration.isEnableSanityCheck)
            .setEnableVerticalChecking(configuration.isEnableVerticalChecking)
            .setSkipConfirmScreen(configuration.isSkipConfirmScreen)
            .setSelfieType(configuration.selfieType)
            .setSpecialIdType(configuration.specialIdType)
            .setCircleId(configuration.circleId)
    )

    /** An ID configuration captures its one side; a selfie configuration the selfie alone. */
    val allStepsWithApi: List<TVStep>
        get() = when {
            // A front-side ID configuration gives [FRONT_CARD], a back-side one [BACK_CARD], and a
            // selfie configuration [SELFIE].
            cardSide == TVCardSide.FRONT -> listOf(TVStep.FRONT_CARD)
            cardSide == TVCardSide.BACK -> listOf(TVStep.BACK_CARD)
            else -> listOf(TVStep.SELFIE)
        }

    /**
     * Returns the same list as allStepsWithApi.
     */
    val allStepsWithoutApi: List<TVStep>
        get() = allStepsWithApi

    /**
     * True exactly when cardSide is null, since only that case yields SELFIE.
     */
    fun hasLivenessStep(): Boolean = allStepsWithApi.contains(TVStep.SELFIE)

    enum class TVCardSide { FRONT, BACK }

    /** The steps of a capture flow, in the order they run. */
    enum class TVStep { FRONT_CARD, BACK_CARD, SELFIE, SCANNING }

    /**
     * Copied into the detection result by the activity's checkFinish.
     */
    enum class TVActionMode { FULL, FACE_MATCHING, DETECT_ID_CARDS, READ_CARD_INFO_ONE_SIDE, READ_CARD_INFO_TWO_SIDE, LIVENESS }

    enum class TVLivenessMode {
        NONE, PASSIVE, ACTIVE;

        companion object {
            @JvmStatic
            fun mapFrom(option: TVClientSettings.TVLivenessOption): TVLivenessMode = when (option) {
                TVClientSettings.TVLivenessOption.PASSIVE -> PASSIVE
                TVClientSettings.TVLivenessOption.ACTIVE -> ACTIVE
            }
        }
    }

    enum class TVCameraOption { FRONT, BACK, BOTH }

    enum class TVDefaultCameraSide { FRONT, BACK }

    class Builder {
        internal var cardType: TVCardType? = null
        internal var cardSide: TVCardSide? = null
        /**
         * Both public constructors replace this FULL default with their own mode.
         */
        internal var actionMode: TVActionMode = TVActionMode.FULL
        internal var livenessMode: TVLivenessMode = TVLivenessMode.PASSIVE
        internal var cameraOption: TVCameraOption = TVCameraOption.FRONT
        internal var defaultCameraSide: TVDefaultCameraSide = TVDefaultCameraSide.FRONT
        internal var isSkipConfirmScreen = false
        internal var isIdCaptureOnlyMode = false
        internal var enableSound = false
        internal var isEnableIDSanityCheck = false
        internal var isEnableSelfieSanityCheck = false
        internal var isEnableDetectIdCardTampering = false
        internal var idTamperingLevel: String? = null
        internal var isEnableTiltChecking = false
        internal var isEnableVerticalChecking = false
        internal var isEnablePhotoGalleryPicker = false
        internal var specialIdType: String? = null
        internal var selfieType: String? = null
        internal var circleId: String? = null
        /**
         * Starts true, and Builder offers no public setter for it.
         */
        internal var isEnableScanQr = true

        fun setCardType(cardType: TVCardType?) = apply { this.cardType = cardType }
        fun setCardSide(cardSide: TVCardSide?) = apply { this.cardSide = cardSide }
        fun setActionMode(actionMode: TVActionMode) = apply { this.actionMode = actionMode }
        fun setLivenessMode(livenessMode: TVLivenessMode) = apply { this.livenessMode = livenessMode }
        fun setCameraOption(cameraOption: TVCameraOption) = apply { this.cameraOption = cameraOption }
        fun setDefaultCameraSide(side: TVDefaultCameraSide) = apply { this.defaultCameraSide = side }
        fun setSkipConfirmScreen(skip: Boolean) = apply { isSkipConfirmScreen = skip }
        fun setEnableSound(enabled: Boolean) = apply { enableSound = enabled }
        fun setEnableIDSanityCheck(enabled: Boolean) = apply { isEnableIDSanityCheck = enabled }
        fun setEnableSelfieSanityCheck(enabled: Boolean) = apply { isEnableSelfieSanityCheck = enabled }
        fun setEnableTiltChecking(enabled: Boolean) = apply { isEnableTiltChecking = enabled }
        fun setEnableVerticalChecking(enabled: Boolean) = apply { isEnableVerticalChecking = enabled }
        fun setSpecialIdType(type: String?) = apply { specialIdType = type }
        fun setSelfieType(type: String?) = apply { selfieType = type }
        fun setCircleId(circleId: String?) = apply { this.circleId = circleId }

        fun build() = TVSDKConfiguration(this)
    }
}
