/*
 * Read-only result of a validation: only the message and success flag are exposed, and errorType
 * stays private.
 */
package com.norlanex.rv.data

data class ErrorDescriptionData(
    private val errorType: String,
    private val errorMessage: String,
    private val isValidateSuccessful: Boolean
) {
    fun getErrorMessage(): String {
        return errorMessage
    }

    fun isValidateSuccessful(): Boolean {
        return isValidateSuccessful
    }
}
