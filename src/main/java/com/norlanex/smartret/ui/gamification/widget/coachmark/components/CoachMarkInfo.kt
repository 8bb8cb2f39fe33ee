/*
 * Builds a rounded-rectangle text bubble. A Builder collects text, colors, sizes, corner radius
 * and an optional drawable, and build() passes the Builder to the constructor, which copies the
 * values it uses onto the TextView once in applyBuilder. The builder is kept in mBuilder so onDraw
 * can read cornerRadius on every draw. applyConfig copies settings into this builder from another
 * one held by a SequenceConfig, so it must run before build() for those settings to reach the
 * view.
 */
package com.norlanex.smartret.ui.gamification.widget.coachmark.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.widget.coachmark.configuration.SequenceConfig
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.DimenUtils
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Gravity
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.GravityTextView
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.TypeFace
import kotlin.math.roundToInt

/**
 * The bubble background is painted in onDraw rather than set as a background drawable, with an
 * anti-aliased paint so the rounded corners are smooth.
 */
class CoachMarkInfo(
    context: Context,
    builder: Builder
) : TextView(context) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Assigned in applyBuilder from init, so it is set before any draw pass reads it.
     */
    private lateinit var mBuilder: Builder

    init {
        applyBuilder(builder)
    }

    /**
     * Reads the builder once: later edits to its text, colors or drawable do not reach an existing
     * view, while cornerRadius is read again on each draw.
     */
    private fun applyBuilder(builder: Builder) {
        this.mBuilder = builder
        // Define the view properties

        this.setWillNotDraw(false) // This makes sure onDraw is called

        // The size is interpreted in density-independent pixels, so the default 16 becomes 16 dp,
        // not a user-scaled sp value.
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.mBuilder.textSize)
        this.setTextColor(this.mBuilder.textColor)
        // A gap of 50 raw pixels separates the text from the compound drawable, and it is not
        // scaled by density.
        this.compoundDrawablePadding = 50
        this.text = this.mBuilder.text
        // The typeface always comes from the bundled roboto_regular font resource.
        this.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular))
        // Only the background paint takes backgroundColor. Its default of 0 is fully transparent,
        // so no bubble shows unless a color is configured.
        this.paint.color = this.mBuilder.backgroundColor
        this.gravity = android.view.Gravity.START

        // With no drawable, nothing is set here. The relative setter makes START and END follow
        // layout direction, so START is on the left in left-to-right layouts and on the right in
        // right-to-left ones, and any other position puts the drawable on top.
        this.mBuilder.drawable?.let { drawable ->
            when (this.mBuilder.drawablePosition) {
                Gravity.TOP -> this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    drawable,
                    null,
                    null
                )
                Gravity.START -> this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
                Gravity.BOTTOM -> this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    drawable
                )
                Gravity.END -> this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                else -> this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
            }
        }
    }

    /**
     * Fills the whole view bounds with a rounded rectangle before super draws the text and
     * drawable, so they land on top. cornerRadius is used as pixels here, so the default 8 gives 8
     * px corners.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            this.mBuilder.cornerRadius,
            this.mBuilder.cornerRadius,
            paint
        )
        super.onDraw(canvas)
    }

    /**
     * Most setters return the builder for chaining; setTypeface and setFontStyle return Unit and
     * cannot be chained.
     */
    class Builder(private val context: Context) {

        internal var backgroundColor = 0
        internal var cornerRadius = 8F
        internal var text: String = "Test"
        internal var textColor = Color.parseColor("#c5c5c5")
        internal var margin = Rect()
        /**
         * The default padding is 4 on every side, each passed through DimenUtils.toPx and rounded
         * to whole pixels.
         */
        internal var padding = Rect(
            DimenUtils.toPx(context, 4).roundToInt(),
            DimenUtils.toPx(context, 4).roundToInt(),
            DimenUtils.toPx(context, 4).roundToInt(),
            DimenUtils.toPx(context, 4).roundToInt()
        )
        internal var textSize = 16F
        internal var width = LayoutParams.WRAP_CONTENT
        internal var height = LayoutParams.WRAP_CONTENT
        internal var gravity = Gravity.BOTTOM
        internal var dismissible: Boolean = true
        internal var drawable: Drawable? = null
        internal var drawablePosition: Gravity = Gravity.START
        internal var fontStyle: TypeFace = TypeFace.NORMAL
        internal var typeface: Typeface? = null
        internal var textGravity: GravityTextView = GravityTextView.START

        /**
         * Converts each side with DimenUtils.toPx, rounds it, and overwrites the existing margin
         * Rect in place.
         */
        fun setMarginDp(left: Int, top: Int, right: Int, bottom: Int): Builder {
            this.margin.set(
                DimenUtils.toPx(context, left).roundToInt(),
                DimenUtils.toPx(context, top).roundToInt(),
                DimenUtils.toPx(context, right).roundToInt(),
                DimenUtils.toPx(context, bottom).roundToInt()
            )
            return this
        }

        /**
         * Copies every field except text, width and height from the config's infoBuilder through
         * the setters. Margin and padding are copied by value with Rect.set, so the two builders
         * keep separate Rects.
         */
        fun applyConfig(config: SequenceConfig) {
            val infoBuilder = config.infoBuilder
            this.setBackgroundColor(infoBuilder.backgroundColor)
            this.setTextColor(infoBuilder.textColor)
            this.setTextSize(infoBuilder.textSize)
            this.setCornerRadius(infoBuilder.cornerRadius)
            this.setGravity(infoBuilder.gravity)
            this.setDrawable(infoBuilder.drawable)
            this.setDrawablePosition(infoBuilder.drawablePosition)
            this.setDismissible(infoBuilder.dismissible)
            this.setMargin(infoBuilder.margin)
            this.setPadding(infoBuilder.padding)
            this.setFontStyle(infoBuilder.fontStyle)
            this.setTypeface(infoBuilder.typeface)
            this.setTextGravity(infoBuilder.textGravity)
            this.setMargin(infoBuilder.margin)
        }


        fun setText(text: String): Builder {
            this.text = text
            return this
        }

        fun setGravity(gravity: Gravity): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * Rect.set copies the four values, so later changes to the passed Rect do not affect this
         * builder.
         */
        fun setMargin(margin: Rect): Builder {
            this.margin.set(margin)
            return this
        }

        fun setPadding(padding: Rect): Builder {
            this.padding.set(padding)
            return this
        }


        fun setTextColor(color: Int): Builder {
            this.textColor = color
            return this
        }

        fun setTextGravity(gravity: GravityTextView): Builder {
            this.textGravity = gravity
            return this
        }

        fun setTextSize(size: Float): Builder {
            this.textSize = size
            return this
        }

        /**
         * Each call creates a new view from the builder's current values.
         */
        fun build(): CoachMarkInfo {
            return CoachMarkInfo(context, this)
        }

        fun isDismissible(): Boolean {
            return this.dismissible
        }

        fun isNotDismissible(): Boolean {
            return !this.dismissible
        }

        fun setDismissible(dismissible: Boolean): Builder {
            this.dismissible = dismissible
            return this
        }


        fun setBackgroundColor(color: Int): Builder {
            this.backgroundColor = color
            return this
        }

        fun setCornerRadius(radius: Float): Builder {
            this.cornerRadius = radius
            return this
        }

        fun setDrawable(drawable: Drawable?): Builder {
            this.drawable = drawable
            return this
        }

        fun setDrawablePosition(position: Gravity): Builder {
            this.drawablePosition = position
            return this
        }

        fun setTypeface(typeface: Typeface?) {
            // Intentionally a no-op
        }

        /**
         * Stores the style only.
         */
        fun setFontStyle(typeface: TypeFace) {
            this.fontStyle = typeface
        }
    }

}
