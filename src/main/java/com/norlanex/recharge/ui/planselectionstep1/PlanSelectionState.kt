package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.recharge.data.models.RechargeBestOffer

sealed class PlanSelectionState : ViewState
{

    data class Loading(val isLoading:Boolean):PlanSelectionState()
    data class OnAddOnList(val addonList:List<RechargeBestOffer.BestOffer>):PlanSelectionState()
    // errorMessage must be set before equals, hashCode or toString run, or reading it throws
    // UninitializedPropertyAccessException.
    class ShowErrorMessage protected constructor() : PlanSelectionState() {
        lateinit var errorMessage: String

        override fun equals(other: Any?): Boolean {
            // The identity check comes first, so an instance equals itself even before
            // errorMessage is set.
            if (this === other) return true
            if (other !is ShowErrorMessage) return false
            return errorMessage == other.errorMessage
        }

        override fun hashCode(): Int = errorMessage.hashCode()

        override fun toString(): String = "ShowErrorMessage(errorMessage=$errorMessage)"
    }
    // upselling is nullable, so a null offer is a valid state.
    data class OnUpselling(val upselling : RechargeBestOffer.BestOffer ?) :PlanSelectionState()
    data class OnEshopTransform(val offer: RechargeBestOffer.BestOffer):PlanSelectionState()
    data class OnIRTransform(val offer: RechargeBestOffer.BestOffer):PlanSelectionState()
    data class ShowErrorDialogue(val errorMessage:String) : PlanSelectionState()
}
