/*
 * A singleton function object that returns a new, empty MutableLiveData for pin code details each
 * time it is invoked.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.StateWiseDetailsModelVil

internal object PinCodeDetailsLiveDataFactory : () -> MutableLiveData<StateWiseDetailsModelVil> {

    override fun invoke(): MutableLiveData<StateWiseDetailsModelVil> {
        return MutableLiveData()
    }
}
