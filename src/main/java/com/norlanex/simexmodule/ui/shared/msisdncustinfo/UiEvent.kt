/*
 * Closed set of UI outcomes, so a when over it can be exhaustive.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo

sealed class UiEvent {
    class Refreshing(val refreshing: Boolean) : UiEvent()
    /**
     * ClearState and NoOp carry no data, so each is a single object.
     */
    object ClearState : UiEvent()
    object NoOp : UiEvent()
    class LoadingState(val loading: Boolean) : UiEvent()
    class ShowMessage(val message: String) : UiEvent()
    class ShowError(val message: String) : UiEvent()
    class RvEkycNavigation(val isAllowFor:Boolean, val retEntitySimexFee:String,val balance:Double, val isEligible: Boolean) : UiEvent()
}
