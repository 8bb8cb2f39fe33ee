/*
 * Built by eshopOffersState only when the exception code is "1000".
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers

data class EShopOffersSuccess(val eShopOffers: RechargeEShopOffers?) : PlanSelectionState()
