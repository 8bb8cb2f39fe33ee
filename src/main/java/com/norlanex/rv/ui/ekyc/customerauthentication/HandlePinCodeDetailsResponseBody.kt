/*
 * Publishes either the pin code details or a data validation error, chosen by the response's
 * exception code; it sets LiveData values directly.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.StateWiseDetailsModelVil

internal class HandlePinCodeDetailsResponseBody(
    private val model: BaseResponseModel?,
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    fun invoke() {
        // A null model does nothing, and neither LiveData is touched.
        model?.run {
            // Only the code "1000" counts as success, and in that case the model is published as
            // StateWiseDetailsModelVil.
            when (exceptionCode) {
                "1000" -> viewModel.pinCodeDetailsLiveData.value = model as StateWiseDetailsModelVil
                else -> {
                    // For any other code, the error is published first and the details are then
                    // cleared, so observers don't keep stale details.
                    viewModel.getResponseLiveData().value = viewModel.buildDataValidationError()
                    viewModel.pinCodeDetailsLiveData.value = null
                }
            }
        }
    }
}
