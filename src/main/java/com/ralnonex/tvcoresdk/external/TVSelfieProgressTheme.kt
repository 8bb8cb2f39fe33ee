/*
 * Holds the selfie progress bar look: a hidden flag plus background and progress colors stored as
 * color ints. fromDictionary reads it from a string-keyed map and clone duplicates it.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Color

class TVSelfieProgressTheme(
    var isHidden: Boolean = false,
    var backgroundColor: Int = Color.parseColor("#e4e7eb"),
    var progressColor: Int = Color.parseColor("#5ab1df")
) {
    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, Any>): TVSelfieProgressTheme {
            val that = TVSelfieProgressTheme()

            if (dictionary["isHidden"] != null) {
                that.isHidden = dictionary["isHidden"].toString().toBoolean()
            }

            if (dictionary["backgroundColor"] != null) {
                // The color literal passed here equals the constructor default, so both places
                // must change together.
                that.backgroundColor = TVGraphicsUtils.parseColor(dictionary["backgroundColor"].toString(), Color.parseColor("#e4e7eb"))
            }

            if (dictionary["progressColor"] != null) {
                that.progressColor = TVGraphicsUtils.parseColor(dictionary["progressColor"].toString(), Color.parseColor("#5ab1df"))
            }

            return that
        }
    }

    fun clone(): TVSelfieProgressTheme {
        return TVSelfieProgressTheme(
            this.isHidden,
            this.backgroundColor,
            this.progressColor
        )
    }
}
