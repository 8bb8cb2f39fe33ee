package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2

/**
 * Clears the loading state before handing the response and msisdn to the subscriber handler.
 */
internal suspend fun MsisdnCustomerInfoViewModel.collectCallGetServiceRequest(
    result: Result2<BaseResponseModel>, msisdn: String
){
    val response = result.value
    this.effectChannel.send(UiEvent.LoadingState(false))
    this.invokeHandleSubscriberResponse(response, msisdn)
}
