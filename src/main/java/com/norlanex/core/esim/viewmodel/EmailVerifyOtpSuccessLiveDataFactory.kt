/*
 * Builds a separate, initially empty MutableLiveData holding EsimEmailVerifyOtp each time it is
 * invoked, so callers never share one instance.
 */
package com.norlanex.core.esim.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.EsimEmailVerifyOtp

internal object EmailVerifyOtpSuccessLiveDataFactory : () -> MutableLiveData<EsimEmailVerifyOtp> {
    override fun invoke(): MutableLiveData<EsimEmailVerifyOtp> = MutableLiveData()
}
