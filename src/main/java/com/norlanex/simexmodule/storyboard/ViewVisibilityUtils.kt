package com.norlanex.simexmodule.storyboard

import android.graphics.Rect
import android.view.View
import java.util.Stack

// Percentage (0-99) of the view's height that is currently visible
fun getVisiblePercent(view: View): Int {
    val rect = Rect()
    // A view that is not VISIBLE counts as 0%, which also avoids dividing by zero.
    val height = if (view.visibility != View.VISIBLE) 0 else view.height
    if (height == 0) return 0

    return if (view.getLocalVisibleRect(rect)) {
        val finalPercent = when {
            // Example: height 200, rect.top 50 gives (150 * 100) / 200 = 75.
            isTopClipped(rect) -> ((height - rect.top) * 100) / height
            isBottomClipped(rect, height) -> (rect.bottom * 100) / height
            else -> 100
        }
        // A fully visible view reports 99, so results stay within 0 to 99.
        if (finalPercent == 100) finalPercent - 1 else finalPercent
    } else {
        0
    }
}

private fun isTopClipped(rect: Rect): Boolean = rect.top > 0
private fun isBottomClipped(rect: Rect, height: Int): Boolean = rect.bottom in 1..<height

// Returns the pair at the given index, or null if there is none
fun Stack<Pair<String, View?>>.getPairAt(index: Int): Pair<String, View?>? {
    // Any out-of-range index, such as -1 or size, yields null instead of throwing.
    return try {
        this[index]
    } catch (e: Exception) {
        null
    }
}
