/*
 * Shows loading when the Aadhaar photo comparison starts.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

internal fun ViewModelCustomerPhotoEkycRv.compareAadhaarPhotoOnStart() {
    loadingLiveData.postValue(true)
}
