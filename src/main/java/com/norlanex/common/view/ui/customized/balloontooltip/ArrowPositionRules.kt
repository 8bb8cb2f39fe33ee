package com.norlanex.common.view.ui.customized.balloontooltip

/** Where the arrow's position is measured from: the balloon or the anchor view. */
enum class ArrowPositionRules {
    ALIGN_BALLOON,
    ALIGN_ANCHOR
}
