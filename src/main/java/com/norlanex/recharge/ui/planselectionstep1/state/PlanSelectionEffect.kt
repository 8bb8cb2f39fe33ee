package com.norlanex.recharge.ui.planselectionstep1.state

import com.norlanex.core.base.mvibase.ViewState

/**
 * Loading and error states for the plan selection screen.
 */
sealed class PlanSelectionEffect : ViewState {
    data class Loading(val isLoading: Boolean) : PlanSelectionEffect()
    /**
     * The message is private, so other code can compare instances but cannot read the text back.
     */
    data class ShowErrorMessage(private val errorMessage: String) : PlanSelectionEffect()
}
