/*
 * Holds one WRR summary transaction row as parsed by Gson. Each property is read from the JSON key
 * named in its SerializedName annotation and stays null when that key is absent.
 */
package com.norlanex.smartret.ui.wrrsummary.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming these fields, which Gson matches by reflection.
 */
@Keep
data class WRRSummaryData(
    @SerializedName("txnId")
    val txnId: String?,
    @SerializedName("txnDate")
    val txnDate: String?,
    @SerializedName("productCategory")
    val productCategory: String?,
    @SerializedName("custMsisdn")
    val custMsisdn: String?,
    @SerializedName("rechargeMrp")
    val rechargeMrp: String?,
    @SerializedName("reversedMrp")
    val reversedMrp: String?,
    @SerializedName("failureReason")
    val failureReason: String?
)
