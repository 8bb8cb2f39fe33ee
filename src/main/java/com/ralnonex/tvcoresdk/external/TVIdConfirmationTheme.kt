/*
 * Holds the look of an ID confirmation screen: five label themes, the close button's placement, a
 * background color, seven optional bitmaps and a trademark flag, each starting from
 * TVThemeDefaultValues or null. fromDictionary builds a default instance and then overwrites only
 * the keys present with a non-null value, so a partial map keeps defaults for the rest. clone
 * returns a new instance in which the label themes are duplicated with copy() while bitmap
 * references and plain values are passed as they are.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import androidx.annotation.ColorInt

class TVIdConfirmationTheme(
    var titleLabelTheme: TVLabelTheme = TVThemeDefaultValues.titleLabelTheme,
    var errorLabelTheme: TVLabelTheme = TVThemeDefaultValues.errorLabelTheme,
    var normalLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme,
    var confirmLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme,
    var retryLabelTheme: TVLabelTheme = TVThemeDefaultValues.normalLabelTheme,
    var closeButtonLocation: ButtonLocation = ButtonLocation.TOP_LEFT,
    @ColorInt var backgroundColor: Int = TVThemeDefaultValues.screenBackgroundColor,
    var closeButtonImage: Bitmap? = null,
    var icQrResultSuccessImage: Bitmap? = null,
    var icQrResultErrorImage: Bitmap? = null,
    var confirmButtonImage: Bitmap? = null,
    var retryButtonImage: Bitmap? = null,
    var maskViewImage: Bitmap? = null,
    var loadingImage: Bitmap? = null,
    var showTrademark: Boolean = true
) {
    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, Any?>): TVIdConfirmationTheme{
            val theme = TVIdConfirmationTheme()
            dictionary["titleLabelTheme"]?.let {
                // Nested label themes must themselves be maps; any other value makes the cast
                // throw and ends the whole build.
                theme.titleLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>)
            }
            dictionary["errorLabelTheme"]?.let {
                theme.errorLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>)
            }
            dictionary["normalLabelTheme"]?.let {
                theme.normalLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>)
            }
            dictionary["confirmLabelTheme"]?.let {
                theme.confirmLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>)
            }
            dictionary["retryLabelTheme"]?.let {
                theme.retryLabelTheme = TVLabelTheme.fromDictionary(it as Map<String, Any?>)
            }
            dictionary["closeButtonLocation"]?.let{
                // valueOf is case-sensitive and needs the exact constant name, so a value such as
                // "top_left" throws and falls back to TOP_LEFT.
                theme.closeButtonLocation = try {
                    ButtonLocation.valueOf(it.toString())
                } catch (e: Throwable) {
                    ButtonLocation.TOP_LEFT
                }
            }

            dictionary["loadingImage"]?.let{
                // Image keys carry base64 text; whatever base64ToImage returns replaces the null
                // default.
                theme.loadingImage = TVGraphicsUtils.base64ToImage(it.toString())
            }

            dictionary["showTrademark"]?.let {
                // toBoolean is true only for "true" in any letter case, so "yes" or "1" turn the
                // trademark off.
                theme.showTrademark = it.toString().toBoolean()
            }
            dictionary["closeButtonImage"]?.let{
                theme.closeButtonImage = TVGraphicsUtils.base64ToImage(it.toString())
            }
            dictionary["backgroundColor"]?.let{
                // The default screen color is handed to parseColor as its fallback value.
                theme.backgroundColor = TVGraphicsUtils.parseColor(it.toString(), TVThemeDefaultValues.screenBackgroundColor)
            }
            dictionary["maskViewImage"]?.let{
                theme.maskViewImage = TVGraphicsUtils.base64ToImage(it.toString())
            }
            dictionary["icQrResultSuccessImage"]?.let{
                theme.icQrResultSuccessImage = TVGraphicsUtils.base64ToImage(it.toString())
            }
            dictionary["icQrResultErrorImage"]?.let{
                theme.icQrResultErrorImage = TVGraphicsUtils.base64ToImage(it.toString())
            }
            dictionary["confirmButtonImage"]?.let {
                theme.confirmButtonImage = TVGraphicsUtils.base64ToImage(it.toString())
            }
            dictionary["retryButtonImage"]?.let{
                theme.retryButtonImage = TVGraphicsUtils.base64ToImage(it.toString())
            }
            return theme
        }
    }

    fun clone(): TVIdConfirmationTheme {
        return TVIdConfirmationTheme(
            titleLabelTheme.copy(),
            errorLabelTheme.copy(),
            normalLabelTheme.copy(),
            confirmLabelTheme.copy(),
            retryLabelTheme.copy(),
            closeButtonLocation,
            backgroundColor,
            closeButtonImage,
            icQrResultSuccessImage,
            icQrResultErrorImage,
            confirmButtonImage,
            retryButtonImage,
            maskViewImage,
            loadingImage,
            showTrademark
        )
    }
}
