package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.CustomerInfoModel
import com.norlanex.simexmodule.util.Result2

// handles each result of the customer lookup
internal suspend fun MsisdnCustomerInfoViewModel.handleLookupCustomerDetailsResult(
    msisdn: String,
    result: Result2<CustomerInfoModel>
) {
    // The loader is cleared first. Later steps may open their own loader or send their own events.
    getEffectChannel().send(UiEvent.LoadingState(false))
    if (result.value != null) {
        invokeMapCustomerInfo(result.value, msisdn)
        // Without a circle ID, the eKYC check is skipped and the customer is reported as not
        // valid.
        if (!CommonUtils.isValidString(result.value.circleId)) {
            getEffectChannel().send(UiEvent.ShowMessage(mApplication.getString(R.string.msg_err_customer_not_valid)))
        } else {
            if (smartUser.isRvEKYCEnabled) {
                logger.info("##:## Rv ekyc status check enabled so calling getRvEkycEligibilityDetails")
                invokeGetRvEkycEligibilityDetails(msisdn, result.value)
            } else {
                logger.info("##:## Rv ekyc status check not required, not enable for this circle")
                // Builds an allowed result ("1000"/"Y") so that disabled circles reuse the same
                // handler.
                val rvEligibilityModel = RvEligibilityModel()
                rvEligibilityModel.exceptionCode = "1000"
                rvEligibilityModel.rvAllow = "Y"
                invokeHandleRvEkycEligibilityDetailsResponse(rvEligibilityModel, result.value)
            }
        }
    } else {
        getEffectChannel().send(UiEvent.ShowError(result.message.toString()))
    }
}
