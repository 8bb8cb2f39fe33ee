/*
 * Ends send-OTP loading by posting false and hiding progress, then forwards the response, even
 * null, to serviceResponse.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel

internal suspend fun ViewModelRVMsisdnAuthentication.handleSendOtpResult(response: BaseResponseModel?) { loadingLiveData.postValue(false)
        hideProgress()
        serviceResponse.postValue(response) }
