/*
 * Shows loading when the historical photo comparison starts.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal fun ViewModelCustomerPhotoEkycRv.compareHistoricalPhotoOnStart() {
    loadingLiveData.postValue(true)
}
