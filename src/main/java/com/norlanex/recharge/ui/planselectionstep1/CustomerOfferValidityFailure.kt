package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel

/**
 * The model is nullable here, though CustomerOfferValidityFailureLambda always passes a
 * non-null one.
 */
data class CustomerOfferValidityFailure(val rechargeCustomerOfferValidityModel: RechargeCustomerOfferValidityModel?) : PlanSelectionState()
