/*
 * Outcomes of a status check: a received status string, a completion flag, a message with a string
 * error code, a plain failure, or cancellation.
 */
package com.norlanex.simexmodule.ui.dkyc.status

sealed class StatusResult {
    class StatusReceived(val status: String) : StatusResult()

    class Completed(val completed: Boolean) : StatusResult()

    class ErrorWithCode(
        val message: String,
        val errorCode: String
    ) : StatusResult()

    class Failure(
        val message: String
    ) : StatusResult()

    object Cancelled : StatusResult()
}
