package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns loading on when the flow starts; collect and catch turn it off.
 */
internal suspend fun FlowCollector<Result2<CustServiceValidityModel>>.startCheckG1G2BarredStatus(model: MsisdnCustomerInfoViewModel){
    model.effectChannel.send(UiEvent.LoadingState(true))
}
