package com.norlanex.smartret.ui.gamification.widget.coachmark.configuration

import android.content.Context
import android.graphics.drawable.Drawable
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfo
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfoToolTip
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkOverlay
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkSkipButton
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CustomBottomLayout
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Gravity
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.GravityTextView

/**
 * A [SequenceConfig] is used to configure [CoachMarkOverlay]s, [CoachMarkInfo]s,
 * [CoachMarkInfoToolTip]s, [CoachMarkSkipButton]s and [CustomBottomLayout] added
 * to a [CoachMarkSequence]
 */
class SequenceConfig(private val mContext: Context) {
    /**
     * The builder used to build the overlays
     */
    val overlayBuilder = CoachMarkOverlay.Builder(mContext)

    /**
     * The builder used to build all the skip buttons on the steps of the
     * [CoachMarkSequence]
     */
    val skipButtonBuilder = CoachMarkSkipButton.Builder(mContext)

    /**
     * The builder used to build all the bottom layout on the steps of the
     * [CoachMarkSequence]
     */
    val bottomLayoutBuilder = CustomBottomLayout.Builder(mContext)

    /**
     * The builder used to build all the infos on the steps of
     * the [CoachMarkSequence]
     */
    val infoBuilder = CoachMarkInfo.Builder(mContext)

    /**
     * The builder used to build the tooltip on the steps of
     * the [CoachMarkSequence]
     */
    var tooltipBuilder: CoachMarkInfoToolTip.Builder? = null
        /**
         * When tooltipEnabled is true and this is non-null, CoachMarkSequence.addStep applies this
         * config to each step's tooltip builder.
         */
        private set

    /**
     * Whether or not each [CoachMarkInfo] contain a tooltip
     *
     * @return True if each [CoachMarkInfo] contains a tooltip,
     * false otherwise
     */
    var tooltipEnabled: Boolean = false
        /**
         * Read by CoachMarkSequence.addStep: when true, each step gets its own tooltip builder.
         */
        private set

    /**
     * Sets the [Gravity] of the info widgets in all the [CoachMarkOverlay]s.
     * The [Gravity] is based on the position of the target.
     *
     * @param gravity the [Gravity] to be set
     * @return This sequence config for chaining configuration calls
     */
    fun setGravity(gravity: Gravity): SequenceConfig {
        // Applies to every info built from this config, placed relative to its target.
        infoBuilder.setGravity(gravity)
        return this
    }

    /**
     * Sets the [Drawable] that will be displayed next to the text of the infos attached
     * to all the [CoachMarkOverlay]s. The [Drawable] will be put at the [Gravity.START]
     * of the info text.
     *
     * @param drawable the [Drawable] to be set on the info
     * @return This sequence config for chaining configuration calls
     */
    fun setInfoDrawable(drawable: Drawable?): SequenceConfig {
        infoBuilder.setDrawable(drawable)
        // The position is always reset to START, replacing any position set earlier on
        // infoBuilder.
        infoBuilder.setDrawablePosition(Gravity.START)
        return this
    }

    /**
     * Sets the text [Gravity] of the infos that will be built
     * for all the [CoachMarkOverlay]s.
     *
     * @param type the [GravityTextView] of the text view
     * @return This sequence config for chaining configuration calls
     */
    fun setTextGravity(type: GravityTextView): SequenceConfig {
        // Aligns the text inside the info view, while setGravity places the info relative to its
        // target.
        infoBuilder.setTextGravity(type)
        return this
    }

    /**
     * Specifies the margins of the infos that will be used by
     * all the [CoachMarkOverlay]s. This method is just a
     * wrapper for [CoachMarkInfo.Builder.setMarginDp].
     *
     * @param left the left margin in DP
     * @param top the top margin in DP
     * @param right the right margin in DP
     * @param bottom the bottom margin in DP
     * @return This sequence config for chaining configuration calls
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int): SequenceConfig {
        // Despite the method name, the values are set as the info's margins, not its padding.
        infoBuilder.setMarginDp(left, top, right, bottom)
        return this
    }
}
