package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

/** Which way a tooltip's pointer faces. */
enum class Orientation {
    UP, DOWN, LEFT, RIGHT
}
