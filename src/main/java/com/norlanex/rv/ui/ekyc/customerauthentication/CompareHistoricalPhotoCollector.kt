/*
 * Collects historical photo comparison responses, clears loading, then branches on responseCode.
 * UNSUPPORTED_IMAGE copies the live image under requestData.imageName, posts the response and
 * stores the default score. FACE_COMPARISON_API_FAILED is renamed before it reaches the error
 * handler. SUCCESS goes to the success handler, and anything else goes straight to the error
 * handler.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData

import kotlinx.coroutines.flow.FlowCollector

internal class CompareHistoricalPhotoCollector(
    private val viewModel: ViewModelCustomerPhotoEkycRv,
    private val requestData: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        viewModel.loadingLiveData.postValue(false)
        // The codes are compared as exact strings; any unknown code falls to the else branch.
        when (value.responseCode) {
            "UNSUPPORTED_IMAGE" -> {
                // No historical photo to compare against: keep the live photo and use the default score
                viewModel.logger.info("Rv Ekyc  : photo missing")
                // requestData.imageName must be non-null here, or the !! throws after loading was
                // already cleared.
                viewModel.aiImpl.copyFile(viewModel.hypervergeSession.liveImageUri, requestData.imageName!!)
                viewModel.aiResponseLiveData.postValue(value)
                viewModel.hypervergeSession.ekycCustLiveVsHistoricalCompareScore =
                    viewModel.defaultScore
            }
            "FACE_COMPARISON_API_FAILED" -> {
                viewModel.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                viewModel.logger.info("compareCustomerHistoricalPhoto photo not matched")
                // The code is changed on the response object itself, so handleFaceCompareError and
                // any other holder of this value see the new code instead of
                // FACE_COMPARISON_API_FAILED.
                value.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
                viewModel.handleFaceCompareError(requestData, value)
            }
            "SUCCESS" -> {
                viewModel.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                viewModel.handleCompareHistoricalPhotoSuccess(requestData, value)
            }
            else -> {
                viewModel.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                viewModel.handleFaceCompareError(requestData, value)
            }
        }
    }
}
