/*
 * A factory that returns a new, empty MutableLiveData for a nullable Photo on each call.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import androidx.lifecycle.MutableLiveData

import com.norlanex.rv.data.models.Photo

internal object ViewModelCustomerPhotoEkycRvCustomerPhotoLiveData : () -> MutableLiveData<Photo?> {
    override fun invoke(): MutableLiveData<Photo?> = MutableLiveData()
}
