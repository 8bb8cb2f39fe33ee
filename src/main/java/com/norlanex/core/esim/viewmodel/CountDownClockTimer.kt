/*
 * Publishes the countdown into the view model's countDownTimerLiveData, launching on
 * viewModelScope so each write runs on the main thread, as LiveData.value requires.
 */
package com.norlanex.core.esim.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Counts down 45 seconds, publishing the remaining whole seconds once per second.
internal class CountDownClockTimer(private val model: ESIMViewModel) : CountDownTimer(45_000, 1_000) {
    override fun onFinish() {
        model.viewModelScope.launch {
            model.countDownTimerLiveData.value = 0L
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        model.viewModelScope.launch {
            // Integer division truncates, so 44_600 ms left publishes 44.
            model.countDownTimerLiveData.value = (millisUntilFinished / 1000)
        }
    }
}
