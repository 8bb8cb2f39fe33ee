/*
 * Draws the small pointer attached to a coach mark bubble: a filled triangle, or half of a circle,
 * placed inside the view according to orientation. A Builder holds shape, color, a size in pixels
 * and orientation. build() passes it to the constructor, which copies the color to the paint once
 * and keeps the builder, so onDraw reads shape and orientation on every draw. applyConfig copies
 * those values from the tooltip builder in a SequenceConfig when one is present.
 */
package com.norlanex.smartret.ui.gamification.widget.coachmark.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.norlanex.smartret.ui.gamification.widget.coachmark.configuration.SequenceConfig
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.DimenUtils
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Orientation
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Shape
import kotlin.math.roundToInt

class CoachMarkInfoToolTip(context: Context, builder: Builder) : View(context) {

    private val paint: Paint = Paint()
    private val path: Path = Path()
    private lateinit var mBuilder: Builder

    init {
        applyBuilder(builder)
    }

    /**
     * FILL_AND_STROKE with anti-aliasing fills the shape and smooths its edges. The color is taken
     * once here, so a later setColor on the builder does not recolor an existing view.
     */
    private fun applyBuilder(builder: Builder) {
        this.setWillNotDraw(false)
        this.mBuilder = builder
        paint.color = builder.color
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
        // EVEN_ODD decides the filled area; for these single closed triangles it fills the whole
        // interior.
        path.fillType = Path.FillType.EVEN_ODD


    }


