/*
 * Supplies a fresh MutableLiveData<Long> with no value set on each invocation.
 */
package com.norlanex.core.esim.viewmodel

import androidx.lifecycle.MutableLiveData

internal object CountDownTimerLiveDataFactory : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> = MutableLiveData()
}
