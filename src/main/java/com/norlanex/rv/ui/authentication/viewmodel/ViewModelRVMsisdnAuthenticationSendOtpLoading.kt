/*
 * Posts true to loadingLiveData when the send-OTP flow starts; handleSendOtpResult later posts
 * false.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ViewModelRVMsisdnAuthentication.startSendOtpLoading(collector: FlowCollector<BaseResponseModel>) { loadingLiveData.postValue(true) }
