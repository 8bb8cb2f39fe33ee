/*
 * Logs the failure's message and sends Loading(false), turning the indicator off.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

suspend fun CustomerOtpViewModel.verifyOtpOnCatch(cause: Throwable) {
    logger.info("##::## catch verifyOtp ${cause.message}")
    messageChannel.send(CustomerOtpEffect.Loading(false))
}
