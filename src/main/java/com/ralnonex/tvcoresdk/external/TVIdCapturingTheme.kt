/*
 * Holds the visual settings for an ID capturing screen: label themes, colors, close-button
 * placement, optional bitmaps, a trademark flag and a parallel set for a QR mode. A theme is
 * either built directly, with every parameter defaulted, or built from a string-keyed map by
 * fromDictionary. That method starts from a default instance and overwrites only the keys that are
 * present. clone gives a copy whose label themes each pass through copy(), while the bitmaps stay
 * shared.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Every property is a mutable var with a default, so callers can change single fields after
 * construction; the bitmap fields default to null.
 */
class TVIdCapturingTheme(
        var titleLabelTheme: TVLabelTheme = TVThemeDefaultValues.titleLabelTheme,
        var instructionLabelTheme: TVLabelTheme = TVThemeDefaultValues.instructionLabelTheme,
        var errorLabelTheme: TVLabelTheme = TVThemeDefaultValues.errorLabelTheme,
        var timeoutLabelTheme: TVLabelTheme = TVThemeDefaultValues.timeoutLabelTheme,
        var normalLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme,
        var closeButtonLocation: ButtonLocation = ButtonLocation.TOP_LEFT,
        var backgroundColor: Int = Color.parseColor("#80000000"),
        var captureButtonImage: Bitmap? = null,
        var captureButtonDisableImage: Bitmap? = null,
        var closeButtonImage: Bitmap? = null,
        var maskViewNeutralImage: Bitmap? = null,
        var maskViewSuccessImage: Bitmap? = null,
        var maskViewErrorImage: Bitmap? = null,
        var loadingImage: Bitmap? = null,
        var showTrademark: Boolean = true,
        var qrInstructionLabelTheme: TVLabelTheme = TVThemeDefaultValues.instructionLabelTheme,
        var qrInstructionBackgroundImage: Bitmap? = null,
        var qrMaskViewNeutralImage: Bitmap? = null,
        var qrMaskViewSuccessImage: Bitmap? = null,
        var qrMaskViewErrorImage: Bitmap? = null
) {

    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, Any?>): TVIdCapturingTheme {
            // Starting from the defaults means a missing key, or a key mapped to null, leaves that
            // field unchanged, because ?.let skips null values.
            val theme: TVIdCapturingTheme = TVIdCapturingTheme()
            // The fallback passed here is the same literal as the constructor default for
            // backgroundColor.
            dictionary["backgroundColor"]?.let { theme.backgroundColor = TVGraphicsUtils.parseColor(it.toString(), Color.parseColor("#80000000")) }
            // The cast checks only that the value is a Map, since generics are erased; a value of
            // any other type throws ClassCastException.
            dictionary["titleLabelTheme"]?.let { theme.titleLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>) }
            dictionary["instructionLabelTheme"]?.let { theme.instructionLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>) }
            dictionary["errorLabelTheme"]?.let { theme.errorLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>) }
            dictionary["timeoutLabelTheme"]?.let { theme.timeoutLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>) }
            dictionary["normalLabelTheme"]?.let { theme.normalLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>) }
            // An absent key keeps the default TOP_LEFT, and so does an unmatched name, because
            // valueOf throws on it and getOrElse catches that.
            dictionary["closeButtonLocation"]?.let {
                kotlin.runCatching {
                    // valueOf matches the enum name exactly and is case-sensitive, so "top_left"
                    // does not match and ends in the fallback.
                    theme.closeButtonLocation = ButtonLocation.valueOf(it.toString())
                }.getOrElse {
                    theme.closeButtonLocation = ButtonLocation.TOP_LEFT
                }
            }
            // Every image field is read by calling toString() on the value and passing the result
            // to base64ToImage.
            dictionary["captureButtonImage"]?.let { theme.captureButtonImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["captureButtonDisableImage"]?.let { theme.captureButtonDisableImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["closeButtonImage"]?.let { theme.closeButtonImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["maskViewNeutralImage"]?.let { theme.maskViewNeutralImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["maskViewSuccessImage"]?.let { theme.maskViewSuccessImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["maskViewErrorImage"]?.let { theme.maskViewErrorImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["loadingImage"]?.let { theme.loadingImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            // String.toBoolean() is true only for "true", in any letter case; a present "1" or
            // "yes" sets false, while an absent key keeps true.
            dictionary["showTrademark"]?.let { theme.showTrademark = it.toString().toBoolean() }
            dictionary["qrInstructionLabelTheme"]?.let { theme.qrInstructionLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>) }
            dictionary["qrInstructionBackgroundImage"]?.let { theme.qrInstructionBackgroundImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["qrMaskViewNeutralImage"]?.let { theme.qrMaskViewNeutralImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["qrMaskViewSuccessImage"]?.let { theme.qrMaskViewSuccessImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            dictionary["qrMaskViewErrorImage"]?.let { theme.qrMaskViewErrorImage = TVGraphicsUtils.base64ToImage(it.toString()) }
            return theme
        }
    }

    /**
     * Arguments are positional, so their order must track the constructor's parameter order
     * exactly; moving a parameter of the same type would silently swap fields.
     */
    fun clone(): TVIdCapturingTheme {
        return TVIdCapturingTheme(
                this.titleLabelTheme.copy(),
                this.instructionLabelTheme.copy(),
                this.errorLabelTheme.copy(),
                this.timeoutLabelTheme.copy(),
                this.normalLabelTheme.copy(),
                this.closeButtonLocation,
                this.backgroundColor,
                this.captureButtonImage,
                this.captureButtonDisableImage,
                this.closeButtonImage,
                this.maskViewNeutralImage,
                this.maskViewSuccessImage,
                this.maskViewErrorImage,
                this.loadingImage,
                this.showTrademark,
                this.qrInstructionLabelTheme.copy(),
                this.qrInstructionBackgroundImage,
                this.qrMaskViewNeutralImage,
                this.qrMaskViewSuccessImage,
                this.qrMaskViewErrorImage
        )
    }

}
