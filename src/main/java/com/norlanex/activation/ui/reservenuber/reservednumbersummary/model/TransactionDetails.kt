/*
 * The amount and the debit and credit transaction IDs of one reservation, all strings, plus its
 * nested Date.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransactionDetails(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("debitTrxnID")
    val debitTrxnID: String,
    @SerializedName("creditTrxnID")
    val creditTrxnID: String,
    @SerializedName("date")
    val date: Date
)
