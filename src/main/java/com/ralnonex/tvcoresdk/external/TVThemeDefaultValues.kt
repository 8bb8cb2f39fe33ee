/*
 * Holds the default label styling for the SDK and lets a caller restyle one label role on every
 * screen with a single assignment. Each public property starts from the fonts, sizes and colors
 * declared at the top. Assigning a property writes the value into the matching label slots of the
 * ID and selfie capturing and confirmation themes on BaseTrustVisionSDK.theme, then stores it
 * here. The initial values are not written into those screen themes, so changes reach them only
 * through assignment.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Color
import android.graphics.Typeface

object TVThemeDefaultValues {
    internal val normalTextFont: Typeface = Typeface.DEFAULT
    const val normalTextSize = 14f
    const val titleTextSize = 16f
    internal val normalTextColor = Color.WHITE
    /**
     * A single transparent color, wrapped in a list because label themes take a list of background
     * colors.
     */
    internal val normalBackgroundColors = listOf(Color.TRANSPARENT)
    internal val errorTextColor = Color.parseColor("#ff0000")
    internal val titleTextFont: Typeface = Typeface.DEFAULT_BOLD
    internal val screenBackgroundColor = Color.parseColor("#0D0D51")

    @JvmStatic
    var titleLabelTheme: TVLabelTheme = TVLabelTheme(
            font = titleTextFont,
            textColor = normalTextColor,
            backgroundColors = normalBackgroundColors,
            textSize = titleTextSize
            )
        set(value) {
            BaseTrustVisionSDK.theme.idCapturingTheme.titleLabelTheme = value
            BaseTrustVisionSDK.theme.idConfirmationTheme.titleLabelTheme = value
            BaseTrustVisionSDK.theme.selfieCapturingTheme.titleLabelTheme = value
            BaseTrustVisionSDK.theme.selfieConfirmationTheme.titleLabelTheme = value
            field = value
        }

    @JvmStatic
    var normalLabelTheme: TVLabelTheme = TVLabelTheme()
        set(value) {
            BaseTrustVisionSDK.theme.idCapturingTheme.normalLabelTheme = value
            BaseTrustVisionSDK.theme.idConfirmationTheme.normalLabelTheme = value
            // Confirm and retry labels on both confirmation screens also take the normal theme, so
            // setting it restyles them too.
            BaseTrustVisionSDK.theme.idConfirmationTheme.confirmLabelTheme = value
            BaseTrustVisionSDK.theme.idConfirmationTheme.retryLabelTheme = value
            BaseTrustVisionSDK.theme.selfieCapturingTheme.normalLabelTheme = value
            BaseTrustVisionSDK.theme.selfieConfirmationTheme.normalLabelTheme = value
            BaseTrustVisionSDK.theme.selfieConfirmationTheme.confirmLabelTheme = value
            BaseTrustVisionSDK.theme.selfieConfirmationTheme.retryLabelTheme = value
            field = value
        }

    @JvmStatic
    var instructionLabelTheme: TVLabelTheme = TVLabelTheme(
            font = normalTextFont,
            textSize = normalTextSize,
            textColor = normalTextColor,
            backgroundColors = normalBackgroundColors
            )
        set(value) {
            BaseTrustVisionSDK.theme.selfieCapturingTheme.instructionLabelTheme = value
            BaseTrustVisionSDK.theme.idCapturingTheme.instructionLabelTheme = value
            // The QR instruction label on the ID capturing screen follows the general instruction
            // theme, while confirmation screens get no instruction theme from this setter.
            BaseTrustVisionSDK.theme.idCapturingTheme.qrInstructionLabelTheme = value
            field = value
        }

    @JvmStatic
    var errorLabelTheme: TVLabelTheme = TVLabelTheme(
            font = normalTextFont,
            textSize = normalTextSize,
            textColor = errorTextColor,
            backgroundColors = normalBackgroundColors
            )
        set(value) {
            BaseTrustVisionSDK.theme.selfieCapturingTheme.errorLabelTheme = value
            BaseTrustVisionSDK.theme.idCapturingTheme.errorLabelTheme = value
            field = value
        }

    /**
     * Same font, size and colors as errorLabelTheme, differing only in the leading positional true
     * argument.
     */
    @JvmStatic
    var timeoutLabelTheme: TVLabelTheme = TVLabelTheme(
            true,
            font = normalTextFont,
            textSize = normalTextSize,
            textColor = errorTextColor,
            backgroundColors = normalBackgroundColors
            )
        set(value) {
            BaseTrustVisionSDK.theme.selfieCapturingTheme.timeoutLabelTheme = value
            BaseTrustVisionSDK.theme.idCapturingTheme.timeoutLabelTheme = value
            field = value
        }
}
