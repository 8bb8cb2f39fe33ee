/*
 * Logs when the generate OTP flow ends; cause is not read, so success, error and cancellation all
 * log the same line.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the completion of the generate OTP flow
 */
private suspend fun FlowCollector<Result2<BaseResponseModel>>.generateOtpOnCompletion(model: TOOMsisdnAuthenticationViewModel, cause: Throwable?) {
    model.logger.info("##::## generateOTP onCompletion}");
}
