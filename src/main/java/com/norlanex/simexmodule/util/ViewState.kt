/*
 * Screen states for UI observers. All but ErrorState are singleton objects, and ErrorState alone
 * carries data: a message to show.
 */
package com.norlanex.simexmodule.util

sealed class ViewState {
    object Unknown : ViewState()
    object Initial : ViewState()
    object Ready : ViewState()
    object Cancelled : ViewState()
    object Stopped : ViewState()
    object Paused : ViewState()
    object Closed : ViewState()
    object Dismissed : ViewState()
    object Disabled : ViewState()
    object Empty : ViewState()
    object Hidden : ViewState()
    object Refreshing : ViewState()
    class ErrorState(val message: String) : ViewState()
}
