/*
 * Logs the start and raises the loading flag that collection or failure clears.
 */
package com.norlanex.core.esim.viewmodel

internal fun ESIMViewModel.logEsimStatusStart() {
    logMessage("${logTag} getEsimStatus onStart")
    loadingLiveData.value = true
}
