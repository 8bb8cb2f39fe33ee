/*
 * Holds the look of the selfie confirmation screen: title, body, confirm and retry label themes,
 * close button placement, background color, optional bitmaps for buttons, mask and loading, and
 * whether the trademark shows. Properties start from TVThemeDefaultValues and can be set one by
 * one, all at once through the full constructor, or from a string-keyed map with fromDictionary.
 * clone replaces each label theme with its copy() result, while the bitmaps and plain values are
 * reassigned as they are, so a clone refers to the same Bitmap objects as its source.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

class TVSelfieConfirmationTheme {
    var titleLabelTheme: TVLabelTheme = TVThemeDefaultValues.titleLabelTheme
    var normalLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme
    /**
     * Confirm and retry labels start from the same normalLabelTheme default as the body text, not
     * from a default of their own.
     */
    var confirmLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme
    var retryLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme
    var closeButtonLocation: ButtonLocation = ButtonLocation.TOP_LEFT
    var backgroundColor: Int = TVThemeDefaultValues.screenBackgroundColor
    var closeButtonImage: Bitmap? = null
    var confirmButtonImage: Bitmap? = null
    var retryButtonImage: Bitmap? = null
    var maskViewImage: Bitmap? = null
    var loadingImage: Bitmap? = null
    var showTrademark: Boolean = true

    constructor(
        titleLabelTheme: TVLabelTheme,
        normalLabelTheme: TVLabelTheme,
        confirmLabelTheme: TVLabelTheme,
        retryLabelTheme: TVLabelTheme,
        closeButtonLocation: ButtonLocation,
        backgroundColor: Int,
        closeButtonImage: Bitmap?,
        confirmButtonImage: Bitmap?,
        retryButtonImage: Bitmap?,
        maskViewImage: Bitmap?,
        loadingImage: Bitmap?,
        showTrademark: Boolean
    ) {
        this.titleLabelTheme = titleLabelTheme
        this.normalLabelTheme = normalLabelTheme
        this.confirmLabelTheme = confirmLabelTheme
        this.retryLabelTheme = retryLabelTheme
        this.closeButtonLocation = closeButtonLocation
        this.backgroundColor = backgroundColor
        this.closeButtonImage = closeButtonImage
        this.confirmButtonImage = confirmButtonImage
        this.retryButtonImage = retryButtonImage
        this.maskViewImage = maskViewImage
        this.loadingImage = loadingImage
        this.showTrademark = showTrademark
    }

    /**
     * Leaves every property at its declared default; fromDictionary builds on an instance made
     * this way.
     */
    constructor()

    fun clone(): TVSelfieConfirmationTheme = TVSelfieConfirmationTheme(
        titleLabelTheme = titleLabelTheme.copy(),
        normalLabelTheme = normalLabelTheme.copy(),
        confirmLabelTheme = confirmLabelTheme.copy(),
        retryLabelTheme = retryLabelTheme.copy(),
        closeButtonLocation = closeButtonLocation,
        backgroundColor = backgroundColor,
        closeButtonImage = closeButtonImage,
        confirmButtonImage = confirmButtonImage,
        retryButtonImage = retryButtonImage,
        maskViewImage = maskViewImage,
        loadingImage = loadingImage,
        showTrademark = showTrademark
    )

    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String,Any>): TVSelfieConfirmationTheme {
            val theme = TVSelfieConfirmationTheme()
            dictionary.get("titleLabelTheme")?.let { themeDic ->
                theme.titleLabelTheme = TVLabelTheme.fromDictionary(themeDic as Map<String,Any>)
            }
            dictionary.get("normalLabelTheme")?.let { themeDic ->
                theme.normalLabelTheme = TVLabelTheme.fromDictionary(themeDic as Map<String,Any>)
            }
            dictionary.get("confirmLabelTheme")?.let { themeDic ->
                theme.confirmLabelTheme = TVLabelTheme.fromDictionary(themeDic as Map<String,Any>)
            }
            dictionary.get("retryLabelTheme")?.let { themeDic ->
                theme.retryLabelTheme = TVLabelTheme.fromDictionary(themeDic as Map<String,Any>)
            }
            // The value's text must match an enum constant name exactly, since valueOf is
            // case-sensitive; any other text, for example "top_left", fails and leaves TOP_LEFT.
            dictionary.get("closeButtonLocation")?.let { locString ->
                runCatching {
                    theme.closeButtonLocation = ButtonLocation.valueOf(locString.toString())
                }.onFailure {
                    theme.closeButtonLocation = ButtonLocation.TOP_LEFT
                }
            }
            // Each image entry is read from its text form by TVGraphicsUtils.base64ToImage. Every
            // key sets a different field, so the order of these steps does not change the result.
            dictionary.get("loadingImage")?.let { imageBase64 ->
                theme.loadingImage = TVGraphicsUtils.base64ToImage(imageBase64.toString())
            }
            // parseBoolean gives true only for "true" in any letter case; other text such as "yes"
            // or "1" sets showTrademark to false.
            dictionary.get("showTrademark")?.let { show ->
                theme.showTrademark = java.lang.Boolean.parseBoolean(show.toString())
            }
            // images, colors
            dictionary.get("closeButtonImage")?.let { imageBase64 ->
                theme.closeButtonImage = TVGraphicsUtils.base64ToImage(imageBase64.toString())
            }
            // The default screen background color is passed to parseColor along with the color
            // text.
            dictionary.get("backgroundColor")?.let { colorHex ->
                theme.backgroundColor = TVGraphicsUtils.parseColor(
                    colorHex.toString(),
                    TVThemeDefaultValues.screenBackgroundColor
                )
            }
            dictionary.get("maskViewImage")?.let { imageBase64 ->
                theme.maskViewImage = TVGraphicsUtils.base64ToImage(imageBase64.toString())
            }
            dictionary.get("confirmButtonImage")?.let { imageBase64 ->
                theme.confirmButtonImage = TVGraphicsUtils.base64ToImage(imageBase64.toString())
            }
            dictionary.get("retryButtonImage")?.let { imageBase64 ->
                theme.retryButtonImage = TVGraphicsUtils.base64ToImage(imageBase64.toString())
            }
            return theme
        }
    }
}
