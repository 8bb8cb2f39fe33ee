/*
 * One reserved number from the summary, with its reserve flag as a string and its transaction
 * details; expand is a mutable flag defaulting to false.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReservedNumberReportModel(
    @SerializedName("blockedNumber")
    val blockedNumber: String,
    @SerializedName("isReserve")
    val isReserve: String,
    @SerializedName("transactionDetails")
    val transactionDetails: TransactionDetails,
    var expand: Boolean = false
)
