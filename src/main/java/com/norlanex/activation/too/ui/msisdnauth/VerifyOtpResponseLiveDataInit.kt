/*
 * Factory for an initially empty MutableLiveData that holds OTP verification responses.
 */
package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.OtpVerify

internal object VerifyOtpResponseLiveDataInit : () -> MutableLiveData<OtpVerify> {

    override fun invoke() = MutableLiveData<OtpVerify>()
}
