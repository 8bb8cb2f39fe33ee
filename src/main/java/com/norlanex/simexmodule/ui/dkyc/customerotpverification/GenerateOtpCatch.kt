/*
 * Logs the caught throwable's message and tells the UI to stop loading.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

internal suspend inline fun generateOtpCatch(vm: CustomerOtpViewModel, e: Throwable) {
    vm.logger.info("##::## catch generateOtp ${e.message}")
    vm.messageChannel.send(CustomerOtpEffect.Loading(false))
}
