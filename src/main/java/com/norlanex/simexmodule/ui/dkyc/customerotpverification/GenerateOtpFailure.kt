/*
 * Sends a loading-off effect to the UI after generation fails.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

internal suspend inline fun generateOtpFailure(vm: CustomerOtpViewModel) {
    vm.messageChannel.send(CustomerOtpEffect.Loading(false))
}
