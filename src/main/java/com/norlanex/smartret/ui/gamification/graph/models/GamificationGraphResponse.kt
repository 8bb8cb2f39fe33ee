/*
 * Gson model of the graph reply, built on BaseResponseModel; run details and both entry lists are
 * nullable, so callers must check them before use.
 */
package com.norlanex.smartret.ui.gamification.graph.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class GamificationGraphResponse(
        @SerializedName("runDetails") val runDetails: GraphRunDetails?,
        @SerializedName("cumulativeData") val cumulativeDataList: List<GraphData>?,
        @SerializedName("dailyData") val dailyDataList: List<GraphData>?,
        @SerializedName("iEnrollmentDataReset") val isEnrolled: Boolean,
        @SerializedName("enrollmentDate") val enrollmentDate: String,
        @SerializedName("nickName") val nickName: String,
        @SerializedName("retailerCategory") val retailerCategory: String
) : BaseResponseModel()
