/*
 * Logs the start only; unlike logEsimStatusStart, it never sets the loading flag.
 */
package com.norlanex.core.esim.viewmodel

internal fun ESIMViewModel.logSimNumberStart() {
    logMessage("${logTag} getSimNumber onStart")
}
