/*
 * User actions on the OTP screen: entering a code, submitting it, or asking for a resend.
 */
package com.norlanex.simexmodule.ui.dkyc.postotpverification

sealed class OtpState {
    class OtpEntered(val otp: String) : OtpState()
    object Submit : OtpState()
    object Resend : OtpState()
}
