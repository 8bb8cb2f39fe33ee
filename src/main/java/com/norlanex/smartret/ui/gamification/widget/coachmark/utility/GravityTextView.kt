package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

/** How an info box's text lines up. */
enum class GravityTextView {
    START, END, CENTER, CENTER_LEFT, CENTER_RIGHT
}
