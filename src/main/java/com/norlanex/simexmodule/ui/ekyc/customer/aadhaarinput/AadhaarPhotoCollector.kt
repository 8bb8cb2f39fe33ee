/*
 * Receives the result of comparing the live customer photo with the Aadhaar photo. Each response
 * clears the loading state and logs its code. It then goes to the success handler, together with
 * the activity and request data, or to the face-comparison error emitter.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

class AadhaarPhotoCollector(
    private val model: CustomerAadhaarVidSimexViewModel,
    private val activity: BaseActivity,
    private val data: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        // Hide the loading indicator before handling the result
        model.uiEventChannel.send(AadhaarInputViewState.LoadingState(false))
        // Only the exact code "SUCCESS" takes the success path, and any other value is reported as
        // a face-comparison error.
        if (value.responseCode == "SUCCESS") {

            model.logger.info(
                "compareCustomerLivePhotoVsAadhaarPhoto " + value.responseCode
            )
            model.handleCompareLiveWithAadhaarSuccess(activity, data, value)
        } else {
            model.logger.info(
                "compareCustomerLivePhotoVsAadhaarPhoto " + value.responseCode
            )
            model.emitFaceComparisonError(value)
        }
    }
}
