/*
 * Sets a view's visibility (hide uses GONE, so no layout space stays reserved) or its enabled
 * flag.
 */
package com.norlanex.ekyc.util

import android.view.View

fun View.show() { visibility = View.VISIBLE }

fun View.hide() { visibility = View.GONE }

fun View.enable() { isEnabled = true }
fun View.disable() { isEnabled = false }
