/*
 * Turns one OTP verification result into view model effects. A success is accepted only when its
 * resolved message reads success and, unless BooleanConstants.falseValue holds, its userkey equals
 * a hex string of the phone and code. When accepted, the code and verification time are stored and
 * NavigateNext is sent. Other results send a message, mostly after errorInVerifyOtpResponse.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.OtpVerify
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

class CustomerOtpVerifyCollector(
    private val model: CustomerOtpViewModel,
    private val phone: String,
    private val otp: String,
) : FlowCollector<Result2<OtpVerify>> {

    override suspend fun emit(value: Result2<OtpVerify>) {
        when (value) {
            is Result2.Success -> {
                val res = value.value
                if (res != null) {
                    // Rebuilt from the phone and code this collector was created with, then
                    // compared to userkey ignoring case.
                    val msg = CommonUtils.toHexString(phone + otp)
                    val eMsg = res.exceptionCode;
                    val errMsg = model.resolveMessage(eMsg, model.mApplication);

                    // A successful response must carry the expected user key
                    if ("success".equals(errMsg, ignoreCase = true)
                        &&
                        !msg.equals(res.userkey, ignoreCase = true)
                        &&
                        !BooleanConstants.falseValue
                    ) {
                        // A key mismatch counts as failure, and the return keeps the code from
                        // being stored below.
                        model.errorInVerifyOtpResponse()
                        model.messageChannel.send(CustomerOtpEffect.ShowError("Error", "Unauthorized Access."))
                        val errMsg = model.mApplication.resources.getString(R.string.message_data_validation)
                        model.messageChannel.send(CustomerOtpEffect.ShowMessage(errMsg))
                        return
                    }

                    if ("success".equals(errMsg, ignoreCase = true)) {
                        // Saved on the shared customer only after the key check passed.
                        model.simExCustomer.customerOtp = otp;
                        model.simExCustomer.customerVerificationDateTime =
                            res.otpVerficationDateTime;
                        model.messageChannel.send(CustomerOtpEffect.NavigateNext);
                        // Stops the resend timer, if there is one, as the code is now verified.
                        model.countDownTimer?.cancel();
                    } else if (eMsg.equals("1003", ignoreCase = true)) {
                        model.errorInVerifyOtpResponse();
                        model.messageChannel.send(
                            CustomerOtpEffect.ShowMessage(
                                "OTP expired. Please generate new OTP"
                            )
                        )
                    } else {
                        model.errorInVerifyOtpResponse();
                        val errMsg = model.resolveMessage(eMsg, model.mApplication);
                        model.messageChannel.send(CustomerOtpEffect.ShowMessage(errMsg))
                    }
                } else {
                    // A success with no body only shows the data validation message.
                    val errMsg = model.mApplication.resources.getString(R.string.message_data_validation)
                    model.messageChannel.send(CustomerOtpEffect.ShowMessage(errMsg))
                }
            }
            is Result2.Failure -> {
                // Shows the failure's message, then sets the error state.
                model.messageChannel.send(CustomerOtpEffect.ShowMessage(value.message.toString()))
                model.errorInVerifyOtpResponse()
            }
        }
    }
}
