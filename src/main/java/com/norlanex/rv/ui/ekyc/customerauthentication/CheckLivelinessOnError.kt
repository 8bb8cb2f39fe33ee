/*
 * On a failed liveliness check, clears loading and logs the full stack trace.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal fun ViewModelCustomerPhotoEkycRv.checkLivelinessOnError(th: Throwable) {
    loadingLiveData.postValue(false)
    logger.error("doCheckLiveliness ${th.stackTraceToString()}")
}
