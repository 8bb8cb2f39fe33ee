/*
 * On a failed Aadhaar comparison, logs only the throwable's message and clears loading.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal fun ViewModelCustomerPhotoEkycRv.compareAadhaarPhotoOnError(th: Throwable) {
    logger.info("##::## catch compareCustomerLivePhotoVsAadhaarPhoto ${th.message}")
    loadingLiveData.postValue(false)
}
