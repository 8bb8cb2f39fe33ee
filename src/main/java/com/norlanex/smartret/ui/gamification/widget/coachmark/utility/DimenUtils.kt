package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

import android.content.Context
import android.util.TypedValue

/** Converts the coach marks' dp values to pixels, and gives the status bar height. */
object DimenUtils {
    fun toPx(context: Context, dp: Int): Float = toPx(context, dp.toFloat())

    fun toPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
