/*
 * Logs when the SIM-number flow ends; cause is null on success.
 */
package com.norlanex.core.esim.viewmodel

internal fun ESIMViewModel.logSimNumberCompletion(cause: Throwable?) {
    logMessage("${logTag} getSimNumber onCompletion ${cause?.message}")
}
