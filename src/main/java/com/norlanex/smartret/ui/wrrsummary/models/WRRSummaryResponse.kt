/*
 * Groups the successful and failed WRR rows of one summary reply, alongside the shared base
 * response fields.
 */
package com.norlanex.smartret.ui.wrrsummary.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class WRRSummaryResponse(
    @SerializedName("successWrr")
    val successWrrData: List<WRRSummaryData>,
    @SerializedName("failedWrr")
    val failedWrrData: List<WRRSummaryData>
) : BaseResponseModel()
