/*
 * Logs when the status flow ends; cause is null on normal completion.
 */
package com.norlanex.core.esim.viewmodel

internal fun ESIMViewModel.logEsimStatusCompletion(cause: Throwable?) {
    logMessage("${logTag} getEsimStatus onCompletion ${cause?.message}")
}
