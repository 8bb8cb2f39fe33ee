/*
 * Factory that returns a new, empty MutableLiveData for an error message string.
 */
package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.MutableLiveData

internal object TilMsisdnErrorLiveDataInit : () -> MutableLiveData<String> {

    override fun invoke() = MutableLiveData<String>()
}
