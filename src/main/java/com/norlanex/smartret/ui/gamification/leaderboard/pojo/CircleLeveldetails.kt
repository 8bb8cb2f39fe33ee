/*
 * Circle-level leaderboard block: bucket percentage as text plus top-ranked entries.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Gson reads each key exactly as spelled here.
 */
@Keep
data class CircleLeveldetails(
    @SerializedName("bucketPercenatge") val bucketPercenatge: String,
    @SerializedName("topRanking") val topRanking: ArrayList<TopRanking>
)
