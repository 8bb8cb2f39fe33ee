/*
 * Passes each registration-submit outcome, success or failure alike, to
 * PasswordLockViewModel.handleResponse, which sorts it only by the model's exception code.
 */
package com.norlanex.ekyc.device.registration.ui.biometricLock

import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.model.BaseResponseModel

class SubmitRegistrationListener(private val model: PasswordLockViewModel) : ResponseListener<BaseResponseModel> {


    override fun onFailure(errorMessage: BaseResponseModel) {
        model.handleResponse(errorMessage)
    }

    override fun onSuccess(responseModel: BaseResponseModel) {
        model.handleResponse(responseModel)
    }
}
