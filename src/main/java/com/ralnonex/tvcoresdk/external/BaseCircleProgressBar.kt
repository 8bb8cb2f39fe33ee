/*
 * Draws a circular progress ring: a full track circle, then an arc that starts at twelve o'clock
 * and sweeps clockwise in proportion to progress, with optional centred text from a formatter.
 * Every setter changes a paint or the state and calls invalidate, so onDraw repaints with the new
 * values. Progress is always kept within 0..100. The nested animation calls setProgress on each
 * frame, moving from the bar's value at start to a target.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** A ring that fills from 0 to 100 while the selfie is captured. */
open class BaseCircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Formats the progress into text drawn in the ring; null draws none. */
    interface ProgressFormatter {
        fun format(progress: Int): CharSequence
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var formatter: ProgressFormatter? = null
    var progress = 0
        private set

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Writes the same paint as setProgressEndColor, so whichever of the two is called last sets
     * the arc's colour.
     */
    fun setProgressStartColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgressEndColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgressFormatter(formatter: ProgressFormatter?) {
        this.formatter = formatter
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Values are clamped rather than rejected: 130 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so the oval is inset by half the stroke width;
        // otherwise half of the 12px ring would be clipped at the view's edges.
        val inset = backgroundPaint.strokeWidth / 2
        val oval = RectF(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        // Start angle -90 is the top of the circle; progress 25 gives a sweep of 360 * 25 / 100 =
        // 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, progressPaint)
        formatter?.let {
            val text = it.format(progress)
            // ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down and centres the glyphs vertically rather than sitting them on the
            // midline.
            val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, 0, text.length, width / 2f, y, textPaint)
        }
    }

    /** Moves the bar from its progress to a target over the given time in milliseconds. */
    class CircleProgressBarAnimation(private val progressBar: BaseCircleProgressBar?, totalTime: Int) : Animation() {
        /**
         * Set together in setProgress before the animation starts, so each run interpolates
         * between fixed endpoints.
         */
        private var from = 0
        private var to = 0

        init {
            duration = totalTime.toLong()
        }

        fun setProgress(progress: Int) {
            // Starting from the bar's current value makes a new target continue from wherever the
            // ring is, with 0 when there is no bar.
            from = progressBar?.progress ?: 0
            to = progress
            progressBar?.startAnimation(this)
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // interpolatedTime runs from 0 to 1: going from 20 to 80, halfway gives 20 + 60 * 0.5
            // = 50; fractions are truncated by toInt.
            progressBar?.setProgress((from + (to - from) * interpolatedTime).toInt())
        }
    }
}
