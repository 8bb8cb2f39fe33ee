/*
 * Sends Loading(true) over the message channel, turning the indicator on.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

suspend fun CustomerOtpViewModel.verifyOtpOnStart() {
    messageChannel.send(CustomerOtpEffect.Loading(true))
}
