package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

// Nothing to do when the service request flow starts.
internal suspend fun FlowCollector<Result2<BaseResponseModel>>.startCallGetServiceRequest(){

}
