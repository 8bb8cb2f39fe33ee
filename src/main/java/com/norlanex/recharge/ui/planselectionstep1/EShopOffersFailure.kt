/*
 * Built by eshopOffersState when the exception code is not "1000".
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers

data class EShopOffersFailure(val eShopOffers: RechargeEShopOffers?) : PlanSelectionState()
