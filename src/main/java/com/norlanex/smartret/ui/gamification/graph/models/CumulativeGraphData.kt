/*
 * Gson model holding the cumulative per-day entries under the cumulativeDataList key.
 */
package com.norlanex.smartret.ui.gamification.graph.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CumulativeGraphData(
        @SerializedName("cumulativeDataList") val cumulativeDataList: List<GraphData>
)
