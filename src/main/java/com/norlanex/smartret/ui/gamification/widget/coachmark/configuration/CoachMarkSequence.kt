package com.norlanex.smartret.ui.gamification.widget.coachmark.configuration

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfo
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfoToolTip
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkOverlay
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkSkipButton
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CustomBottomLayout
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.listener.CoachMarkListener
import java.util.LinkedList
import java.util.Queue

/**
 * A [CoachMarkSequence] is used to add a sequence of several coach marks on the same screen.
 * Each coach mark of the sequence must be linked to a view contained in the same screen.
 */
class CoachMarkSequence(private val context: Context) {

    /**
     * The configuration of the sequence
     */
    private var config: SequenceConfig? = null

    /**
     * The listener notified when a step of the sequence is shown
     */
    private var listener: CoachMarkListener? = DefaultListener()

    /**
     * Queue of all the builders that are in the sequence
     */
    private val builders: Queue<CoachMarkOverlay.Builder>

    /**
     * Returns the last used builder
     *
     * @return the last used builder
     */
    private var currentBuilder: CoachMarkOverlay.Builder? = null

    /**
     * Returns the last shown overlay
     *
     * @return the last shown overlay
     */
    private var currentOverlay: CoachMarkOverlay? = null

    /**
     * Returns the number of steps in the sequence
     *
     * @return the number of steps in the sequence
     */
    val stepCount: Int
        get() = builders.size

    /**
     * Listener for the skip button that is used when
     * no listener is associated to the skip button.
     */
    private val skipListener = object : CoachMarkSkipButton.OnSkipClickListener {
        override fun onClick(btnSkip: View) {
            (btnSkip.parent as? ViewGroup)?.removeView(btnSkip)

            // Emptying the queue means a later Next or overlay tap only removes the overlay.
            builders.clear()
        }
    }

    private val bottomListener = object : CustomBottomLayout.ClickListener {
        // Removes the overlay from the view it was attached to and empties the queue, which ends
        // the sequence.
        override fun onSkipClick(mOverlay: View?) {
            (mOverlay?.parent as? ViewGroup)?.removeView(mOverlay)
            builders.clear()
        }

        override fun onNextClick(view: View?, mOverlay: CoachMarkOverlay?) {
            // Relies on the bottom layout builder having its overlay set, because null fails here.
            showNextOverlay(mOverlay!!)
        }
    }
    /**
     * Listener for when a steps is complete.
     *
     * It will show the next overlay or, if these are all at an end,
     * it simply removes the current coach mark from the view tree.
     */
    private val overlayListener = object : CoachMarkOverlay.OnOverlayClickListener {
        override fun onOverlayClicked(coachMarkOverlay: CoachMarkOverlay) {
            showNextOverlay(coachMarkOverlay)
        }
    }

    init {
        // FIFO queue, so steps are shown in the order they were added.
        this.builders = LinkedList()
    }

    /**
     * Method that shows the next overlay.
     *
     * @param old the last shown overlay.
     */
    private fun showNextOverlay(old: CoachMarkOverlay) {
        currentOverlay = old
        // One overlay view is reused for every step. Its builder is rewritten with the next step's
        // offset, info and target, and its children are rebuilt, so no second overlay is attached.
        if (builders.isNotEmpty()) {
            currentBuilder = builders.poll()
            if (currentBuilder != null) {
                old.mBuilder.setOffset(currentBuilder!!.offset)
                old.mBuilder.setInfoBuilder(currentBuilder!!.infoBuilder!!)
                // A step with no target view falls back to coordinates. The target is cleared so
                // the previous step's view is not kept.
                if (currentBuilder!!.targetView != null)
                    old.mBuilder.setTargetView(currentBuilder!!.targetView!!)
                else {
                    old.mBuilder.setTargetView(null)
                    old.mBuilder.setCoordinates(currentBuilder!!.coordinates)
                }

                // Children are removed first so the skip button and bottom layout are not added a
                // second time.
                old.removeAllViews()
                old.addSkipButton()
                old.addBottomLayout(currentBuilder!!.offset)
                old.resetBuilderContent()
                // The default listener calls updateCurrent, which copies the info and tooltip
                // builders of currentBuilder onto this overlay again and redraws it.
                listener?.onShown(old, this)
            }
        } else {
            // When the queue is empty the overlay is removed from the view it was attached to.
            (old.parent as? ViewGroup)?.removeView(old)
        }
    }

    /**
     * This method creates a new [CoachMarkOverlay.Builder] based on the
     * configuration of this [CoachMarkSequence]
     * and adds it to the sequence.
     *
     * @param view the view to be overlapped by the coach mark
     * @param info the information to be displayed on the top side of the coach mark
     */
    fun addStepDefault(view: View, info: String) {
        // The offset is the current queue size. Steps added before start get 0, 1, 2 and so on,
        // but start polls one step and lowers the size.
        addStep(view, info, stepCount)
    }

