package com.norlanex.common.view.common

import android.view.View

/**
 * Handles show/hide functionality for views
 */

object ViewVisibilityHelper {
    /**
     * Member extension: callable only within this object's scope, e.g. with(ViewVisibilityHelper).
     */
    fun View.hide() {
        visibility = View.GONE
    }

    fun View.show() {
        visibility = View.VISIBLE
    }
}
