/*
 * Draws one step of a liveness gesture sequence as an icon that switches between inactive, active
 * and finished looks, and later shows a captured image in place of the icon. setMode swaps the
 * icon bitmap, its alpha and the background. setBitmap reveals imageView with a grow-in animation
 * and hides the icon. The finished background comes from the global selfie capturing theme.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.ralnonex.tvcoresdk.R

open class BaseLivenessStepView : RelativeLayout {

    var iconView: ImageView? = null
    var imageView: ImageView? = null
    var activeIcon: Bitmap? = null
    var inactiveIcon: Bitmap? = null
    var activeDrawableBackground = R.drawable.tv_liveness_image_corner
    var inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
    /**
     * Looked up from the gesture theme on every read, so it follows the current theme.
     */
    val finishDrawableBackground: Bitmap?
        get() {
            val gestureTheme = BaseTrustVisionSDK.theme
                .selfieCapturingTheme
                .gestureTheme
            return gestureTheme.finishedGestureBackgroundImage
        }

    enum class Mode {
        INACTIVE,
        ACTIVE,
        FINISH
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    /**
     * Only this constructor inflates the step layout and finds iconView and imageView; the other
     * constructors leave both null, while setMode and setBitmap dereference them with !!.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.tv_liveness_gesture_step_view, this)
        iconView = findViewById(R.id.icon_view)
        imageView = findViewById(R.id.iv_liveness)
    }

    open fun setMode(mode: Mode?) {
        when (mode) {
            Mode.ACTIVE -> {
                iconView!!.setImageBitmap(activeIcon)
                iconView!!.alpha = 1f
                setBackgroundResource(activeDrawableBackground)
            }
            Mode.INACTIVE -> {
                iconView!!.setImageBitmap(inactiveIcon)
                setBackgroundResource(inactiveDrawableBackground)
            }
            Mode.FINISH -> {
                // Alpha 0 hides the icon but keeps its space in the layout; of the three modes,
                // only ACTIVE sets alpha back to 1.
                iconView!!.alpha = 0f
                this.setBackgroundImage(finishDrawableBackground, R.drawable.tv_liveness_step_bg)
            }
            null -> {}
        }
    }

    open fun setBitmap(bitmap: Bitmap?) {
        imageView!!.visibility = VISIBLE
        imageView!!.setImageBitmap(bitmap)
        // Scales from zero to full size about the view's centre (pivot 0.5, 0.5 relative to
        // itself) over 300 ms, and fillAfter keeps the full size after the animation ends.
        val scaleAnimation = ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 300
        scaleAnimation.fillAfter = true
        imageView!!.startAnimation(scaleAnimation)
        iconView!!.visibility = GONE
    }
}
