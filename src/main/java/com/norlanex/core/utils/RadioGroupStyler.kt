/*
 * Styles the children of a RadioGroup so the checked button gets one typeface and text colour and
 * every other button gets another. applyStyles does the work and leaves unchanged any attribute
 * passed as null. The two presets load fonts and colours from resources through the activity, pass
 * them to applyStyles, and do nothing when the activity is null. Styles are applied only when a
 * method is called, so it has to be called again after the checked button changes.
 */
package com.norlanex.core.utils

import android.app.Activity
import android.graphics.Typeface
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import com.norlanex.core.R

object RadioGroupStyler {

    fun applyStyles(
        radioGroup: RadioGroup,
        checkedTypeface: Typeface? = null,
        checkedColor: Int? = null,
        uncheckedTypeface: Typeface? = null,
        uncheckedColor: Int? = null
    ) {

        val childCount = radioGroup.childCount

        for (i in 0 until childCount) {
            // Every child is cast to RadioButton; any other view type in the group throws
            // ClassCastException.
            val radioButton = radioGroup.getChildAt(i) as RadioButton

            // When no button is checked the group reports -1, so every button with an id gets the
            // unchecked style.
            if (radioButton.id == radioGroup.checkedRadioButtonId) {
                checkedTypeface?.let { radioButton.typeface = it }
                checkedColor?.let { radioButton.setTextColor(it) }
            } else {
                uncheckedTypeface?.let { radioButton.typeface = it }
                uncheckedColor?.let { radioButton.setTextColor(it) }
            }
        }
    }

    fun applyBoldMediumFonts(radioGroup: RadioGroup, activity: Activity?) {
        activity?.let {

            val boldFont = ResourcesCompat.getFont(it, R.font.vi_bold)
            // Typeface.create applies the bold style on top of the loaded font; a null font falls
            // back to the default family.
            val boldTypeface = Typeface.create(boldFont, Typeface.BOLD)

            val regularFont = ResourcesCompat.getFont(it, R.font.vi_medium)
            val regularTypeface = Typeface.create(regularFont, Typeface.NORMAL)

            // No colours are passed, so text colours stay as they are and only the typefaces
            // change.
            applyStyles(radioGroup, boldTypeface, uncheckedTypeface = regularTypeface)
        }
    }

    fun applyBoldRegularWithColors(radioGroup: RadioGroup, activity: Activity?) {
        activity?.let {

            val boldFont = ResourcesCompat.getFont(it, R.font.vi_bold)
            val boldTypeface = Typeface.create(boldFont, Typeface.BOLD)

            val regularFont = ResourcesCompat.getFont(it, R.font.vi_regular)
            val regularTypeface = Typeface.create(regularFont, Typeface.NORMAL)

            val deepBlackColor = ResourcesCompat.getColor(it.resources, R.color.colorDeepBlack, null)
            val midBlackColor = ResourcesCompat.getColor(it.resources, R.color.colorMidBlack, null)
            // The checked button gets deep black bold text; every other button gets mid black
            // regular text.
            applyStyles(radioGroup, boldTypeface, checkedColor = deepBlackColor, uncheckedTypeface = regularTypeface, uncheckedColor = midBlackColor)
        }
    }
}
