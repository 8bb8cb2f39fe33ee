package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * A TextureView that always takes the full size from its measure specs, whatever the content size,
 * after letting the superclass measure first.
 */
class PreviewView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextureView(context!!, attrs, defStyleAttr) {

    override fun onMeasure(wMS: Int, hMS: Int) {
        super.onMeasure(wMS, hMS)
        setMeasuredDimension(MeasureSpec.getSize(wMS), MeasureSpec.getSize(hMS))
    }

}
