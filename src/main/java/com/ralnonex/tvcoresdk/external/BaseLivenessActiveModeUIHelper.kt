/*
 * Drives the on-screen strip of steps for an active liveness check. setSteps builds one step view
 * per requested face gesture inside a row container, start highlights the first step, and each
 * finishCurrentStep call stores a captured frame in the finished step and slides a focus marker
 * onto the next. Step icons are copied from the selfie-capturing theme once, at construction; any
 * theme image that is null falls back to a bundled vector drawable with border padding and a
 * rounded background. The methods share two index-aligned lists, stepsView and stepsOfCurrentFlow,
 * plus the cursor curShowIndex, which starts at -1. destroy nulls context and rootView, so any
 * method that dereferences them must run before it.
 */
package com.ralnonex.tvcoresdk.external

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.R

@Suppress("MemberVisibilityCanBePrivate")
open class BaseLivenessActiveModeUIHelper(context: Context?, rootView: View?) {

    companion object {
        private val TAG = BaseLivenessActiveModeUIHelper::class.java.simpleName
    }

    /**
     * This is the row that holds one step view per gesture. setSteps fills it and reset empties
     * it, and its own left/top offset is added when the marker is positioned.
     */
    private var contentView: LinearLayout? = null
    /**
     * It is hidden by initView and reset, and shown by start unless the theme's
     * gestureTheme.isHidden is set.
     */
    protected var gestureImageGroup: RelativeLayout? = null
    var textView: TextView? = null
    /**
     * This is the focus marker animated over the active step. finishCurrentStep hides it once the
     * cursor passes the last step, and reset shows it again.
     */
    protected var ivSelected: ImageView? = null

    protected var context = context
    protected var rootView = rootView

    /**
     * These are theme bitmaps for the active state. A null entry makes the matching setup method
     * use a fallback vector drawable instead.
     */
    var icOpposite: Bitmap? = null
    /**
     * These hold drawable resource ids rather than bitmaps. They are assigned in init.
     */
    var icOpenRightEye: Int = 0
    var icOpenLeftEye: Int = 0
    var icOpenMouth: Int = 0
    var icTurnLeft: Bitmap? = null
    var icTurnRight: Bitmap? = null
    var icFaceUp: Bitmap? = null
    var icFaceDown: Bitmap? = null
    var icCloseEye: Int = 0
    var icSmile: Int = 0

    /**
     * These are inactive-state counterparts of the theme bitmaps above, with the same null
     * fallback rule.
     */
    var icInactiveOpposite: Bitmap? = null
    var icInactiveTurnLeft: Bitmap? = null
    var icInactiveTurnRight: Bitmap? = null
    var icInactiveFaceUp: Bitmap? = null
    var icInactiveFaceDown: Bitmap? = null

    /**
     * Entry i is the view for stepsOfCurrentFlow[i]. setSteps keeps both lists the same length,
     * which lets either list's size bound an index into the other.
     */
    protected val stepsView: MutableList<BaseLivenessStepView> = mutableListOf()
    protected var stepsOfCurrentFlow: MutableList<FaceDetectionType> = mutableListOf()
    /**
     * The value is -1 before start, 0 to size-1 while a step is active, and equal to size after
     * the last step finishes.
     */
    protected var curShowIndex: Int = -1

    private var drawableCache = HashMap<Int, Drawable>()

    /**
     * The getter re-reads the global theme on every access, so applyTheme sees later theme
     * changes. Step icons do not, because they were copied into fields in init.
     */
    val currentScreenTheme: TVSelfieCapturingTheme
        get() = BaseTrustVisionSDK.theme.selfieCapturingTheme

    /**
     * Null-safe calls let this run even when the layout lacks the label or the marker. initView
     * calls it during construction.
     */
    open fun applyTheme() {
        textView?.let {
            it.applyLabelStyle(currentScreenTheme.instructionLabelTheme)
        }

        ivSelected?.let {
            it.setImage(currentScreenTheme.gestureTheme.currentStepFocusImage, R.drawable.tv_ic_focus)
        }
    }

