/*
 * Turns an error thrown by the generate OTP flow into a BaseResponseModel with a validation
 * message and NOT_VALID code, then hands it to the same handler used for normal responses.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles a failure of the generate OTP flow by delivering a validation error response
 */
private suspend fun FlowCollector<Result2<BaseResponseModel>>.generateOtpOnCatch(model: TOOMsisdnAuthenticationViewModel, error: Throwable) {
    model.logger.info("##::## catch generateOTP " + error.message);
    // Loading is cleared here because a failed flow never reaches the collector's emit.
    model.loadingLiveData.postValue(false)
    val response = BaseResponseModel()
    response.setExceptionMsg(model.application.getString(R.string.message_data_validation))
    response.setExceptionCode(model.NOT_VALID)
    model.handleGenerateOTPResponse(response)
}
