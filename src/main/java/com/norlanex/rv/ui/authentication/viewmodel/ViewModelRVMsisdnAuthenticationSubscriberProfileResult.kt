/*
 * Clears loading, then routes the subscriber profile result: an RvCustInfo goes to custInfo, and
 * anything else, null included, goes to the response LiveData.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.ui.authentication.models.RvCustInfo

internal suspend fun ViewModelRVMsisdnAuthentication.handleSubscriberProfileResult(response: BaseResponseModel?) { loadingLiveData.postValue(false)
        when (response) { is RvCustInfo -> (custInfo as MutableLiveData<BaseResponseModel>).postValue(response) else -> { getResponseLiveData().postValue(response) } } }
