package com.norlanex.simexmodule.storyboard

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * Keeps the window secure (no screenshots or recordings) while a step that holds customer data,
 * one registered through addTagViewPair, is the most visible one in the storyboard.
 */
class ScreenSecurityManager(private val activity: Activity) {

    private val secureTags = mutableSetOf<String>()

    fun addTagViewPair(pair: Pair<String, View?>) {
        secureTags.add(pair.first)
    }

    fun applySecureFlagFor(pair: Pair<String, View?>) {
        if (secureTags.contains(pair.first)) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun removeFragmentTag(tag: String) {
        secureTags.remove(tag)
    }

    fun clearTagViewPairs() {
        secureTags.clear()
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
