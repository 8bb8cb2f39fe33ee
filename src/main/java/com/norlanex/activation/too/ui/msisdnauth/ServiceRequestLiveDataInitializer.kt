/*
 * Defines a private function object that returns a new, empty MutableLiveData of BaseResponseModel
 * on each invocation.
 */
package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel

private object ServiceRequestLiveDataInitializer : Function0<MutableLiveData<BaseResponseModel>> {
    override fun invoke(): MutableLiveData<BaseResponseModel> = MutableLiveData()
}
