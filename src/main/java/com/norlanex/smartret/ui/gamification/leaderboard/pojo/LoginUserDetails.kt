/*
 * Name and run count for the signed-in user.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Runs is an Int here, but text in Ranking.
 */
@Keep
data class LoginUserDetails(
    @SerializedName("LoginUserName") var LoginUserName: String,
    @SerializedName("LoginUserRuns") var LoginUserRuns: Int
)
