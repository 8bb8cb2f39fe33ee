/*
 * A ConstraintLayout holding two full-size image views: the capture, cropped to fill, and a border
 * stretched over it. Its own size inside a ConstraintLayout parent is fixed by a width:height
 * ratio written into the parent's ConstraintSet. The ratio comes from a ViewMode or from
 * ratioWidth and ratioHeight.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The frame the card or face is held in: an image of the capture and a border over it, sized to
 * the card's ratio inside its ConstraintLayout parent.
 */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    enum class Type { NEUTRAL, SUCCESS, ERROR }

    /**
     * Ratios are width over height: LANDSCAPE at 1.585 is wider than tall, PORTRAIT at 0.63 taller
     * than wide.
     */
    enum class ViewMode(val ratio: Float) { SQUARE(1f), PORTRAIT(0.63f), LANDSCAPE(1.585f) }

    val imageView: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val borderImageView: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }

    private var ratioWidth = 0
    private var ratioHeight = 0

    init {
        // The border is added second, so it is drawn above the image.
        addView(imageView, fill())
        addView(borderImageView, fill())
    }

    /**
     * Size 0 with all four edges tied to the parent means match-constraint, so each child fills
     * the mask.
     */
    private fun fill() = LayoutParams(0, 0).apply {
        startToStart = LayoutParams.PARENT_ID
        endToEnd = LayoutParams.PARENT_ID
        topToTop = LayoutParams.PARENT_ID
        bottomToBottom = LayoutParams.PARENT_ID
    }

    fun setBorderBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves the current border in place.
        if (bitmap != null) borderImageView.setImageBitmap(bitmap)
    }

    fun setRatioWidth(width: Int) {
        ratioWidth = width
        applyRatio()
    }

    fun setRatioHeight(height: Int) {
        ratioHeight = height
        applyRatio()
    }

    private fun applyRatio() {
        val parent = parent as? ConstraintLayout ?: return
        // Both values must be positive: 16 and 9 give 1.777; a parent that is not a
        // ConstraintLayout leaves the layout unchanged.
        if (ratioWidth > 0 && ratioHeight > 0) updateConstraint(ratioWidth.toFloat() / ratioHeight, parent)
    }

    fun updateConstraint(mode: ViewMode, parent: ConstraintLayout?) = updateConstraint(mode.ratio, parent)

    /** Sets this view's width:height ratio inside the parent. */
    fun updateConstraint(ratio: Float, parent: ConstraintLayout?) {
        // A ConstraintSet addresses views by id, so a view without one cannot be constrained.
        if (id == NO_ID || parent == null) return
        val set = ConstraintSet()
        set.clone(parent)
        // The H prefix makes the height follow the width: for example "H,1.585:1" gives a height
        // of the width divided by 1.585.
        set.setDimensionRatio(id, "H,$ratio:1")
        set.applyTo(parent)
    }
}
