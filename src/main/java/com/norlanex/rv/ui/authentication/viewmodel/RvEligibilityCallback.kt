package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.RvEligibilityModel

class RvEligibilityCallback internal constructor(
    private val viewModel: ViewModelRVMsisdnAuthentication
) : ApiCallback<RvEligibilityModel> {

    /**
     * model may be null and is passed on unchanged. The callback runs on the MobileFirst worker
     * thread, so values are posted.
     */
    override fun onSuccess(model: RvEligibilityModel?) {
        viewModel.loadingLiveData.postValue(false)
        ViewModelRVMsisdnAuthentication.getLoggerOf(viewModel).info("##::## getRvEkycEligibilityDetails ##:: onDataAcquired")
        ViewModelRVMsisdnAuthentication.handleEligibilityOf(viewModel, model)
    }

    /**
     * errorMessage is only logged; the UI receives the generic data-validation error, not this
     * text.
     */
    override fun onError(errorMessage: String) {
        ViewModelRVMsisdnAuthentication.logMessageOf(viewModel, "##::## catch getRvEkycEligibilityDetails ${errorMessage}")
        viewModel.loadingLiveData.postValue(false)
        viewModel.hideProgress()
        viewModel.errorResponse.postValue(ViewModelRVMsisdnAuthentication.getDataValidationErrorOf(viewModel))
    }
}
