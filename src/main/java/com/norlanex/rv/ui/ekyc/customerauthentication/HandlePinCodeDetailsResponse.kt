/*
 * Runs the pin code details handling on the main dispatcher and hands all the work to
 * HandlePinCodeDetailsResponseBody.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HandlePinCodeDetailsResponse(
    private val model: BaseResponseModel?,
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke() {
        // The body sets LiveData.value directly, which has to happen on the main thread, so the
        // switch to Dispatchers.Main comes first.
        withContext(Dispatchers.Main) {
            HandlePinCodeDetailsResponseBody(model, viewModel).invoke()
        }
    }
}