    /**
     * Shapes are sized from the view's own measured width and height, not from the builder's width
     * and height fields.
     */
    override fun onDraw(canvas: Canvas?) {
        // The path is reused across draws, so it is cleared first to keep shapes from earlier
        // draws from piling up.
        path.reset()
        when (mBuilder.shape) {
            Shape.TRIANGLE -> {
                // An orientation outside the four listed ones draws nothing.
                when (mBuilder.orientation) {
                    Orientation.UP -> {
                        // The apex is at top center and the base runs along the bottom edge. For a
                        // 6×6 view the points are (3,0), (6,6) and (0,6). Integer division rounds
                        // the apex down, so width 7 still puts it at x 3.
                        path.moveTo((width / 2).toFloat(), 0f)
                        path.lineTo((width / 2).toFloat(), 0f)
                        path.lineTo(width.toFloat(), height.toFloat())
                        path.lineTo(0f, height.toFloat())
                        path.close()
                        canvas?.drawPath(path, paint)
                    }
                    Orientation.DOWN -> {
                        // The base runs along the top edge from (width,0) to (0,0) and the apex
                        // sits at bottom center, so the triangle points down.
                        path.moveTo(width.toFloat(), 0f)
                        path.lineTo(width.toFloat(), 0f)
                        path.lineTo((width / 2).toFloat(), height.toFloat())
                        path.lineTo(0f, 0f)
                        path.close()
                        canvas?.drawPath(path, paint)
                    }
                    Orientation.RIGHT -> {
                        // The apex is at the middle of the right edge and the base runs along the
                        // left edge, so the triangle points right.
                        path.moveTo(width.toFloat(), (height / 2).toFloat())
                        path.lineTo(width.toFloat(), (height / 2).toFloat())
                        path.lineTo(0f, height.toFloat())
                        path.lineTo(0f, 0f)
                        path.close()
                        canvas?.drawPath(path, paint)
                    }
                    Orientation.LEFT -> {
                        // The apex is at the middle of the left edge and the base runs along the
                        // right edge, so the triangle points left.
                        path.moveTo(0f, (height / 2).toFloat())
                        path.lineTo(0f, (height / 2).toFloat())
                        path.lineTo(width.toFloat(), height.toFloat())
                        path.lineTo(width.toFloat(), 0f)
                        path.close()
                        canvas?.drawPath(path, paint)
                    }
                    else -> {
                    }
                }
            }
            // Each circle is centered on the edge opposite the pointing direction, so only half of
            // it falls inside the view and reads as a semicircle.
            Shape.CIRCLE -> {
                when (mBuilder.orientation) {
                    Orientation.UP -> {
                        // The center is at bottom center with radius width/2. For a 6×6 view that
                        // is center (3,6) and radius 3, so the dome spans y 3 to 6.
                        canvas?.drawCircle(
                            (width / 2).toFloat(),
                            (height).toFloat(),
                            (width / 2).toFloat(),
                            paint
                        )
                    }
                    Orientation.DOWN -> {
                        // The center is at top center with radius width/2, giving a dome that
                        // bulges downward.
                        canvas?.drawCircle(
                            (width / 2).toFloat(),
                            0f,
                            (width / 2).toFloat(),
                            paint
                        )
                    }
                    Orientation.LEFT -> {
                        // The center is on the right edge at mid-height with radius height/2,
                        // giving a half circle that bulges left.
                        canvas?.drawCircle(
                            (width).toFloat(),
                            (height / 2).toFloat(),
                            (height / 2).toFloat(),
                            paint
                        )
                    }
                    Orientation.RIGHT -> {
                        // The center is on the left edge at mid-height with radius height/2,
                        // giving a half circle that bulges right.
                        canvas?.drawCircle(
                            0f,
                            (height / 2).toFloat(),
                            (height / 2).toFloat(),
                            paint
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Any shape other than TRIANGLE or CIRCLE draws the same half circles as CIRCLE.
                when (mBuilder.orientation) {
                    Orientation.UP -> {
                        canvas?.drawCircle(
                            (width / 2).toFloat(),
                            (height).toFloat(),
                            (width / 2).toFloat(),
                            paint
                        )
                    }
                    Orientation.DOWN -> {
                        canvas?.drawCircle(
                            (width / 2).toFloat(),
                            0f,
                            (width / 2).toFloat(),
                            paint
                        )
                    }
                    Orientation.LEFT -> {
                        canvas?.drawCircle(
                            (width).toFloat(),
                            (height / 2).toFloat(),
                            (height / 2).toFloat(),
                            paint
                        )
                    }
                    Orientation.RIGHT -> {
                        canvas?.drawCircle(
                            0f,
                            (height / 2).toFloat(),
                            (height / 2).toFloat(),
                            paint
                        )
                    }
                    else -> {
                    }
                }
            }
        }
        // Runs after the shape is drawn, so any default View drawing goes on top.
        super.onDraw(canvas)
    }


    /**
     * Width and height hold pixels: the defaults and setWidth/setHeight pass their argument
     * through DimenUtils.toPx and round it.
     */
    class Builder(private val context: Context) {

        internal var shape: Shape = Shape.TRIANGLE
        internal var color: Int = Color.WHITE
        internal var width: Int = DimenUtils.toPx(context, 6).roundToInt()
        internal var height: Int = DimenUtils.toPx(context, 6).roundToInt()
        internal var orientation: Orientation = Orientation.UP

        fun applyConfig(config: SequenceConfig) {
            // Does nothing when the config has no tooltip builder. Width and height are assigned
            // directly instead of through setWidth/setHeight, so values the source already holds
            // in pixels are not passed through toPx a second time.
            config.tooltipBuilder?.apply {
                this@Builder.setColor(this.color)
                this@Builder.height = this.height
                this@Builder.width = this.width
                this@Builder.setOrientation(this.orientation)
                this@Builder.setShape(this.shape)
            }
        }

        fun build(): CoachMarkInfoToolTip {
            return CoachMarkInfoToolTip(context, this)
        }

        fun setColor(c: Int): Builder {
            this.color = c
            return this
        }

        fun setHeight(h: Int): Builder {
            this.height = DimenUtils.toPx(context, h).roundToInt()
            return this
        }

        fun setOrientation(orientation: Orientation): Builder {
            this.orientation = orientation
            return this
        }

        fun setShape(shape: Shape): Builder {
            this.shape = shape
            return this
        }

        fun setWidth(w: Int): Builder {
            this.width = DimenUtils.toPx(context, w).roundToInt()
            return this
        }
    }



}
