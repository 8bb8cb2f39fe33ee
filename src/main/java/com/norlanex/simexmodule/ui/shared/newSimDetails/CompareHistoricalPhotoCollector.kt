/*
 * Routes each historical-photo comparison response by its responseCode. SUCCESS goes to
 * handleCompareHistoricalPhotoSuccess, and every other code goes to
 * handleFaceCompareErrorResponse. Enabled(false) is sent before branching, the reverse of the
 * Enabled(true) sent by CompareHistoricalPhotoOnStart.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import kotlinx.coroutines.flow.FlowCollector

internal class CompareHistoricalPhotoCollector constructor(
    private val model: NewSimDetailsViewModel,
    private val data: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        model.uiEventChannel.send(SimDetailsResult.Enabled(false))
        when (value.responseCode) {
            "SUCCESS" -> {
                model.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                model.handleCompareHistoricalPhotoSuccess(data, value)
            }

            "FACE_COMPARISON_API_FAILED", "UNSUPPORTED_IMAGE" -> {
                model.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                model.logger.info("compareCustomerHistoricalPhoto photo not matched")
                // Both codes are rewritten in place on the response object, so the error handler
                // sees them as a photo mismatch.
                value.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
                model.handleFaceCompareErrorResponse(data, value)
            }

            else -> {
                model.logger.info("compareCustomerHistoricalPhoto ${value.responseCode}")
                model.handleFaceCompareErrorResponse(data, value)
            }
        }
    }
}
