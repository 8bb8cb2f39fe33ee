package com.norlanex.rv.ui.ekyc.customerauthentication

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData

import kotlinx.coroutines.flow.FlowCollector

internal class CompareHistoricalPhotoCollector(
    private val self: ViewModelCustomerPhotoEkycRv,
    private val d: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        // Loading is cleared before branching, so every response code, handled or not, ends the
        // loading state.
        self.loadingLiveData.postValue(false)
        when (value.responseCode) {
            "UNSUPPORTED_IMAGE" -> {
                // No historical photo to compare against: keep the live photo and use the default score
                self.logger.info("Rv Ekyc  : photo missing")
                // d.imageName must be non-null here, or the !! throws after loading was already
                // cleared.
                self.aiImpl.copyFile(self.hypervergeSession.liveImageUri, d.imageName!!)
                self.aiResponseLiveData.postValue(value)
                self.hypervergeSession.ekycCustLiveVsHistoricalCompareScore =
                    self.defaultScore
            }
            "FACE_COMPARISON_API_FAILED" -> {
                self.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                self.logger.info("compareCustomerHistoricalPhoto photo not matched")
                // The code is rewritten in place before the error call, so downstream sees the
                // mismatch code rather than the API failure code.
                value.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
                self.handleFaceCompareError(d, value)
            }
            "SUCCESS" -> {
                self.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                self.handleCompareHistoricalPhotoSuccess(d, value)
            }
            else -> {
                // Any other code, including unknown ones, takes the same error path unchanged.
                self.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                self.handleFaceCompareError(d, value)
            }
        }
    }
}
