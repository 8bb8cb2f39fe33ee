/*
 * Sends Loading(false) over the message channel, turning the indicator off.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

suspend fun CustomerOtpViewModel.verifyOtpOnCompletion() {
    messageChannel.send(CustomerOtpEffect.Loading(false))
}
