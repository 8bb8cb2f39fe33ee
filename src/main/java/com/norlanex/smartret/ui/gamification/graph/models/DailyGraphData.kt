/*
 * Gson model holding per-day entries under the dailyDataList JSON key.
 */
package com.norlanex.smartret.ui.gamification.graph.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DailyGraphData(
        @SerializedName("dailyDataList") val dailyDataList: List<GraphData>
)
