/*
 * Defines the view states of the plan selection screen as one sealed hierarchy, so a when over it
 * can be exhaustive; the result classes in their own files extend it too. The companion factories
 * turn each outcome, such as a best-offer reply, an eshop offer list or a chosen offer, into its
 * state. The two transform lambdas build OnEshopTransform and OnIRTransform in the same way.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import com.norlanex.recharge.data.models.RechargeEShopOffers

sealed class PlanSelectionState : ViewState
{

    data class Loading(val isLoading:Boolean):PlanSelectionState()
    data class OnAddOnList(val addonList:List<RechargeBestOffer.BestOffer>?):PlanSelectionState()
    // Has no public constructor, and its error text is set after construction; equals, hashCode
    // and toString all read errorMessage, so calling any of them before it is assigned throws
    // UninitializedPropertyAccessException.
    class ShowErrorMessage protected constructor() : PlanSelectionState() {
        lateinit var errorMessage: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowErrorMessage) return false
            return errorMessage == other.errorMessage
        }

        override fun hashCode(): Int = errorMessage.hashCode()

        override fun toString(): String = "ShowErrorMessage(errorMessage=$errorMessage)"
    }
    data class OnUpselling(val upselling : RechargeBestOffer.BestOffer ?) :PlanSelectionState()
    data class OnEshopTransform(val offer: RechargeBestOffer.BestOffer):PlanSelectionState()
    data class OnIRTransform(val offer: RechargeBestOffer.BestOffer):PlanSelectionState()
    data class ShowErrorDialogue(val errorMessage:String) : PlanSelectionState()

    // The states the view model posts, by what happened.
    companion object {
        fun bestOfferSuccess(offer: RechargeBestOffer): PlanSelectionState = BestOfferSuccess(offer)
        fun bestOfferError(offer: RechargeBestOffer): PlanSelectionState = BestOfferFailure(offer)
        // A fly text is a message from the server that the retailer must read.
        fun bestOfferFlyText(offer: RechargeBestOffer): PlanSelectionState = ShowErrorDialogue(offer.exceptionMsg.orEmpty())
        fun customerOfferValiditySuccess(model: RechargeCustomerOfferValidityModel): PlanSelectionState =
            CustomerOfferValiditySuccess(model)
        fun customerOfferValidityFailure(model: RechargeCustomerOfferValidityModel): PlanSelectionState =
            CustomerOfferValidityFailure(model)
        /**
         * An exceptionCode of "1000" gives EShopOffersSuccess, and any other code gives
         * EShopOffersFailure; both keep the whole offers object.
         */
        fun eshopOffersState(offers: RechargeEShopOffers): PlanSelectionState =
            if (offers.exceptionCode == "1000") EShopOffersSuccess(offers) else EShopOffersFailure(offers)
        fun addOnListState(addonList: List<RechargeBestOffer.BestOffer>): PlanSelectionState = OnAddOnList(addonList)
        fun findUpsellingState(offer: RechargeBestOffer.BestOffer?): PlanSelectionState = OnUpselling(offer)
        fun eshopState(offer: RechargeBestOffer.BestOffer): PlanSelectionState = OnEshopTransform(offer)
        fun internationalRoamingState(offer: RechargeBestOffer.BestOffer): PlanSelectionState = OnIRTransform(offer)
    }
}
