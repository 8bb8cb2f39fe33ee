/*
 * Builds a bottom bar for a coach mark with next and skip buttons and a tab strip that shows how
 * far the steps have progressed. The Builder holds the tab count, the selected tab, the overlay
 * and the click listener, and create() passes the Builder itself into the constructor. The
 * constructor inflates the layout and wires everything from the Builder at once. So set the tab
 * values before create(), and set the listener and overlay before either button is clicked.
 */
package com.norlanex.smartret.ui.gamification.widget.coachmark.components

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.tabs.TabLayout
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.widget.coachmark.configuration.SequenceConfig

class CustomBottomLayout(context: Context, builder: Builder) : RelativeLayout(context), Cloneable {

    /**
     * Stores views by resource id so the tab layout is looked up once rather than on each loop
     * pass.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var nextButton: Button? = null
    private var skipButton: Button? = null

    init {
        this.setup(context, builder)
    }

    private fun setup(context: Context, builder: Builder) {
        val v: View = LayoutInflater.from(context).inflate(R.layout.custom_bottom_layout, this)

        nextButton = v.findViewById(com.norlanex.rv.R.id.btnNext)
        skipButton = v.findViewById(R.id.btnSkip)

        nextButton!!.setOnClickListener {
            onNextClicked(builder, this, it)
        }
        skipButton!!.setOnClickListener { onSkipClicked(builder, it) }
        // Adds one tab per step, so a tab count of 3 gives tabs 0 to 2. Child 0 of the TabLayout
        // is the strip of tab views, and child i of that strip is the tab just added.
        for (i in 0 until builder.getTabCount()) {
            (findCachedView(R.id.tabLayout) as TabLayout).addTab((findCachedView(R.id.tabLayout) as TabLayout).newTab())
            val tabStrip = (findCachedView(R.id.tabLayout) as TabLayout).getChildAt(0) as LinearLayout
            // Tabs only show progress, so touches on them are consumed
            tabStrip.getChildAt(i).setOnTouchListener { touchedView: View, event: MotionEvent ->
                onTabTouch(
                    touchedView,
                    event
                )
            }
        }
        // getTabAt gives null for an index outside the tabs, for example 5 with 3 tabs, and then
        // no tab is selected.
        val tab = (findCachedView(R.id.tabLayout) as TabLayout).getTabAt(builder.getSelectedTab())
        tab?.select()
    }

    private fun onNextClicked(
        builder: Builder,
        layout: CustomBottomLayout,
        view: View
    ) {
        // Needs both the Builder's listener and its overlay to be set; the !! operators throw if
        // either is null.
        builder.buttonListener!!.onNextClick(layout.nextButton, builder.getOverlay()!!)
    }

    private fun onSkipClicked(builder: Builder, view: View) {
        builder.buttonListener!!.onSkipClick(builder.getOverlay())
    }

    /**
     * Returning true consumes every touch, so tapping a tab never changes the selection.
     */
    private fun onTabTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    fun findCachedView(resId: Int): View? {
        // If the id is not found, the non-local return gives null and stores nothing, so a later
        // call searches again.
        return viewCache.getOrPut(resId) {
            findViewById(resId) ?: return null
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the view cache and button references.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * A [CustomBottomLayout.Builder] is used to configure the appearance of bottom layout
     */
    class Builder(private val context: Context) : Cloneable {
        private var overlay: CoachMarkOverlay? = null
        var buttonListener: ClickListener? = null
            private set

        fun getListener(): ClickListener? {
            return buttonListener
        }

        /**
         * With the default 0 there are no tabs, so selecting tab 0 finds nothing.
         */
        private var tabCount: Int = 0
        private var selectedTab: Int = 0

        fun create(): CustomBottomLayout {
            return CustomBottomLayout(context, this)
        }

        public override fun clone(): Any {
            return super.clone()
        }

        fun applyConfig(mSequenceConfig: SequenceConfig) {
            mSequenceConfig.bottomLayoutBuilder
        }

        fun getOverlay(): CoachMarkOverlay? {
            return overlay
        }

        fun setOverlay(coachMarkOverlay: CoachMarkOverlay) {
            overlay = coachMarkOverlay
        }

        fun getTabCount(): Int {
            return tabCount
        }

        fun getSelectedTab(): Int {
            return selectedTab
        }

        /**
         * These setters return the Builder so calls can be chained before create().
         */
        fun setListener(listener: ClickListener?): Builder {
            buttonListener = listener
            return this
        }

        fun setTabCount(count: Int): Builder {
            tabCount = count
            return this
        }

        fun setSelectedTab(index: Int): Builder {
            selectedTab = index
            return this
        }
    }

    /**
     * Internal interface to handle click events
     */
    interface ClickListener {
        fun onNextClick(view: View?, mOverlay: CoachMarkOverlay?)
        fun onSkipClick(mOverlay: View?)
    }
}
