/*
 * Tracks which registered fragment view is most visible inside a NestedScrollView and reports its
 * tag together with the tags of its neighbours in registration order. Fragments are registered
 * with addFragment, which stores a tag-view pair in fragmentStack and, when enabled and the
 * fragment is a MarkerListener, passes the pair to a ScreenSecurityManager. Each scroll event
 * filters the stack by visible percentage and then runs a 100 ms debounced coroutine that picks
 * the winner and sets the three tags. The remove and scroll methods look pairs up by tag in the
 * same stack.
 */
package com.norlanex.simexmodule.storyboard

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.norlanex.core.listener.MarkerListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Stack

/**
 * listenerEnabled gates every applySecureFlagFor and addTagViewPair call, but the clear and remove
 * methods call the manager regardless of it.
 */
class ScrollManager(
    private val mScrollViewContainer: NestedScrollView,
    private val activity: Activity,
    private val listenerEnabled: Boolean,

    ) {

    // Stores tag-view pairs in the order they are added (not scroll positions)
    private val fragmentStack = Stack<Pair<String, View?>>()

    // Minimum percentage of fragment view that must be visible to be considered for ordering
    private val minVisiblePercent = 20

    // Tag of the fragment most visible in the viewport
    private var visibleFragmentTag = ""

    /**
     * Tag of the pair just before the visible one in fragmentStack, or null when the visible pair
     * is first.
     */
    private var previousFragmentTag : String? = ""

    /**
     * Tag of the pair just after the visible one, or null when the visible pair is last.
     */
    private var nextFragmentTag : String? = ""

    // Callback receiving the previous, visible and next fragment tags after a scroll
    private var visibilityChangedCallback: (ArrayList<String?>) -> Unit = {}

    /**
     * Created on first access and then reused for every call on this manager.
     */
    private val listenerLazy by lazy { ScreenSecurityManager(activity) }

    /**
     * Shared out-parameter for the getLocalVisibleRect check in onScrollChanged; getVisiblePercent
     * uses its own Rect.
     */
    private val visibleRect = Rect()

    /**
     * Replaces any scroll listener already set on the container.
     */
    init {
        // Attach scroll listener to track visibility changes
        mScrollViewContainer.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }



    // Called on scroll to check visibility and update the current/below fragment tags
    private var scrollJob: Job? = null
    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Keeps pairs with a non-null view that is at least 20% visible; for example, a 500 px
        // view with rect.top 300 gives (500-300)*100/500 = 40 and is kept, while top 450 gives 10
        // and is dropped.
        val visibilityMap = fragmentStack.filter {
            it.second?.let { view ->
                view.getLocalVisibleRect(visibleRect) &&
                        getVisiblePercent(view) >= minVisiblePercent
            } == true
        }
        // When nothing qualifies, no job is started and the stored tags stay unchanged.
        if(visibilityMap.isNotEmpty()){
            // Cancelling the pending job on every event means only the last scroll within 100 ms
            // reaches the callback.
            scrollJob?.cancel()
            scrollJob = MainScope().launch{
                // Wait briefly so only the settled scroll position is evaluated
                delay(100)
                // Re-checks membership because pairs may be removed during the delay, and
                // recomputes percentages at the settled position; on a tie maxByOrNull keeps the
                // earliest registered pair.
                val maxEntries = visibilityMap.filter { it in fragmentStack }.maxByOrNull { entry -> entry.second?.let { getVisiblePercent(it) } ?: -1 } ?: return@launch

                if(visibleFragmentTag.isNullOrEmpty() || visibleFragmentTag != maxEntries.first){
                    visibleFragmentTag = maxEntries.first
                }
                // Pair equality compares both tag and view, so this finds the entry just selected.
                val maxFragPos = fragmentStack.indexOf(maxEntries)
                // getPairAt returns null for index -1 or size, so the first and last pairs get a
                // null neighbour.
                nextFragmentTag = fragmentStack.getPairAt(maxFragPos + 1)?.first
                previousFragmentTag = fragmentStack.getPairAt(maxFragPos - 1)?.first

                val finalReturn = arrayListOf<String?>(previousFragmentTag, visibleFragmentTag, nextFragmentTag)

                if(listenerEnabled) listenerLazy.applySecureFlagFor(maxEntries)

                visibilityChangedCallback(finalReturn)
            }
        }

    }

    /**
     * A tag already present is ignored, and fragment.view is read now, so calling this before the
     * fragment has a view stores null and that entry is never considered visible.
     */
    fun addFragment(fragment: Fragment, fragmentTag: String) {

        if(fragmentStack.firstOrNull { it.first == fragmentTag } == null){
            val pair = Pair(fragmentTag, fragment.view)
            fragmentStack.add(pair)

            if(listenerEnabled && fragment is MarkerListener)  {
                listenerLazy.addTagViewPair(pair)

                // Only the very first registered pair gets the flag here; later pairs get it when
                // they win a scroll check.
                if(fragmentStack.size == 1) {
                    listenerLazy.applySecureFlagFor(pair)
                }
            }
        }
    }

    // Clear all fragment pairs
    fun clearFragments() {
        fragmentStack.clear()
        listenerLazy.clearTagViewPairs()
    }


    fun removeExceptTag(fragmentTag: String, onRemoved: (List<String>) -> Unit = {}) {

        val removedTags = mutableListOf<String>()
        // The filtered copy is iterated, so removing from fragmentStack inside the loop is
        // allowed.
        val toRemove = fragmentStack.filter { it.first != fragmentTag }

        for (item in toRemove) {
            listenerLazy.removeFragmentTag(item.first)
            fragmentStack.remove(item)
            removedTags.add(item.first)
        }

        if (removedTags.isNotEmpty()) {
            // Tags are reported in registration order, and the callback is skipped when nothing
            // was removed.
            onRemoved(removedTags)
        }
    }


    fun removeExceptTags(fragmentTagList: List<String>, onRemoved: (List<String>) -> Unit = {}) {

        val removedTags = mutableListOf<String>()
        // An empty fragmentTagList removes every pair.
        val toRemove = fragmentStack.filter { !fragmentTagList.contains(it.first) }

        for (item in toRemove) {
            listenerLazy.removeFragmentTag(item.first)
            fragmentStack.remove(item)
            removedTags.add(item.first)
        }

        if (removedTags.isNotEmpty()) {
            onRemoved(removedTags)
        }
    }


    // Scroll smoothly to the bottom of the target fragment
    fun animateScrollToFragment(fragmentTag: String) {
        val targetTop = fragmentStack.firstOrNull { it.first == fragmentTag }?.second
        if (targetTop != null) {
            // Uses the view's bottom coordinate within its parent directly as the scroll offset.
            ObjectAnimator.ofInt(mScrollViewContainer, "scrollY", targetTop.bottom)
                .setDuration(800)
                .start()
        }
    }

    // Scroll to the top of the target fragment
    fun jumpToFragment(fragmentTag: String) {
        val targetTop = fragmentStack.firstOrNull { it.first == fragmentTag }?.second
        if (targetTop != null) {
            val scrollY = targetTop.top
            mScrollViewContainer.smoothScrollTo(0, scrollY)
        }
    }
}
