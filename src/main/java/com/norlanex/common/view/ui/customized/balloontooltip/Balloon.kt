package com.norlanex.common.view.ui.customized.balloontooltip

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A tooltip: a text in a coloured popup shown under an anchor view, dismissed on a tap or when its
 * lifecycle owner is destroyed. Built through [Builder].
 */
class Balloon private constructor(context: Context, builder: Builder) {
    private val popup: PopupWindow
    private val arrowOrientationOffset = builder.arrowOrientationOffset

    init {
        val text = TextView(context).apply {
            text = builder.text
            setTextColor(builder.textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize)
            setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom)
            setBackgroundColor(builder.backgroundColor)
        }
        val width = if (builder.widthRatio > 0f) {
            (context.resources.displayMetrics.widthPixels * builder.widthRatio).toInt()
        } else ViewGroup.LayoutParams.WRAP_CONTENT
        popup = PopupWindow(text, width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(builder.backgroundColor))
        }
        text.setOnClickListener { dismiss() }
        builder.lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    val isShowing: Boolean get() = popup.isShowing

    fun showAlignBottom(anchor: View) {
        if (anchor.windowToken != null) {
            popup.showAsDropDown(anchor, 0, arrowOrientationOffset.toInt())
        }
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    class Builder(private val context: Context) {
        internal var widthRatio = 0f
        internal var text: CharSequence = ""
        internal var textColor = 0xFFFFFFFF.toInt()
        internal var textSize = 12f
        internal var backgroundColor = 0xFF000000.toInt()
        internal var paddingLeft = 0
        internal var paddingRight = 0
        internal var paddingTop = 0
        internal var paddingBottom = 0
        internal var arrowOrientationOffset = 0f
        internal var lifecycleOwner: LifecycleOwner? = null

        fun setWidthRatio(value: Float) = apply { widthRatio = value }
        fun setHeight(value: Int) = this
        fun setWidth(value: Int) = this
        fun setText(value: CharSequence) = apply { text = value }
        fun setTextColorResource(value: Int) = apply { textColor = ContextCompat.getColor(context, value) }
        fun setTextSize(value: Float) = apply { textSize = value }
        fun setArrowVisible(value: Boolean) = this
        fun setArrowPositionRules(value: ArrowPositionRules) = this
        fun setArrowSize(value: Int) = this
        fun setArrowOrientationOffset(value: Float) = apply { arrowOrientationOffset = value }
        fun setArrowPosition(value: Float) = this
        fun setPaddingLeft(value: Int) = apply { paddingLeft = value }
        fun setPaddingRight(value: Int) = apply { paddingRight = value }
        fun setPaddingBottom(value: Int) = apply { paddingBottom = value }
        fun setPaddingTop(value: Int) = apply { paddingTop = value }
        fun setMarginRight(value: Int) = this
        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }
        fun setLifecycleOwner(value: LifecycleOwner) = apply { lifecycleOwner = value }
        fun build() = Balloon(context, this)
    }
}
