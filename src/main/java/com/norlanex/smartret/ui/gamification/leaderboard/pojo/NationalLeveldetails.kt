/*
 * National-level leaderboard block, shaped exactly like the circle-level one.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class NationalLeveldetails(
    @SerializedName("bucketPercenatge") val bucketPercenatge: String,
    @SerializedName("topRanking") val topRanking: ArrayList<TopRanking>
)
