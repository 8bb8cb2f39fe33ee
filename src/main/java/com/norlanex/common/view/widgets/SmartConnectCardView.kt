/*
 * Builds a CardView with fixed styling. The constructor reads sizes from dimension resources,
 * applyDefaults pushes background, radius, elevation, compat padding and content padding onto the
 * card, and setLayoutParams forces the stored margins onto any margin-aware params. Because
 * applyDefaults runs after the super constructor, these values take precedence over card
 * attributes given in XML.
 */
package com.norlanex.common.view.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.norlanex.common.view.R

class SmartConnectCardView : CardView {

    private var attrs: AttributeSet? = null
    private var defStyle = 0
    private var radius = 0F
    private var elevation = 0F
    private var contentPadding = 0
    private var topMargin = 0
    private var bottomMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var useCompatPadding = false
    private var cardBackgroundColor = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.attrs = attrs
        this.defStyle = defStyle
        // Every size except elevation comes from _10sdp, and elevation uses _4sdp. Margins and
        // padding are truncated to whole pixels by toInt.
        radius = resources.getDimension(R.dimen._10sdp)
        elevation = resources.getDimension(R.dimen._4sdp)
        useCompatPadding = true
        cardBackgroundColor = Color.WHITE
        contentPadding = resources.getDimension(R.dimen._10sdp).toInt()
        topMargin = resources.getDimension(R.dimen._10sdp).toInt()
        bottomMargin = resources.getDimension(R.dimen._10sdp).toInt()
        leftMargin = resources.getDimension(R.dimen._10sdp).toInt()
        rightMargin = resources.getDimension(R.dimen._10sdp).toInt()
        applyDefaults()
    }


    private fun applyDefaults() {

        setCardBackgroundColor(cardBackgroundColor);

        //round corner radius
        setRadius(radius);

        //card elevation
        setCardElevation(elevation)

        //use compat padding
        setUseCompatPadding(useCompatPadding)

        setContentPadding(
            contentPadding,
            contentPadding,
            contentPadding,
            contentPadding
        );
    }

    /**
     * Runs each time params are assigned, including when a parent adds the view. Margins set by
     * the caller or in XML are replaced by the stored ones, and params without margins pass
     * through unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (params is MarginLayoutParams) {
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
        }
        super.setLayoutParams(params)
    }

}
