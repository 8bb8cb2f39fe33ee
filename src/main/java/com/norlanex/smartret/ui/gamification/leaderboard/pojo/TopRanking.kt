/*
 * One row in a top-ranking list, used by all three level blocks.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Same fields and keys as Ranking.
 */
@Keep
data class TopRanking(
    @SerializedName("name") val name: String,
    @SerializedName("runs") val runs: String,
    @SerializedName("rank") val rank: String,
    @SerializedName("msisdn") val msisdn: String
)
