package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.simexmodule.util.Result2

/**
 * Loading is switched off before the status is passed to the handler.
 */
internal suspend fun MsisdnCustomerInfoViewModel.collectCheckG1G2BarredStatus(result: Result2<CustServiceValidityModel>){
    val status = result.value
    effectChannel.send(UiEvent.LoadingState(false))
    invokeHandleG1G2Status(status)
}
