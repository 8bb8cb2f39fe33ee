/*
 * Clears loading, then routes the verify-OTP result: an OtpVerify goes to otpVerifyResult, and any
 * other type or null goes to the response LiveData.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify

internal suspend fun ViewModelRVMsisdnAuthentication.handleVerifyOtpResult(response: BaseResponseModel?) { loadingLiveData.postValue(false)
        when (response) { is OtpVerify -> (otpVerifyResult as MutableLiveData<BaseResponseModel>).postValue(response) else -> { getResponseLiveData().postValue(response) } } }
