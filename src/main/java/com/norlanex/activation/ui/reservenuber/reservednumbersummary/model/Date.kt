/*
 * Holds the reserve, release, debit and credit dates of one transaction, read by Gson from the
 * "date" object and kept as raw strings.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Date(
    @SerializedName("reserveDate")
    val reserveDate: String,
    @SerializedName("releaseDate")
    val releaseDate: String,
    @SerializedName("amountDebitedOn")
    val amountDebitedOn: String,
    @SerializedName("amountCreditedOn")
    val amountCreditedOn: String
)
