/*
 * Declares an internal lambda that does nothing when invoked, usable as a default callback.
 */
package com.norlanex.smartret.ui

internal val onPositiveButtonClicked: () -> Unit = {}
