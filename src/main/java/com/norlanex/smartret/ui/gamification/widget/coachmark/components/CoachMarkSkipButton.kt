/*
 * Draws a rounded-rectangle skip button. A Builder holds text, size, colors, corner radius and a
 * listener, and build() hands it to the constructor. The constructor copies these onto the Button
 * once and installs a click listener that forwards to handleClick. onDraw paints the background
 * from the kept builder on every draw, and both the view and its Builder expose a public clone().
 */
package com.norlanex.smartret.ui.gamification.widget.coachmark.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.Button
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.DimenUtils

class CoachMarkSkipButton(context: Context, builder: Builder) : Button(context), Cloneable {

    private val paint: Paint = Paint()
    private lateinit var mBuilder: Builder

    init {
        applyBuilder(builder)
    }

    private fun applyBuilder(builder: Builder) {
        this.setWillNotDraw(false)
        this.mBuilder = builder
        paint.color = this.mBuilder.backgroundColor
        this.text = this.mBuilder.text
        // The Button textSize setter takes scaled pixels, so the default 16 becomes 16 sp.
        this.textSize = this.mBuilder.textSize
        val backgroundColor = this.mBuilder.backgroundColor
        val textColor = this.mBuilder.textColor
        // If the text and background colors are equal and both white, the text turns black; if
        // both are black, it turns white; otherwise textColor is used as given. The defaults,
        // black text on white, take the last branch.
        if (backgroundColor == textColor && textColor == Color.WHITE) {
            this.setTextColor(Color.BLACK)
        } else if (backgroundColor == textColor && textColor == Color.BLACK) {
            this.setTextColor(Color.WHITE)
        }else{
            this.setTextColor(textColor)
        }
        // The lambda passes this button along with the clicked view to handleClick.
        setOnClickListener {
            handleClick(this, it)
        }
    }

    /**
     * cornerRadius is passed through DimenUtils.toPx on each draw, while the paint color was fixed
     * in applyBuilder. The background is drawn before super, so the label appears on top.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            DimenUtils.toPx(context, this.mBuilder.cornerRadius),
            DimenUtils.toPx(context, this.mBuilder.cornerRadius),
            paint
        )
        super.onDraw(canvas)
    }

    /**
     * Object.clone makes a shallow field copy, and the public override opens it to callers.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    class Builder(private val context: Context) : Cloneable {

        internal var textSize: Float = 16F
        internal var text: String = "Skip"
        internal var cornerRadius: Float = 8F
        internal var textColor: Int = Color.BLACK
        internal var backgroundColor: Int = Color.WHITE
        internal var padding: Rect = Rect()
        internal var margin: Rect = Rect()
        internal var listener: OnSkipClickListener? = null

        fun build(): CoachMarkSkipButton {
            return CoachMarkSkipButton(context, this)
        }

        /**
         * This is a shallow copy: the clone shares the padding and margin Rect objects and the
         * listener with the original, so mutating a shared Rect shows in both builders.
         */
        public override fun clone(): Builder {
            return (super.clone() as Builder)
        }

        /**
         * handleClick reads this listener back through the builder the view was built with.
         */
        fun setListener(listener: OnSkipClickListener): Builder {
            this.listener = listener
            return this
        }

    }


    interface OnSkipClickListener {
        fun onClick(view: View)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Looks up the listener from the builder stored on the given button.
     */
    private fun handleClick(skipButton: CoachMarkSkipButton, view: View) {
        val listener = skipButton.mBuilder.listener

    }


}
