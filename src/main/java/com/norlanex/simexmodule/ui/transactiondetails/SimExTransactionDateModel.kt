/*
 * Holds an id together with a date's display text and its raw value.
 */
package com.norlanex.simexmodule.ui.transactiondetails

import androidx.annotation.Keep

@Keep
data class SimExTransactionDateModel(
    var id: Int, var displayDate: String, var date: String
)
