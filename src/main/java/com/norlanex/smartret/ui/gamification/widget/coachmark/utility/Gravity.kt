package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

/** Where an info box or its drawable sits against its target. */
enum class Gravity {
    TOP, BOTTOM, START, END, CENTER
}
