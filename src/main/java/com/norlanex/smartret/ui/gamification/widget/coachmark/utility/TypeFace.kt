package com.norlanex.smartret.ui.gamification.widget.coachmark.utility

/** Font style of an info box's text. */
enum class TypeFace {
    NORMAL
}
