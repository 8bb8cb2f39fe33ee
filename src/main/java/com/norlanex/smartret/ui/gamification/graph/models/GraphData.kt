/*
 * Gson model of one day's graph point; DateAxisFormatter expects day as yyyy-MM-dd, and every
 * score arrives as a String.
 */
package com.norlanex.smartret.ui.gamification.graph.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GraphData(
        @SerializedName("day") val day: String,
        @SerializedName("scoreForDay") val scoreForDay: String?,
        @SerializedName("scoreD-1") val scoreDMinus1: String,
        @SerializedName("scoreDifference") val scoreDifference: String,
        @SerializedName("scoreMNP") val scoreMNP: String,
        @SerializedName("scoreNEW") val scoreNEW: String,
        @SerializedName("frcScore") val frcScore: String,
        @SerializedName("actPerDayScore") val actPerDayScore: String,
        @SerializedName("premiumCynScore") val premiumCynScore: String
)
