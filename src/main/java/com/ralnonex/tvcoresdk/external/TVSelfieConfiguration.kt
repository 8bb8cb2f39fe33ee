package com.ralnonex.tvcoresdk.external

import com.ralnonex.tvcoresdk.external.TVSDKConfiguration.TVCameraOption
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration.TVDefaultCameraSide
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration.TVLivenessMode

/**
 * Immutable snapshot of a Builder. The builder's values are copied once in init, so changing the
 * builder afterwards does not alter a configuration that was already built.
 */
class TVSelfieConfiguration(builder: Builder) {
    val enableSound: Boolean
    val cameraOption: TVCameraOption
    val defaultCameraSide: TVDefaultCameraSide
    val livenessMode: TVLivenessMode
    val isEnableSanityCheck: Boolean
    val isEnableVerticalChecking: Boolean
    val isSkipConfirmScreen: Boolean
    val selfieType: String?
    val specialIdType: String?
    val circleId: String?
    val requestCode: Int?

    enum class SelfieType(val value: String) {
        // selfieType is stored as a plain String, so callers pass value rather than the constant
        // name: BLIND_POS.value is "blind_pos", while BLIND_POS.name is "BLIND_POS".
        BLIND("blind"),
        POS("pos"),
        BLIND_POS("blind_pos");
    }

    /**
     * Every field is read from the builder here and nowhere else, so a new Builder field must also
     * be copied here or it stays unset.
     */
    init {
        enableSound = builder.isEnableSound
        cameraOption = builder.cameraOption
        defaultCameraSide = builder.defaultCameraSide
        livenessMode = builder.livenessMode
        isEnableSanityCheck = builder.isEnableSanityCheck
        isEnableVerticalChecking = builder.isEnableVerticalChecking
        isSkipConfirmScreen = builder.isSkipConfirmScreen
        selfieType = builder.selfieType
        specialIdType = builder.specialIdType
        circleId = builder.circleId
        requestCode = builder.requestCode
    }

    /**
     * Same value as enableSound, exposed under the builder's naming.
     */
    val isEnableSound: Boolean
        get() = enableSound

    /**
     * Defaults apply when a setter is never called: sound, sanity check, vertical checking and
     * confirm-skip off; FRONT camera and side; PASSIVE liveness; no selfie type, special ID type,
     * circle ID or request code.
     */
    class Builder {
        internal var isEnableSound: Boolean = false
        internal var cameraOption: TVCameraOption = TVCameraOption.FRONT
        internal var defaultCameraSide: TVDefaultCameraSide = TVDefaultCameraSide.FRONT
        internal var livenessMode: TVLivenessMode = TVLivenessMode.PASSIVE
        internal var isEnableSanityCheck: Boolean = false
        internal var isEnableVerticalChecking: Boolean = false
        internal var isSkipConfirmScreen: Boolean = false
        internal var selfieType: String? = null
        internal var specialIdType: String? = null
        internal var circleId: String? = null
        internal var requestCode: Int? = null

        /**
         * To change sound for the camera module. Default disabled
         *
         * @param enabled: Enable/disable
         * @return this builder
         */
        fun setEnableSound(enabled: Boolean): Builder {
            isEnableSound = enabled
            return this
        }

        /**
         * To select front-camera mode. A null value keeps the current option.
         * Default value is FRONT
         *
         * @param cameraOption: front-camera mode option
         * @return this builder
         */
        fun setCameraOption(cameraOption: TVCameraOption?): Builder {
            // Null is ignored, so the option can never become null and the last non-null value
            // wins.
            if (cameraOption != null) {
                this.cameraOption = cameraOption
            }
            return this
        }

        /**
         * To select default camera to start. A null value keeps the current side.
         * Default value is FRONT
         *
         * @param defaultCameraSide: default camera to start
         * @return this builder
         */
        fun setDefaultCameraSide(defaultCameraSide: TVDefaultCameraSide?): Builder {
            if (defaultCameraSide != null) {
                this.defaultCameraSide = defaultCameraSide
            }
            return this
        }

        /**
         * To select face liveness detection mode. A null value keeps the current mode.
         * Default value is PASSIVE
         *
         * @param livenessMode: liveness mode
         * @return this builder
         */
        fun setLivenessMode(livenessMode: TVLivenessMode?): Builder {
            if (livenessMode != null) {
                this.livenessMode = livenessMode
            }
            return this
        }

        /**
         * If enable, the sanity check will be run
         * Default is disabled
         *
         * @param enabled Enable/disable
         * @return this builder
         */
        fun setEnableSanityCheck(enabled: Boolean): Builder {
            isEnableSanityCheck = enabled
            return this
        }

        /**
         * If enable, the vertical checking will be run
         * Default is disabled
         *
         * @param enabled Enable/disable
         * @return this builder
         */
        fun setEnableVerticalChecking(enabled: Boolean): Builder {
            isEnableVerticalChecking = enabled
            return this
        }

        /**
         * If enable, the confirm screen is skipped
         * @param isSkipConfirmScreen: Enable/disable
         * @return this builder
         */
        fun setSkipConfirmScreen(isSkipConfirmScreen: Boolean): Builder {
            this.isSkipConfirmScreen = isSkipConfirmScreen
            return this
        }

        /**
         * Sets the selfie type.
         * See: TVSelfieConfiguration.SelfieType
         *
         * @param type selfie type
         * @return this builder
         */
        fun setSelfieType(type: String?): Builder {
            // Not checked against SelfieType; any string is kept, and null clears a previous
            // value.
            selfieType = type
            return this
        }

        /**
         * Sets the special ID type.
         *
         * @param type special ID type
         * @return this builder
         */
        fun setSpecialIdType(type: String?): Builder {
            specialIdType = type
            return this
        }

        /**
         * Sets the circle ID.
         *
         * @param circleId circle ID
         * @return this builder
         */
        fun setCircleId(circleId: String?): Builder {
            this.circleId = circleId
            return this
        }

        /**
         * Sets the caller's request code.
         *
         * @param requestCode caller's request code
         * @return this builder
         */
        fun setRequestCode(requestCode: Int?): Builder {
            // Null means no request code; unlike the enum setters, null here overwrites an earlier
            // value.
            this.requestCode = requestCode
            return this
        }

        /**
         * Each call creates a new instance from the current state, so one builder can produce
         * several configurations.
         */
        fun build(): TVSelfieConfiguration {
            return TVSelfieConfiguration(this)
        }
    }
}
