/*
 * Shows loading when a liveliness check starts; postValue works from any thread.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal fun ViewModelCustomerPhotoEkycRv.checkLivelinessOnStart() {
    loadingLiveData.postValue(true)
}
