/*
 * Provides an ImageView that shows a loading drawable and spins it while it is visible.
 */
package com.ralnonex.tvcoresdk.external

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.ralnonex.tvcoresdk.R

@SuppressLint("AppCompatCustomView")
open class BaseLoadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                           defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Subclasses override this to swap the drawable; it is called from the init block, during
     * construction.
     */
    protected open fun getDefaultLoadingDrawableRes(): Int {
        return R.drawable.tv_loading_image
    }

    private fun init() {
        setImageResource(getDefaultLoadingDrawableRes())
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.tv_rotate_animation))
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Becoming visible restarts the rotation from a freshly loaded animation; any other
        // visibility clears it, so a hidden spinner does not keep animating.
        if (visibility == View.VISIBLE) startAnimation(AnimationUtils.loadAnimation(context, R.anim.tv_rotate_animation)) else clearAnimation()
    }

    init {
        init()
    }
}
