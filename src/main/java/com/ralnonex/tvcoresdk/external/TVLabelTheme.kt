/*
 * Holds the styling values for one text label and builds them from a loosely typed map, such as
 * decoded configuration. fromDictionary starts from the constructor defaults and overrides only
 * the keys that are present, converting each value through its string form. copy gives callers a
 * separate holder to adjust. The transient font cannot come from a map; fontStyle can, and
 * applyLabelStyle checks fontStyle before it falls back to font.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Typeface
import android.view.Gravity

class TVLabelTheme(
    var isHidden: Boolean= false,
    @Transient var font:Typeface = TVThemeDefaultValues.normalTextFont,
    internal var fontStyle: String? = null,
    var textSize: Float= 14.toFloat(),
    var textColor: Int = TVThemeDefaultValues.normalTextColor,
    var backgroundColors: List<Int> = TVThemeDefaultValues.normalBackgroundColors,
    var isBackgroundGradientHorizontal : Boolean = true,
    var cornerRadius: Float= 0.toFloat(),
    var borderWidth: Float= 0.toFloat(),
    var borderColor: Int= 0,
    var paddingHorizontal: Float= 10.toFloat(),
    var paddingVertical: Float= 5.toFloat(),
    var textGravity: Int = Gravity.CENTER
) {
    companion object {
        private val TAG = Any::javaClass.name
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, *>): TVLabelTheme {
            val theme = TVLabelTheme()
            // One try block covers every key, and keys are applied in the order written, so one
            // bad value skips every key that comes after it.
            try {
                // Values go through toString, so both a Boolean true and the string "TRUE" work;
                // any other text gives false and does not throw.
                if (dictionary["isHidden"] != null) theme.isHidden = dictionary["isHidden"].toString().toBoolean()
                if (dictionary["fontStyle"] != null) theme.fontStyle = dictionary["fontStyle"].toString()
                // A non-numeric value such as "abc" makes toFloat throw, which leaves textColor
                // and every later key at its default.
                if (dictionary["textSize"] != null) theme.textSize = dictionary["textSize"].toString().toFloat()
                if (dictionary["textColor"] != null) theme.textColor = TVGraphicsUtils.parseColor(dictionary["textColor"].toString(), TVThemeDefaultValues.normalTextColor)
                val anyList: Any? = dictionary["backgroundColors"]
                // A missing value, a non-list or an empty list keeps the default colors. Each
                // entry is parsed on its own, with 0 passed as its fallback.
                if (anyList != null && anyList is List<*> && anyList.isNotEmpty()) {
                    theme.backgroundColors = anyList.map { it -> TVGraphicsUtils.parseColor(it.toString(), 0) }
                }
                if (dictionary["isBackgroundGradientHorizontal"] != null) theme.isBackgroundGradientHorizontal = dictionary["isBackgroundGradientHorizontal"].toString().toBoolean()
                if (dictionary["cornerRadius"] != null) theme.cornerRadius = dictionary["cornerRadius"].toString().toFloat()
                if (dictionary["borderWidth"] != null) theme.borderWidth = dictionary["borderWidth"].toString().toFloat()
                if (dictionary["borderColor"] != null) theme.borderColor = TVGraphicsUtils.parseColor(dictionary["borderColor"].toString(), 0)
                if (dictionary["paddingHorizontal"] != null) theme.paddingHorizontal = dictionary["paddingHorizontal"].toString().toFloat()
                if (dictionary["paddingVertical"] != null) theme.paddingVertical = dictionary["paddingVertical"].toString().toFloat()
                if (dictionary["textGravity"] != null) {
                    val gravity: String = dictionary["textGravity"].toString()
                    // "left" maps to NO_GRAVITY and "right" maps to RIGHT. Any other string, including an
                    // unknown one, centers the text.
                    theme.textGravity = if ("left".equals(gravity, ignoreCase = true)) {
                        Gravity.NO_GRAVITY
                    } else if ("right".equals(gravity, ignoreCase = true)) {
                        Gravity.RIGHT
                    } else {
                        Gravity.CENTER
                    }
                }
            } catch (e: Throwable) {
                // unparsable values keep what was set so far
            }
            return theme
        }
    }

    /**
     * Shallow copy: scalar fields are independent, but the backgroundColors list and font are the
     * same objects as in the original.
     */
    fun copy(): TVLabelTheme {
        return TVLabelTheme(
            isHidden,
            font,
            fontStyle,
            textSize,
            textColor,
            backgroundColors,
            isBackgroundGradientHorizontal,
            cornerRadius,
            borderWidth,
            borderColor,
            paddingHorizontal,
            paddingVertical,
            textGravity
        )
    }
}
