/*
 * Extension handlers that the view model's flows call on start, response, error and completion,
 * mostly to switch loadingLiveData and report errors. The all-in bucket and customer lookup error
 * handlers assign value directly, while the CposConfig and subscriber-profile handlers post.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.ui.authentication.viewmodel.handleResponse as handleConfigResponse

// ── Coroutine extension functions for ViewModelRVMsisdnAuthentication ──

// ── getAllInBucketDetails ──

internal suspend fun ViewModelRVMsisdnAuthentication.handleAllInBucketDetailsError(error: Throwable) {
    ViewModelRVMsisdnAuthentication.logMessageOf(this, "##::## catch getAllInBucketDetails ${error.message}")
    // Loading is set false before the error is published, so observers see it cleared when the
    // error arrives.
    loadingLiveData.value = false
    hideProgress()
    errorResponse.value = ViewModelRVMsisdnAuthentication.getDataValidationErrorOf(this)
}

// ── getCposConfig ── (these run on the IO dispatcher of the flow, so they post)

internal suspend fun ViewModelRVMsisdnAuthentication.showCposConfigLoading() {
    loadingLiveData.postValue(true)
}

/**
 * Loading is cleared before the response is handed on.
 */
internal suspend fun ViewModelRVMsisdnAuthentication.handleCposConfigResponse(response: BaseResponseModel?) {
    loadingLiveData.postValue(false)
    // Calls the file-level handleResponse through its import alias; a null response is passed on
    // unchanged.
    handleConfigResponse(response)
}

/**
 * Error and completion both clear loading, so it ends false on either path.
 */
internal suspend fun ViewModelRVMsisdnAuthentication.handleCposConfigError() {
    loadingLiveData.postValue(false)
}

internal suspend fun ViewModelRVMsisdnAuthentication.handleCposConfigCompletion() {
    loadingLiveData.postValue(false)
}

// ── getCustomerLookupDetails ──

internal suspend fun ViewModelRVMsisdnAuthentication.onCustomerLookupStart() {
    // no-op
}

internal suspend fun ViewModelRVMsisdnAuthentication.onCustomerLookupCompletion() {
    // Only logs; loading and progress are left as they are.
    ViewModelRVMsisdnAuthentication.logMessageOf(this, "##::## getCustomerLookupDetails onCompletion}")
}

/**
 * Same steps in the same order as the all-in bucket error handler; only the log text differs.
 */
internal suspend fun ViewModelRVMsisdnAuthentication.handleCustomerLookupError(error: Throwable) {
    ViewModelRVMsisdnAuthentication.logMessageOf(this, "##::## catch getCustomerLookupDetails ${error.message}")
    loadingLiveData.value = false
    hideProgress()
    errorResponse.value = ViewModelRVMsisdnAuthentication.getDataValidationErrorOf(this)
}

// ── getSubscriberProfileData ──

internal suspend fun ViewModelRVMsisdnAuthentication.showSubscriberProfileLoading() {
    // Posts like the CposConfig loading handler instead of assigning the value.
    loadingLiveData.postValue(true)
}