    /**
     * The init block captures theme images into the icon fields once. Subclasses or callers can
     * reassign those fields before setSteps to change which icons are used.
     */
    init {
        icOpposite = currentScreenTheme.gestureTheme.lookStraightActiveImage
        icOpenLeftEye = R.drawable.tv_ic_smile
        icOpenRightEye = R.drawable.tv_ic_smile
        icOpenMouth = R.drawable.tv_ic_smile
        icTurnLeft = currentScreenTheme.gestureTheme.turnLeftActiveImage
        icTurnRight = currentScreenTheme.gestureTheme.turnRightActiveImage
        icFaceUp = currentScreenTheme.gestureTheme.turnUpActiveImage
        icFaceDown = currentScreenTheme.gestureTheme.turnDownActiveImage
        icCloseEye = R.drawable.tv_ic_blink
        icSmile = R.drawable.tv_ic_smile
        icInactiveOpposite = currentScreenTheme.gestureTheme.lookStraightInactiveImage
        icInactiveTurnLeft = currentScreenTheme.gestureTheme.turnLeftInactiveImage
        icInactiveTurnRight = currentScreenTheme.gestureTheme.turnRightInactiveImage
        icInactiveFaceUp = currentScreenTheme.gestureTheme.turnUpInactiveImage
        icInactiveFaceDown = currentScreenTheme.gestureTheme.turnDownInactiveImage
        stepsOfCurrentFlow = mutableListOf()
        curShowIndex = -1
        drawableCache = HashMap()

        // View lookup happens here, inside construction, before any subclass code outside the
        // overridden methods runs.
        initView()
        initAnimation()
    }

    private fun initAnimation() {
        drawableCache = HashMap()
    }

    /**
     * The step lists and cursor are left untouched. Only the context and root-view references are
     * dropped and the cache is emptied.
     */
    fun destroy() {
        rootView = null
        context = null
        drawableCache.clear()
    }

