package com.norlanex.activation.reservenum

import com.norlanex.activation.model.CposBaseResponse

/** Outcome of a number search: the reply (code "0"), the code "9" alone, or a message. */
sealed class NumberSearchResult {
    data class Success(val value: CposBaseResponse) : NumberSearchResult()
    data class ErrorCode(val value: String) : NumberSearchResult()
    data class Error(val value: String) : NumberSearchResult()
}
