/*
 * Holds the look of the selfie gesture guide: a hidden flag and twelve optional bitmaps. The
 * bitmaps are a focus image, a finished-gesture background, and an active and inactive image for
 * each of five head directions. fromDictionary starts from the all-default object and overwrites
 * only the keys that are present with a non-null value. clone makes a second holder of the same
 * values.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

/**
 * Every image defaults to null and isHidden defaults to false, which is the state fromDictionary
 * starts from.
 */
class TVSelfieGestureTheme(
    var isHidden: Boolean = false,
    var currentStepFocusImage: Bitmap? = null,
    var turnLeftActiveImage: Bitmap? = null,
    var finishedGestureBackgroundImage: Bitmap? = null,
    var turnRightActiveImage: Bitmap? = null,
    var turnUpActiveImage: Bitmap? = null,
    var turnDownActiveImage: Bitmap? = null,
    var lookStraightActiveImage: Bitmap? = null,
    var turnLeftInactiveImage: Bitmap? = null,
    var turnRightInactiveImage: Bitmap? = null,
    var turnUpInactiveImage: Bitmap? = null,
    var turnDownInactiveImage: Bitmap? = null,
    var lookStraightInactiveImage: Bitmap? = null
) {
    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, Any>): TVSelfieGestureTheme {
            // A key that is missing, or mapped to null, leaves the matching field at its default.
            val that = TVSelfieGestureTheme()

            if (dictionary["isHidden"] != null) {
                // The value is turned to text first, so a Boolean true or the strings "true" and
                // "TRUE" give true, while "yes", "1" or any other text give false.
                that.isHidden = dictionary["isHidden"].toString().toBoolean()
            }

            if (dictionary["currentStepFocusImage"] != null) {
                // Each image value is read as text and decoded by TVGraphicsUtils.base64ToImage.
                // This check-then-decode block repeats for every image, so a new image field needs
                // its own block here as well as a constructor parameter.
                that.currentStepFocusImage = TVGraphicsUtils.base64ToImage(dictionary["currentStepFocusImage"].toString())
            }

            if (dictionary["turnLeftActiveImage"] != null) {
                that.turnLeftActiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnLeftActiveImage"].toString())
            }

            if (dictionary["finishedGestureBackgroundImage"] != null) {
                that.finishedGestureBackgroundImage = TVGraphicsUtils.base64ToImage(dictionary["finishedGestureBackgroundImage"].toString())
            }

            if (dictionary["turnRightActiveImage"] != null) {
                that.turnRightActiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnRightActiveImage"].toString())
            }

            if (dictionary["turnUpActiveImage"] != null) {
                that.turnUpActiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnUpActiveImage"].toString())
            }

            if (dictionary["turnDownActiveImage"] != null) {
                that.turnDownActiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnDownActiveImage"].toString())
            }

            if (dictionary["lookStraightActiveImage"] != null) {
                that.lookStraightActiveImage = TVGraphicsUtils.base64ToImage(dictionary["lookStraightActiveImage"].toString())
            }

            if (dictionary["turnLeftInactiveImage"] != null) {
                that.turnLeftInactiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnLeftInactiveImage"].toString())
            }

            if (dictionary["turnRightInactiveImage"] != null) {
                that.turnRightInactiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnRightInactiveImage"].toString())
            }

            if (dictionary["turnUpInactiveImage"] != null) {
                that.turnUpInactiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnUpInactiveImage"].toString())
            }

            if (dictionary["turnDownInactiveImage"] != null) {
                that.turnDownInactiveImage = TVGraphicsUtils.base64ToImage(dictionary["turnDownInactiveImage"].toString())
            }

            if (dictionary["lookStraightInactiveImage"] != null) {
                that.lookStraightInactiveImage = TVGraphicsUtils.base64ToImage(dictionary["lookStraightInactiveImage"].toString())
            }

            return that
        }
    }

    /**
     * Copies the references into a new holder, so both themes share the same Bitmap objects.
     * Arguments go by position, and the twelve image slots share one type, so a swapped argument
     * would still compile.
     */
    fun clone(): TVSelfieGestureTheme {
        return TVSelfieGestureTheme(
            this.isHidden,
            this.currentStepFocusImage,
            this.turnLeftActiveImage,
            this.finishedGestureBackgroundImage,
            this.turnRightActiveImage,
            this.turnUpActiveImage,
            this.turnDownActiveImage,
            this.lookStraightActiveImage,
            this.turnLeftInactiveImage,
            this.turnRightInactiveImage,
            this.turnUpInactiveImage,
            this.turnDownInactiveImage,
            this.lookStraightInactiveImage
        )
    }
}