    /**
     * This method creates a new [CoachMarkOverlay.Builder] based on the
     * configuration of this [CoachMarkSequence]
     * and adds it to the sequence.
     *
     * @param view the view to be overlapped by the coach mark
     * @param info the information to be displayed on the top side of the coach mark
     * @param index the offset of the step
     */
    fun addStep(view: View, info: String, index: Int) {


        val builder = CoachMarkOverlay.Builder(context)
        builder.apply {
            setTargetView(view)
            setMargins(5, 5, 5, 5)
            setInfoBuilder(CoachMarkInfo.Builder(context))
            setOffset(index)
            setBottomLayoutBuilder(CustomBottomLayout.Builder(context))
        }

        // If there's a configuration, use it
        config?.let {
            // The text is set after applyConfig, so the step's own text replaces any text from the
            // config.
            builder.infoBuilder!!.apply {
                applyConfig(it)
                setText(info)
            }
            builder.bottomLayoutBuilder!!.apply {
                applyConfig(it)

            }

            if (it.tooltipEnabled) {
                builder.setToolTipBuilder(CoachMarkInfoToolTip.Builder(context))
                if (it.tooltipBuilder != null)
                    builder.toolTipBuilder!!.applyConfig(it)
            }

            // The fallback listener is used only when neither the step's nor the config's bottom
            // builder has one.
            if (builder.bottomLayoutBuilder!!.getListener() == null) {
                if (it.bottomLayoutBuilder.getListener() == null)
                    builder.bottomLayoutBuilder!!.setListener(bottomListener)
            }

        } ?: run {
            builder.infoBuilder!!.setText(info)
        }


        builders.add(builder)
    }

    /**
     * Adds a [CoachMarkOverlay.Builder] to the sequence.
     *
     * @param builder the [CoachMarkOverlay.Builder] to be added
     * @param keepOverlayListener true if the listener of the skip button must be used
     * false otherwise
     */
    fun enqueue(builder: CoachMarkOverlay.Builder, keepOverlayListener: Boolean) {

        // Defaults are filled in only when the builder has no overlay listener. Otherwise its skip
        // and bottom listeners are left as they are.
        if (builder.listener == null) {
            if (keepOverlayListener) {
                builder.setListener(overlayListener)
            }

            if (builder.skipButtonBuilder != null && builder.skipButtonBuilder?.listener == null)
                builder.skipButtonBuilder?.setListener(skipListener)

            if (builder.bottomLayoutBuilder != null && builder.bottomLayoutBuilder?.getListener() == null)
                builder.bottomLayoutBuilder?.setListener(bottomListener)

        }

        builders.add(builder)
    }

    /**
     * Updates the [CoachMarkOverlay] in the current step with the next one.
     */
    fun updateCurrent() {
        // Does nothing until showNextOverlay has run at least once.
        if (currentOverlay != null && currentBuilder != null) {

            currentOverlay!!.mBuilder.apply {
                setInfoBuilder(currentBuilder?.infoBuilder)
                setToolTipBuilder(currentBuilder?.toolTipBuilder)
            }
            currentOverlay!!.invalidate()
        }
    }

    /**
     * This [SequenceConfig] will be used for all the [CoachMarkOverlay]s
     * that will be added to this sequence.
     *
     * @param config the [SequenceConfig] of the sequence
     */
    fun setConfig(config: SequenceConfig) {

        // If the overlays don't already have listeners,
        // set those listeners in the configuration
        val b = config.overlayBuilder
        // Only missing listeners are filled in, so listeners the caller set are kept.
        if (b.listener == null) {
            b.setListener(overlayListener)
        }
        if (config.skipButtonBuilder.listener == null) {
            config.skipButtonBuilder.setListener(skipListener)
        }

        if (config.bottomLayoutBuilder.getListener() == null) {
            config.bottomLayoutBuilder.setListener(bottomListener)
        }


        this.config = config
    }

    /**
     * A [CoachMarkSequence] is used to add a sequence of several coach marks on the same
     * screen, to a specified view.
     *
     * @param view view where the overlay needs to be placed
     */
    fun start(view: ViewGroup?) {
        if (builders.size > 0) {
            val bs = builders.size
            // bs is read before poll, so the tab count includes the step shown first. For example,
            // with 4 queued steps there are 4 tabs and 3 steps stay queued.
            val builder = builders.poll()
            builder.bottomLayoutBuilder?.setTabCount(bs)
            // With no view the overlay goes on the activity's decor view. The skip and
            // end-of-sequence handlers remove it from whichever view it was attached to.
            if (view == null) {
                val v = builder.build()
                v.attachTo((context as Activity).window.decorView as ViewGroup)
            } else {
                builder.build().attachTo(view)
            }
        }
    }

    /**
     * Default listener that refreshes the shown coach mark with the current step.
     */
    class DefaultListener : CoachMarkListener
}
