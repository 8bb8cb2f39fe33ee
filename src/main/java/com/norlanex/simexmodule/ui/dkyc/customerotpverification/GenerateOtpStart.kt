/*
 * Sends a loading-on effect through the message channel when generation starts.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

internal suspend inline fun generateOtpStart(vm: CustomerOtpViewModel) {
    vm.messageChannel.send(CustomerOtpEffect.Loading(true))
}
