/*
 * Error hook for OTP verification: it logs the exception message, clears the loading flag, and
 * passes the view model a substitute OtpVerify marked NOT_VALID with a localized message, using
 * the normal response handler.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.core.model.OtpVerify
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<OtpVerify>>.verifyOtpOnError(
    model: TOOMsisdnAuthenticationViewModel,
    exception: Throwable,
) {
    model.logger.info("##::## catch verifyOTP ${exception.message}")
    model.loadingLiveData.value = false
    val verifyOtp = OtpVerify()
    verifyOtp.exceptionMsg = model.application.getString(R.string.message_data_validation)
    verifyOtp.exceptionCode = model.NOT_VALID
    model.handleVerifyOTPResponse(verifyOtp)
}
