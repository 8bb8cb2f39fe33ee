/*
 * Carries one reservation outcome to the reservation sheet, which dismisses on Success, marks the
 * MPIN on ErrorCode and alerts on Error.
 */
package com.norlanex.activation.reservenum

import com.norlanex.activation.model.CposBaseResponse

/** Outcome of a reservation, as NumberSearchResult. */
sealed class ReserveNumberResult {
    data class Success(val value: CposBaseResponse) : ReserveNumberResult()
    data class ErrorCode(val value: String) : ReserveNumberResult()
    data class Error(val value: String) : ReserveNumberResult()
}
