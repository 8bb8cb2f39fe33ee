/*
 * Groups the styling of a QR popup: a background color, a header image and five TVLabelTheme
 * sections for the title, description, two buttons and a timeout label. fromDictionary starts from
 * these defaults and replaces a whole section for each key present, passing the nested map to
 * TVLabelTheme.fromDictionary. copy deep-copies the label sections, so edits to the copy's labels
 * do not reach the original, but the header Bitmap is shared.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.DrawableRes
import com.ralnonex.tvcoresdk.R

class TVQrPopupTheme(
    var backgroundColor: Int = Color.WHITE,
    @DrawableRes internal var headerImageDefault: Int = R.drawable.tv_qr_guideline,
    var headerImage: Bitmap? = null,
    var titleLabelTheme: TVLabelTheme = TVLabelTheme(
        font = TVThemeDefaultValues.titleTextFont,
        textSize = 16f,
        textColor = Color.parseColor("#99002F75")
    ),
    var descriptionTheme: TVLabelTheme = TVLabelTheme(
        textSize = 16f,
        textColor = Color.parseColor("#99002F75")
    ),
    var primaryButtonTheme: TVLabelTheme = TVLabelTheme(
        textSize = 16f,
        textColor = Color.WHITE,
        backgroundColors = listOf(Color.parseColor("#0276F1")),
        cornerRadius = 3f
    ),
    var secondaryButtonTheme: TVLabelTheme = TVLabelTheme(
        textSize = 16f,
        textColor = Color.parseColor("#99002F75")
    ),
    var timeoutLabelTheme: TVLabelTheme = TVLabelTheme(
        textSize = 16f,
        textColor = Color.parseColor("#99002F75")
    )
) {
    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, *>): TVQrPopupTheme {
            // Unlike TVLabelTheme.fromDictionary, this has no try block. A nested value that is
            // not a Map makes the cast throw to the caller.
            val theme = TVQrPopupTheme()
            if (dictionary["backgroundColor"] != null) theme.backgroundColor = TVGraphicsUtils.parseColor(dictionary["backgroundColor"].toString(), Color.WHITE)
            // A nested map replaces the whole section, so keys it omits fall back to TVLabelTheme
            // defaults, not to the popup ones. For example, {"isHidden": false} gives a 14sp title
            // in the normal text color instead of 16sp.
            if (dictionary["titleLabelTheme"] != null) theme.titleLabelTheme = TVLabelTheme.fromDictionary(dictionary["titleLabelTheme"] as Map<String, *>)
            // The string is treated as base64 image data and decoded to a Bitmap.
            if (dictionary["headerImage"] != null) theme.headerImage = TVGraphicsUtils.base64ToImage(dictionary["headerImage"].toString())
            if (dictionary["descriptionTheme"] != null) theme.descriptionTheme = TVLabelTheme.fromDictionary(dictionary["descriptionTheme"] as Map<String, *>)
            if (dictionary["primaryButtonTheme"] != null) theme.primaryButtonTheme = TVLabelTheme.fromDictionary(dictionary["primaryButtonTheme"] as Map<String, *>)
            if (dictionary["secondaryButtonTheme"] != null) theme.secondaryButtonTheme = TVLabelTheme.fromDictionary(dictionary["secondaryButtonTheme"] as Map<String, *>)
            if (dictionary["timeoutLabelTheme"] != null) theme.timeoutLabelTheme = TVLabelTheme.fromDictionary(dictionary["timeoutLabelTheme"] as Map<String, *>)
            return theme
        }
    }

    /**
     * Each label section is rebuilt through TVLabelTheme.copy, but headerImage is passed as the
     * same Bitmap.
     */
    fun copy(): TVQrPopupTheme {
        return TVQrPopupTheme(
            backgroundColor,
            headerImageDefault,
            headerImage,
            titleLabelTheme.copy(),
            descriptionTheme.copy(),
            primaryButtonTheme.copy(),
            secondaryButtonTheme.copy(),
            timeoutLabelTheme.copy()
        )
    }
}
