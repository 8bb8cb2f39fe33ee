/*
 * Response body whose "Summary" JSON array Gson maps into reservedNumbersList; other response
 * fields come from BaseResponseModel.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class ReservedNumbersSummary(
    @SerializedName("Summary")
    val reservedNumbersList: List<ReservedNumberReportModel>
) : BaseResponseModel()
