package com.norlanex.rv.ui.ekyc.customerauthentication

import androidx.lifecycle.b0

import com.norlanex.rv.data.models.Photo

/**
 * Each invoke builds a new instance holding a nullable Photo, so callers never share one.
 */
internal object ViewModelCustomerPhotoEkycRvCustomerPhotoLiveData : () -> b0<Photo?> {
    override fun invoke(): b0<Photo?> = b0()
}
