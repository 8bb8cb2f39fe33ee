package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.CustomerInfoModel

/**
 * Reached with exceptionCode "1000" and rvAllow "Y" when the circle has RV eKYC disabled, so every
 * result ends up on this path.
 */
internal suspend fun MsisdnCustomerInfoViewModel.handleRvEkycEligibilityDetailsResponse(
    rvEligibility: RvEligibilityModel?,
    customerInfo: CustomerInfoModel
) {
    if (rvEligibility != null) {
        if (CommonUtils.isValidString(rvEligibility.exceptionCode)) {
            // exceptionCode must match "1000" exactly, but rvAllow accepts "y" as well as "Y".
            if (rvEligibility.exceptionCode.equals("1000") && CommonUtils.isValidString(rvEligibility.rvAllow) &&
                rvEligibility.rvAllow.equals("Y", true)
            ) {
                val simexFee = this.simExCustomer.simexFees
                // The balance is fetched before the branches because every navigation event
                // carries it, even when no balance check runs.
                val posBalance = invokeGetPosBalance()
                if (CommonUtils.isValidString(customerInfo.brand)) {
                    // roaming or postpaid customers skip the POS balance check
                    if (!this.simExCustomer.isCustInRoaming && !this.simExCustomer.contractType.equals("Postpaid", true)) {
                        // A CPOS cash entity continues to the service request even when the
                        // balance does not cover the fee.
                        if (!invokeIsPosBalanceValid(simexFee, posBalance) && !EntityUtils.isCposCashEntity()) {
                            getEffectChannel().send(UiEvent.RvEkycNavigation(true, simexFee, posBalance, false))
                        } else {
                            invokeCallGetServiceRequest(simExCustomer.msisdn)
                        }
                    } else {
                        getEffectChannel().send(UiEvent.RvEkycNavigation(false, simexFee, posBalance, false))
                    }
                } else {
                    // A blank brand sends isEligible true, unlike the other navigation events.
                    getEffectChannel().send(UiEvent.RvEkycNavigation(false, simexFee, posBalance, true))
                }
            } else {
                getEffectChannel().send(UiEvent.ShowMessage(mApplication.getString(R.string.simex_not_allowed_due_to_rv_ekyc)))
            }
        } else {
            getEffectChannel().send(UiEvent.ShowError(mApplication.getString(R.string.message_data_validation)))
        }
    } else {
        getEffectChannel().send(UiEvent.ShowError(mApplication.getString(R.string.message_data_validation)))
    }
    // Sent after every branch, including failures, so the loader always closes.
    getEffectChannel().send(UiEvent.LoadingState(false))
}
