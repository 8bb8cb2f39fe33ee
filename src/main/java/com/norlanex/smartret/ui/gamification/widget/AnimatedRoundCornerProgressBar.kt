/*
 * Keeps two values clamped to 0..100 and redraws on each change. onDraw paints a grey track, then
 * the amber secondary and then the green primary on top, each as a rounded rectangle starting at
 * the left padding.
 */
package com.norlanex.smartret.ui.gamification.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded progress bar out of 100 with a primary and a secondary progress. The pixel widths of
 * both and of the whole bar let callers place markers at the end of each progress.
 */
open class AnimatedRoundCornerProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val max = 100f
    private var progress = 0f
    private var secondaryProgress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    val totalProgressWidth: Int get() = width - paddingLeft - paddingRight
    /**
     * Example: width 300 with 10 px padding on each side gives 280; progress 50 then gives 140,
     * truncated to Int.
     */
    val primaryProgressWidth: Int get() = (totalProgressWidth * progress / max).toInt()
    val secondProgressWidth: Int get() = (totalProgressWidth * secondaryProgress / max).toInt()

    fun setProgress(value: Float) {
        // Clamped, so 130 draws a full bar and -5 an empty one.
        progress = value.coerceIn(0f, max)
        invalidate()
    }

    fun setSecondaryProgress(value: Float) {
        secondaryProgress = value.coerceIn(0f, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the inner height, so each end is a semicircle.
        val radius = (height - paddingTop - paddingBottom) / 2f
        drawBar(canvas, totalProgressWidth, Color.LTGRAY, radius)
        drawBar(canvas, secondProgressWidth, Color.parseColor("#FFB300"), radius)
        drawBar(canvas, primaryProgressWidth, Color.parseColor("#43A047"), radius)
    }

    private fun drawBar(canvas: Canvas, barWidth: Int, color: Int, radius: Float) {
        paint.color = color
        // The left edge stays at the left padding; a zero width gives an empty rectangle.
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), (paddingLeft + barWidth).toFloat(), (height - paddingBottom).toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
