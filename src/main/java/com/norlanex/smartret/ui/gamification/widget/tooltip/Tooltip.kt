/*
 * The Builder collects the anchor, the text and an android.view.Gravity int. build wraps the text
 * in a grey TextView inside a non-focusable PopupWindow, and show places it against the anchor.
 */
package com.norlanex.smartret.ui.gamification.widget.tooltip

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A text bubble shown next to an anchor view (below it by default); a tap outside closes it. */
class Tooltip private constructor(private val builder: Builder) {
    private val popup: PopupWindow

    init {
        val textView = TextView(builder.context).apply {
            text = builder.text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            // Padding is in pixels, not dp.
            setPadding(24, 16, 24, 16)
        }
        popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
    }

    fun show() {
        // With no anchor set, show does nothing.
        val anchor = builder.anchor ?: return
        if (builder.gravity == Gravity.TOP) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            popup.contentView.measure(spec, spec)
            // The content is measured first because an unshown popup has no height. The y offset
            // then lifts the bubble above the anchor: a 40 px anchor and a 60 px bubble give -100.
            popup.showAsDropDown(anchor, 0, -(anchor.height + popup.contentView.measuredHeight))
        }
        else popup.showAsDropDown(anchor)
    }

    class Builder(internal val context: Context) {
        internal var anchor: View? = null
        internal var text: CharSequence = ""
        /**
         * Any value other than Gravity.TOP shows the bubble below the anchor.
         */
        internal var gravity: Int = Gravity.BOTTOM

        fun anchor(view: View) = apply { anchor = view }
        fun text(text: CharSequence) = apply { this.text = text }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun build() = Tooltip(this)
    }
}
