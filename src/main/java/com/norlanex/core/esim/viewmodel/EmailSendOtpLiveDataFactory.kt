/*
 * Returns a new, empty MutableLiveData for EsimEmailSendOtp on every call, usable wherever a
 * no-argument supplier of that type is accepted.
 */
package com.norlanex.core.esim.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.EsimEmailSendOtp

internal object EmailSendOtpLiveDataFactory : () -> MutableLiveData<EsimEmailSendOtp> {
    override fun invoke(): MutableLiveData<EsimEmailSendOtp> = MutableLiveData()
}
