/*
 * Holds the adjustable look of the selfie capture screen: label themes, background colour,
 * close-button position, progress and gesture sub-themes, and optional bitmaps. Every property has
 * a default, so a theme can start empty and be overridden piece by piece. copy returns a new theme
 * whose label, progress and gesture themes are duplicated through their own copy or clone methods,
 * while scalars and bitmaps are shared. fromDictionary starts from the defaults and replaces only
 * the entries found non-null in a string-keyed map. Along the way it converts colour strings, enum
 * names, booleans and base64 image strings into their typed forms.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

class TVSelfieCapturingTheme(
    var titleLabelTheme: TVLabelTheme = TVThemeDefaultValues.titleLabelTheme,
    var instructionLabelTheme: TVLabelTheme = TVThemeDefaultValues.instructionLabelTheme,
    var errorLabelTheme: TVLabelTheme = TVThemeDefaultValues.errorLabelTheme,
    var timeoutLabelTheme: TVLabelTheme = TVThemeDefaultValues.timeoutLabelTheme,
    var normalLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme,
    var closeButtonLocation: ButtonLocation = ButtonLocation.TOP_LEFT,
    var backgroundColor: Int = TVThemeDefaultValues.screenBackgroundColor,
    var progressTheme: TVSelfieProgressTheme = TVSelfieProgressTheme(),
    var captureButtonImage: Bitmap? = null,
    var captureButtonDisableImage: Bitmap? = null,
    var closeButtonImage: Bitmap? = null,
    var gestureTheme: TVSelfieGestureTheme = TVSelfieGestureTheme(),
    var maskViewNeutralImage: Bitmap? = null,
    var maskViewSuccessImage: Bitmap? = null,
    var maskViewErrorImage: Bitmap? = null,
    var maskViewFocusImage: Bitmap? = null,
    var loadingImage: Bitmap? = null,
    var showTrademark: Boolean = true,
    var switchCameraSideImage: Bitmap? = null
) {
    /**
     * The arguments are positional and must stay in constructor order. Editing the copy's label or
     * sub-themes leaves the original alone, but both themes point at the same Bitmap objects.
     */
    fun copy(): TVSelfieCapturingTheme {
        return TVSelfieCapturingTheme(
            titleLabelTheme.copy(),
            instructionLabelTheme.copy(),
            errorLabelTheme.copy(),
            timeoutLabelTheme.copy(),
            normalLabelTheme.copy(),
            closeButtonLocation,
            backgroundColor,
            progressTheme.clone(),
            captureButtonImage,
            captureButtonDisableImage,
            closeButtonImage,
            gestureTheme.clone(),
            maskViewNeutralImage,
            maskViewSuccessImage,
            maskViewErrorImage,
            maskViewFocusImage,
            loadingImage,
            showTrademark,
            switchCameraSideImage
        )
    }

    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, Any>): TVSelfieCapturingTheme {
            // Any key that is missing keeps the default set by the constructor.
            val theme = TVSelfieCapturingTheme()
            // A key whose value is null is treated the same as a missing key. The colour is parsed
            // from the value's string form, with the screen default given to parseColor as the
            // fallback.
            if (dictionary["backgroundColor"] != null) {
                theme.backgroundColor = TVGraphicsUtils.parseColor(dictionary["backgroundColor"].toString(), TVThemeDefaultValues.screenBackgroundColor)
            }
            if (dictionary["titleLabelTheme"] != null) {
                // Nested label themes must be given as maps, because the as cast throws for any
                // other value type.
                theme.titleLabelTheme = TVLabelTheme.fromDictionary(dictionary["titleLabelTheme"] as Map<String, Any>)
            }
            if (dictionary["instructionLabelTheme"] != null) {
                theme.instructionLabelTheme = TVLabelTheme.fromDictionary(dictionary["instructionLabelTheme"] as Map<String, Any>)
            }
            if (dictionary["errorLabelTheme"] != null) {
                theme.errorLabelTheme = TVLabelTheme.fromDictionary(dictionary["errorLabelTheme"] as Map<String, Any>)
            }
            if (dictionary["timeoutLabelTheme"] != null) {
                theme.timeoutLabelTheme = TVLabelTheme.fromDictionary(dictionary["timeoutLabelTheme"] as Map<String, Any>)
            }
            if (dictionary["normalLabelTheme"] != null) {
                theme.normalLabelTheme = TVLabelTheme.fromDictionary(dictionary["normalLabelTheme"] as Map<String, Any>)
            }
            // valueOf needs the exact constant name with matching case. For example, "TOP_LEFT"
            // matches, while "top_left" throws and lands in the catch.
            if (dictionary["closeButtonLocation"] != null) {
                try {
                    theme.closeButtonLocation = ButtonLocation.valueOf(dictionary["closeButtonLocation"].toString())
                } catch (ignored: Throwable) {
                    // A name that does not match resets the location to TOP_LEFT rather than
                    // failing the whole parse.
                    theme.closeButtonLocation = ButtonLocation.TOP_LEFT
                }
            }
            if (dictionary["captureButtonImage"] != null) {
                // Images come in as base64 text and are decoded into Bitmaps. The same pattern
                // repeats for each image key below.
                theme.captureButtonImage = TVGraphicsUtils.base64ToImage(dictionary["captureButtonImage"].toString())
            }
            if (dictionary["captureButtonDisableImage"] != null) {
                theme.captureButtonDisableImage = TVGraphicsUtils.base64ToImage(dictionary["captureButtonDisableImage"].toString())
            }
            if (dictionary["closeButtonImage"] != null) {
                theme.closeButtonImage = TVGraphicsUtils.base64ToImage(dictionary["closeButtonImage"].toString())
            }
            if (dictionary["maskViewNeutralImage"] != null) {
                theme.maskViewNeutralImage = TVGraphicsUtils.base64ToImage(dictionary["maskViewNeutralImage"].toString())
            }
            if (dictionary["maskViewSuccessImage"] != null) {
                theme.maskViewSuccessImage = TVGraphicsUtils.base64ToImage(dictionary["maskViewSuccessImage"].toString())
            }
            if (dictionary["maskViewErrorImage"] != null) {
                theme.maskViewErrorImage = TVGraphicsUtils.base64ToImage(dictionary["maskViewErrorImage"].toString())
            }
            if (dictionary["maskViewFocusImage"] != null) {
                theme.maskViewFocusImage = TVGraphicsUtils.base64ToImage(dictionary["maskViewFocusImage"].toString())
            }
            if (dictionary["loadingImage"] != null) {
                theme.loadingImage = TVGraphicsUtils.base64ToImage(dictionary["loadingImage"].toString())
            }
            if (dictionary["showTrademark"] != null) {
                // toBoolean gives true only for "true" in any letter case. For example, "TRUE"
                // gives true, while "yes" or "1" give false and so hide the trademark.
                theme.showTrademark = dictionary["showTrademark"].toString().toBoolean()
            }
            if (dictionary["gestureTheme"] != null) {
                // The gesture and progress sub-themes are replaced whole by their own
                // fromDictionary, not merged field by field into the defaults.
                theme.gestureTheme = TVSelfieGestureTheme.fromDictionary(dictionary["gestureTheme"] as Map<String, Any>)
            }
            if (dictionary["progressTheme"] != null) {
                theme.progressTheme = TVSelfieProgressTheme.fromDictionary(dictionary["progressTheme"] as Map<String, Any>)
            }
            // Each call builds and returns a fresh theme, so callers never share state through
            // this method.
            return theme
        }
    }
}
