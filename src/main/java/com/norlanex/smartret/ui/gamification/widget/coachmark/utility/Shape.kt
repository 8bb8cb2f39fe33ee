package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

/** The outline of a highlight or tooltip pointer. */
enum class Shape {
    BOX, CIRCLE, TRIANGLE
}
