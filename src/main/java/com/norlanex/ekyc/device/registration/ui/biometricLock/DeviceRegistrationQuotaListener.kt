package com.norlanex.ekyc.device.registration.ui.biometricLock

import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.model.BaseResponseModel

/**
 * Both outcomes reach the same handler, so observers of quotaResponseLiveData must tell them
 * apart by the model's content.
 */
class DeviceRegistrationQuotaListener(private val model: PasswordLockViewModel) : ResponseListener<BaseResponseModel> {


    override fun onFailure(errorMessage: BaseResponseModel) {
        model.handleDeviceRegistrationQuotaResponse(errorMessage)
    }

    override fun onSuccess(responseModel: BaseResponseModel) {
        model.handleDeviceRegistrationQuotaResponse(responseModel)
    }
}
