/*
 * Extension shortcuts that show or remove a view from layout, enable or disable it, and underline
 * a TextView's text.
 */
package com.norlanex.activation.voda.util

import android.graphics.Paint
import android.view.View
import android.widget.TextView

public fun View.show() {
    visibility = View.VISIBLE
}

public fun View.hide() {
    visibility = View.GONE
}

public fun View.enable() {
    isEnabled = true
}

public fun View.disable() {
    isEnabled = false
}

/**
 * OR adds the underline bit and keeps any paint flags already set, where assigning the flag alone
 * would clear them.
 */
fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
