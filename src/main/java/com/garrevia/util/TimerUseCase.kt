package com.garrevia.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class TimerUseCase(private val timerScope: CoroutineScope) {
    private var timerJob: Job? = null

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * For startValue 3 this emits 3 at once, then 2, 1, 0 a second apart; with 0 or less only
     * startValue is emitted.
     */
    private fun timerFlow(startValue: Int): Flow<Int> {
        return flow {
            // below works just like Range but a Flow
            // counts down with a delay for each tick; cancelling the timer job cancels this Flow
            (startValue.minus(1) downTo 0).asFlow()
                // time calibration
                .onEach { delay(1000L) }
                // start collect beginning with startValue
                // we skip Range tick to Flow tick
                .onStart { emit(startValue) }
                // don't process missed tick, only last tick
                .conflate()
                // collect this flow
                .collect {
                    emit(it)
                }
        }
    }

    fun toggleTime(seconds: Int, callBack: (Int?) -> Unit = {}) {
        // Only one countdown runs at a time, so a new call stops the running one first.
        this.cancelTimer()

        timerJob = timerScope.launch {
            timerFlow(seconds)
                .catch {
                    callBack(null)
                }
                .onCompletion  {
                    callBack(null)
                }
                .collect {
                    callBack(it)
                }
        }
    }
}
