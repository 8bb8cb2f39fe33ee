/*
 * Outcomes of the OTP step: Closed, Retry and Cancelled are singletons, and the rest carry a flag
 * or error text.
 */
package com.norlanex.simexmodule.ui.dkyc.postotpverification

sealed class OtpResult {
    object Closed : OtpResult()
    class FlagUpdated(val flag: Boolean) : OtpResult()
    class ErrorDialog(val title: String, val msg: String) : OtpResult()
    class ErrorMessage(val msg: String) : OtpResult()
    object Retry : OtpResult()
    object Cancelled : OtpResult()
}
