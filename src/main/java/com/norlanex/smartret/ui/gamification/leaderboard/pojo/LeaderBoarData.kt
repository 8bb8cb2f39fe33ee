/*
 * Top-level leaderboard response that Gson builds from JSON, nesting the circle, dist and national
 * blocks under their own keys.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * Also inherits the members of BaseResponseModel.
 */
@Keep
data class LeaderBoarData(
        @SerializedName("circleLeveldetails") val circleLeveldetails: CircleLeveldetails,
        @SerializedName("distLevelDetails") val distLevelDetails: DistLevelDetails,
        @SerializedName("nationalLeveldetails") val nationalLeveldetails: NationalLeveldetails
) : BaseResponseModel()
