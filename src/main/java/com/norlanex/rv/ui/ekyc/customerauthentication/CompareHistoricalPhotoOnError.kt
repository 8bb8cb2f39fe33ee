/*
 * On a failed historical comparison, logs only the message and clears loading.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal fun ViewModelCustomerPhotoEkycRv.compareHistoricalPhotoOnError(th: Throwable) {
    logger.info("##::## catch compareCustomerHistoricalPhoto ${th.message}")
    loadingLiveData.postValue(false)
}
