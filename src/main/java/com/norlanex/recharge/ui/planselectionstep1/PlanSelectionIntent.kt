/*
 * Lists the actions the plan selection screen sends as MviIntent values: objects for actions that
 * carry no data, and data classes for actions that carry an MRP string or an eshop best offer.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.core.base.mvibase.MviIntent
import com.norlanex.recharge.data.models.RechargeEShopOffers

sealed class PlanSelectionIntent : MviIntent
{
    object LoadOffers : PlanSelectionIntent()
    object RefreshOffers : PlanSelectionIntent()
    data class FindUpselling(val mrp: String) : PlanSelectionIntent()
    data class FindAddOnList(val mrp: String?) : PlanSelectionIntent()
    data class EshopTransform(val eshopOffer: RechargeEShopOffers.Offers.BestOffer, val category: String) : PlanSelectionIntent()
    data class IRTransform(val eshopOffer: RechargeEShopOffers.Offers.BestOffer) : PlanSelectionIntent()
    object DismissSelection : PlanSelectionIntent()
}
