/*
 * Success state for the customer offer validity check, holding a nullable model.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel

data class CustomerOfferValiditySuccess(val rechargeCustomerOfferValidityModel: RechargeCustomerOfferValidityModel?) : PlanSelectionState()
