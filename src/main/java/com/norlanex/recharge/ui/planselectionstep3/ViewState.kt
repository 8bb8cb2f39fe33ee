/*
 * Sealed MVI view states for this screen: idle, a loading flag, an email check result and an error
 * message, plus AccessRemoved declared separately.
 */
package com.norlanex.recharge.ui.planselectionstep3

import com.norlanex.core.base.mvibase.ViewState as MviViewState

sealed class ViewState:MviViewState{
    object Idle : ViewState()

    data class Loading(val isLoading: Boolean) : ViewState()

    data class IsEmailValid(val emailStatus: String) : ViewState()

    class ShowErrorMessage protected constructor() : ViewState() {
        var errorMessage: String? = null
            private set

        /**
         * Equality compares only errorMessage, so two instances with the same message, or both
         * null, are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowErrorMessage) return false
            return errorMessage == other.errorMessage
        }

        override fun hashCode(): Int = errorMessage!!.hashCode()

        override fun toString(): String = "ShowErrorMessage(errorMessage=$errorMessage)"
    }
}