    /**
     * This is called after each captured gesture. Example with 3 steps: at index 0, step 0 gets
     * the flipped frame and FINISH mode, then the index becomes 1, which is activated and the
     * marker moves there. After the third call the index is 3, out of range, so the marker is
     * hidden. If called before start, the -1 guard skips finishing, and the index becomes 0 and is
     * activated.
     */
    open fun finishCurrentStep(bitmap: Bitmap) {
        Log.d(TAG, "#finishCurrentStep mCurShowIndex : $curShowIndex")
        if (curShowIndex in 0..(stepsView.size - 1)) {
            stepsView[curShowIndex].setBitmap(
                TVGraphicsUtils.flipFacingBitmap(bitmap))
            stepsView[curShowIndex].setMode(BaseLivenessStepView.Mode.FINISH)
        }

        curShowIndex += 1
        // Bounding by stepsOfCurrentFlow also bounds stepsView, because setSteps keeps the two
        // lists the same length.
        if (curShowIndex in 0..(stepsOfCurrentFlow.size - 1)) {
            stepsView[curShowIndex].setMode(BaseLivenessStepView.Mode.ACTIVE)
            updateView(stepsOfCurrentFlow[curShowIndex])
        } else {
            ivSelected!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Type codes 1 to 10 map to instruction strings. Any other code, or a null context, yields
     * null, which updateView then writes into the label.
     */
    protected open fun getDetectionName(detectionType: FaceDetectionType): String? {
        if (context != null) {
            val nameRes = when (detectionType.type) {
                1 -> R.string.tv_liveness_detection_neutral
                2 -> R.string.tv_liveness_detection_left_eye_open_closed
                3 -> R.string.tv_liveness_detection_right_eye_open_closed
                4 -> R.string.tv_liveness_detection_mouth_open_closed
                5 -> R.string.tv_liveness_detection_turn_left
                6 -> R.string.tv_liveness_detection_turn_right
                7 -> R.string.tv_liveness_detection_turn_up
                8 -> R.string.tv_liveness_detection_turn_down
                9 -> R.string.tv_liveness_detection_mouth_smile
                10 -> R.string.tv_liveness_detection_eye_open_closed
                else -> return null
            }
            return context!!.getString(nameRes)
        }
        return null
    }

    /**
     * This is an override hook for supplying a custom step view. It needs a non-null context.
     */
    protected open fun getLivenessStepView(): BaseLivenessStepView {
        return BaseLivenessStepView(context!!)
    }

    /**
     * Only codes 1, 5, 6, 7 and 8 have a sound. Every other code returns -1, which callers must
     * treat as having no sound.
     */
    fun getSoundID(detectionType: FaceDetectionType): Int {
        return when (detectionType.type) {
            1 -> R.raw.tv_look_straight
            5 -> R.raw.tv_left_face
            6 -> R.raw.tv_right_face
            7 -> R.raw.tv_face_up
            8 -> R.raw.tv_face_down
            else -> -1
        }
    }

    /**
     * reset, updateView and finishCurrentStep dereference textView and ivSelected with !!. The
     * layout therefore needs tv_step_instruction and iv_selected. A missing liveness_content_view
     * or gesture_image_group is tolerated through ?. calls.
     */
    protected open fun initView() {
        rootView!!.let {
            contentView = it.findViewById(R.id.liveness_content_view)
            gestureImageGroup = it.findViewById(R.id.gesture_image_group)
            textView = it.findViewById(R.id.tv_step_instruction)
            ivSelected = it.findViewById(R.id.iv_selected)
        }

        gestureImageGroup?.visibility = View.INVISIBLE

        applyTheme()
    }

    /**
     * This loads the tv_fade_out animation and attaches it to the root view. It needs context and
     * rootView to be set.
     */
    protected open fun playStartAnimation() {
        val fadeOut = AnimationUtils.loadAnimation(this.context, R.anim.tv_fade_out)
        this.rootView!!.animation = (fadeOut)
    }

    /**
     * This returns the helper to its pre-start state: cursor -1, no steps, gesture group hidden,
     * marker visible and the generic prompt text restored.
     */
    open fun reset() {
        curShowIndex = -1
        stepsView.clear()
        stepsOfCurrentFlow.clear()
        gestureImageGroup?.visibility = View.INVISIBLE
        ivSelected?.visibility = View.VISIBLE

        textView!!.text = context!!.getString(R.string.tv_liveness_detection_prompt)

        contentView?.removeAllViews()
    }

    /**
     * The call replaces any previous flow, because reset runs first. Each step view is themed for
     * its gesture, set to INACTIVE and appended to the row, so visual order equals list order.
     */
    open fun setSteps(steps: List<FaceDetectionType>) {
        reset()
        stepsOfCurrentFlow.addAll(steps)
        for (step in stepsOfCurrentFlow) {
            val stepView = getLivenessStepView()
            setUpResourceForStepView(stepView, step)
            stepView.setMode(BaseLivenessStepView.Mode.INACTIVE)
            contentView?.addView(stepView)
            // The cast relies on addView into the LinearLayout row having given the child
            // LinearLayout params. That assignment only happens when contentView is present.
            val params = stepView.layoutParams as LinearLayout.LayoutParams
            // These margins are raw pixels, unlike borderSize, which is converted from dp.
            params.leftMargin = 10
            params.rightMargin = 10
            stepView.layoutParams = params
            stepsView.add(stepView)
        }
    }

    /**
     * setSteps must already have been called with at least one step, since index 0 of both lists
     * is read directly.
     */
    open fun start() {
        gestureImageGroup?.visibility =
            if (currentScreenTheme.gestureTheme.isHidden) View.INVISIBLE else View.VISIBLE
        playStartAnimation()
        curShowIndex = 0
        stepsView[0].setMode(BaseLivenessStepView.Mode.ACTIVE)
        updateView(stepsOfCurrentFlow[0])
    }

    /**
     * The marker is centred on the active step using that step's current layout. Example: step 100
     * px wide and marker 60 px gives padding 20. With step left 120 and row left 16, the marker
     * slides to translationX 156 over 500 ms. Before layout, widths and positions read as 0.
     */
    protected open fun updateView(detectionType: FaceDetectionType) {
        val view = stepsView[curShowIndex]
        val width = view.width
        val padding = (width - ivSelected!!.width) / 2
        val height = view.height
        val topPadding = (height - ivSelected!!.height) / 2

        // Step positions are relative to the row, so the row's own offset is added to place the
        // marker in the row's parent coordinates.
        val xBias = (contentView?.left ?: 0).toFloat()
        val yBias = (contentView?.top ?: 0).toFloat()

        val animX = ObjectAnimator.ofFloat(ivSelected, "translationX",
            (stepsView[curShowIndex].left + padding + xBias))
        val animY = ObjectAnimator.ofFloat(ivSelected, "translationY",
            (stepsView[curShowIndex].top + topPadding + yBias))
        val animSetXY = AnimatorSet()
        animSetXY.playTogether(animX, animY)
        animSetXY.duration = 500
        animSetXY.start()
        val detectionName = getDetectionName(detectionType)
        textView!!.text = detectionName
    }

    /**
     * The border is 5 dp converted to px. Codes 5, 6, 7, 8 and 1 use the theme-or-fallback setup
     * helpers with a default padding of 0. Any other code gets fixed opposite-face icons with
     * border padding and the rounded background, ignoring the theme.
     */
    protected open fun setUpResourceForStepView(
        stepView: BaseLivenessStepView,
        detectionType: FaceDetectionType
    ) {

        val borderSize = TVGraphicsUtils.pxFromDp(context!!, 5.0F).toInt()
        when (detectionType.type) {
            5 -> setupLeftStepView(stepView, borderSize, 0)
            6 -> setupRightStepView(stepView, borderSize, 0)
            7 -> setupUpStepView(stepView, borderSize, 0)
            8 -> setupDownStepView(stepView, borderSize, 0)
            1 -> setupNeutralStepView(stepView, borderSize, 0)
            else -> {
                stepView.activeIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                    context!!,
                    R.drawable.tv_ic_opposite
                )!!

                stepView.activeDrawableBackground = R.drawable.tv_liveness_image_corner
                // Padding lives on the single iconView, not per mode, so this second identical
                // call simply leaves the same value.
                stepView.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)

                stepView.inactiveIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                    context!!,
                    R.drawable.tv_ic_inactive_opposite
                )!!
                stepView.inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
                stepView.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            }
        }
    }

    /**
     * The pattern matches the other setup helpers. A theme bitmap means no background and default
     * padding, while a null bitmap means a fallback vector, border padding and the rounded
     * background. Since iconView padding is shared, the inactive branch runs last and decides it.
     * Example: active theme image set but inactive one null leaves borderSize padding.
     */
    private fun setupDownStepView(
        view: BaseLivenessStepView,
        borderSize: Int,
        defaultPadding: Int
    ) {
        if (icFaceDown != null) {
            view.activeIcon = icFaceDown!!
            view.activeDrawableBackground = 0
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        } else {
            view.activeIcon =
                TVGraphicsUtils.getBitmapFromVectorDrawable(context!!, R.drawable.tv_ic_down)!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.activeDrawableBackground = R.drawable.tv_liveness_image_corner
        }

        if (icInactiveFaceDown != null) {
            view.inactiveIcon = icInactiveFaceDown!!
            view.iconView?.setPadding(
                defaultPadding,
                defaultPadding,
                defaultPadding,
                defaultPadding
            )
            view.inactiveDrawableBackground = 0
        } else {
            view.inactiveIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                context!!,
                R.drawable.tv_ic_inactive_down
            )!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
        }
    }

    /**
     * This follows the same theme-or-fallback rule for turning left, with tv_ic_left and
     * tv_ic_inactive_left as fallbacks.
     */
    private fun setupLeftStepView(
        view: BaseLivenessStepView,
        borderSize: Int,
        defaultPadding: Int
    ) {
        if (icTurnLeft != null) {
            view.activeIcon = icTurnLeft!!
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            view.activeDrawableBackground = 0
        } else {
            view.activeIcon =
                TVGraphicsUtils.getBitmapFromVectorDrawable(context!!, R.drawable.tv_ic_left)!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.activeDrawableBackground = R.drawable.tv_liveness_image_corner
        }

        if (icInactiveTurnLeft != null) {
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            view.inactiveIcon = icInactiveTurnLeft!!
            view.inactiveDrawableBackground = 0
        } else {
            view.inactiveIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                context!!,
                R.drawable.tv_ic_inactive_left
            )!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
        }
    }

    /**
     * This follows the same rule for looking straight ahead, using icOpposite and
     * icInactiveOpposite with the opposite vector fallbacks.
     */
    private fun setupNeutralStepView(
        view: BaseLivenessStepView,
        borderSize: Int,
        defaultPadding: Int
    ) {
        if (icOpposite != null) {
            view.activeIcon = icOpposite!!
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            view.activeDrawableBackground = 0
        } else {
            view.activeIcon =
                TVGraphicsUtils.getBitmapFromVectorDrawable(context!!, R.drawable.tv_ic_opposite)!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.activeDrawableBackground = R.drawable.tv_liveness_image_corner
        }

        if (icInactiveOpposite != null) {
            view.inactiveIcon = icInactiveOpposite!!
            view.iconView?.setPadding(
                defaultPadding,
                defaultPadding,
                defaultPadding,
                defaultPadding
            )
            view.inactiveDrawableBackground = 0
        } else {
            view.inactiveIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                context!!,
                R.drawable.tv_ic_inactive_opposite
            )!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
        }
    }

    /**
     * This follows the same rule for turning right, with tv_ic_right and tv_ic_inactive_right as
     * fallbacks.
     */
    private fun setupRightStepView(
        view: BaseLivenessStepView,
        borderSize: Int,
        defaultPadding: Int
    ) {
        if (icTurnRight != null) {
            view.activeIcon = icTurnRight!!
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            view.activeDrawableBackground = 0
        } else {
            view.activeIcon =
                TVGraphicsUtils.getBitmapFromVectorDrawable(context!!, R.drawable.tv_ic_right)!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.activeDrawableBackground = R.drawable.tv_liveness_image_corner
        }

        if (icInactiveTurnRight != null) {
            view.inactiveIcon = icInactiveTurnRight!!
            view.iconView?.setPadding(
                defaultPadding,
                defaultPadding,
                defaultPadding,
                defaultPadding
            )
            view.inactiveDrawableBackground = 0
        } else {
            view.inactiveIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                context!!,
                R.drawable.tv_ic_inactive_right
            )!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
        }
    }

    /**
     * This follows the same rule for facing up. Here too the padding set in the inactive branch is
     * the one that remains on iconView.
     */
    private fun setupUpStepView(
        view: BaseLivenessStepView,
        borderSize: Int,
        defaultPadding: Int
    ) {
        if (icFaceUp != null) {
            view.activeIcon = icFaceUp!!
            view.activeDrawableBackground = 0
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        } else {
            view.activeIcon =
                TVGraphicsUtils.getBitmapFromVectorDrawable(context!!, R.drawable.tv_ic_up)!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.activeDrawableBackground = R.drawable.tv_liveness_image_corner
        }

        if (icInactiveFaceUp != null) {
            view.inactiveIcon = icInactiveFaceUp!!
            view.inactiveDrawableBackground = 0
            view.iconView?.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        } else {
            view.inactiveIcon = TVGraphicsUtils.getBitmapFromVectorDrawable(
                context!!,
                R.drawable.tv_ic_inactive_up
            )!!
            view.iconView?.setPadding(borderSize, borderSize, borderSize, borderSize)
            view.inactiveDrawableBackground = R.drawable.tv_liveness_image_corner
        }
    }
}
