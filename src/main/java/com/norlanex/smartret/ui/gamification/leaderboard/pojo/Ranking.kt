/*
 * One leaderboard row from the dist-level ranking list.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Runs and rank are strings; parse them before comparing numerically.
 */
@Keep
data class Ranking(
    @SerializedName("name") val name: String,
    @SerializedName("runs") val runs: String,
    @SerializedName("rank") val rank: String,
    @SerializedName("msisdn") val msisdn: String
)
