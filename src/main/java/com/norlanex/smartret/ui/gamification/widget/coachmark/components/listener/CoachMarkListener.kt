package com.norlanex.smartret.ui.gamification.widget.coachmark.components.listener

import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkOverlay
import com.norlanex.smartret.ui.gamification.widget.coachmark.configuration.CoachMarkSequence

/**
 * To add custom behavior when a coach mark is shown
 */
interface CoachMarkListener {
    /**
     * Method that is invoked when a [CoachMarkOverlay] is displayed on the screen.
     *
     * @param coachMark the [CoachMarkOverlay] that was displayed.
     * @param coachMarkSequence the sequence the coach mark belongs to.
     */
    fun onShown(coachMark: CoachMarkOverlay, coachMarkSequence: CoachMarkSequence) {
        // Update the CoachMark with the info of the next CoachMark
        coachMarkSequence.updateCurrent()
    }
}
