/*
 * Factory for Boolean LiveData that starts as false rather than having no value.
 */
package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.MutableLiveData

internal object TvResendOtpEnableInit : () -> MutableLiveData<Boolean> {

    override fun invoke() = MutableLiveData<Boolean>(false)
}
