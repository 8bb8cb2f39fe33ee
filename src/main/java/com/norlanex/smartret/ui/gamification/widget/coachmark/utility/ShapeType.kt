package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

/** Whether the highlight is drawn inside or around its target. */
enum class ShapeType {
    INSIDE, OUTSIDE
}
