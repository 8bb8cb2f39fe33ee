/*
 * Applies a TVLabelTheme to a TextView in one call: visibility, color, typeface, text size in sp,
 * padding, gravity and a GradientDrawable background. Padding, border width and corner radius are
 * treated as dp and converted with pxFromDp. The JvmName lets Java call it as a static
 * TVLabelThemeKt method with the view as first argument.
 */
@file:JvmName("TVLabelThemeKt")

package com.ralnonex.tvcoresdk.external

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

fun TextView.applyLabelStyle(labelTheme: TVLabelTheme) {
    // Visibility depends on the current text, so set the text first. Blank text keeps its layout
    // space (INVISIBLE), while isHidden removes it (GONE).
    visibility = if (labelTheme.isHidden) View.GONE else if (text.isBlank()) View.INVISIBLE else View.VISIBLE
    val paddingHorizontal = TVGraphicsUtils.pxFromDp(context, labelTheme.paddingHorizontal).toInt()
    val paddingVertical = TVGraphicsUtils.pxFromDp(context, labelTheme.paddingVertical).toInt()
    setTextColor(labelTheme.textColor)
    // fontStyle is matched case-insensitively. A null or unrecognized style uses the theme's font.
    typeface = when (labelTheme.fontStyle?.lowercase()) {
        "regular" -> Typeface.DEFAULT
        "bold" -> Typeface.DEFAULT_BOLD
        "italic" -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        "bold_italic" -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        else -> labelTheme.font
    }
    setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTheme.textSize)

    // GradientDrawable is given at least two colors, so a single color is repeated into a flat
    // two-stop array. backgroundColors must hold at least one entry.
    val colors = if (labelTheme.backgroundColors.size >= 2) labelTheme.backgroundColors.toIntArray() else IntArray(2) {labelTheme.backgroundColors[0]}
    val drawable = GradientDrawable(
        if (labelTheme.isBackgroundGradientHorizontal) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM,
        colors
    ).apply {
        setStroke(TVGraphicsUtils.pxFromDp(context, labelTheme.borderWidth).toInt(), labelTheme.borderColor)
        cornerRadius = TVGraphicsUtils.pxFromDp(context, labelTheme.cornerRadius).toFloat()
    }
    setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    gravity = labelTheme.textGravity
    background = drawable
}
