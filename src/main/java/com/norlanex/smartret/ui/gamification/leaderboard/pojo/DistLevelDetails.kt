/*
 * Dist-level block holding a ranking list and a separate top-ranking list.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * No bucket percentage here, unlike the circle and national blocks.
 */
@Keep
data class DistLevelDetails(
    @SerializedName("ranking") val ranking: ArrayList<Ranking>,
    @SerializedName("topRanking") val topRanking: ArrayList<TopRanking>
)
