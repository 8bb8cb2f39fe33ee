/*
 * Holds one JSON object's run, reward, score and run-card figures as Gson reads them, binding each
 * key named in a SerializedName annotation to the matching property. Every value, counts and
 * scores included, arrives as a nullable String. Callers must parse numbers themselves and handle
 * keys absent from the JSON, which leave the property null.
 */
package com.norlanex.smartret.ui.gamification.graph.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members. Together with
 * the explicit SerializedName keys, this keeps Gson's reflective field binding matched to the JSON
 * keys after minification.
 */
@Keep
data class GraphRunDetails(
    @SerializedName("total") val total: String?,
    @SerializedName("redeemed") val redeemed: String?,
    @SerializedName("balance") val balance: String?,
    @SerializedName("rank") val rank: String?,
    @SerializedName("rewards") val rewards: String?,
    @SerializedName("maxRunCumulativeData") val maxRunCumulativeData: String?,
    @SerializedName("maxRunDailyData") val maxRunDailyData: String?,
    @SerializedName("badges") val badges: String?,
    @SerializedName("nickName") val nickName: String?,
    @SerializedName("totalMnpScore") val totalMnpScore: String?,
    @SerializedName("totalActScore") val totalActScore: String?,
    @SerializedName("countOf20RunCardIssued") val countOf20RunCardIssued: String?,
    @SerializedName("countOf50RunCardIssued") val countOf50RunCardIssued: String?,
    @SerializedName("countOf100RunCardIssued") val countOf100RunCardIssued: String?,
    @SerializedName("countOf500RunCardIssued") val countOf500RunCardIssued: String?,
    @SerializedName("countOf1000RunCardIssued") val countOf1000RunCardIssued: String?,
    @SerializedName("countOf1500RunCardIssued") val countOf1500RunCardIssued: String?,
    @SerializedName("max20RunCard") val max20RunCard: String?,
    @SerializedName("max50RunCard") val max50RunCard: String?,
    @SerializedName("max100RunCard") val max100RunCard: String?,
    @SerializedName("max500RunCard") val max500RunCard: String?,
    @SerializedName("max1000RunCard") val max1000RunCard: String?,
    @SerializedName("max1500RunCard") val max1500RunCard: String?
)
