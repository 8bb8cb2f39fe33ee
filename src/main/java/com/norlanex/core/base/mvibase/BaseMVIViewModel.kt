/*
 * Passes UI intents through a shared flow to handleIntent, and queues states in an unbounded
 * channel that the MVI fragments drain and render. A single collector started in init calls
 * handleIntent for one intent at a time.
 */
package com.norlanex.core.base.mvibase

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseMVIViewModel<Intent : MviIntent, State : ViewState>(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * With no replay or buffer, emit suspends until the collector takes the intent, and an intent
     * emitted while nobody collects is lost.
     */
    private val intentFlow = MutableSharedFlow<Intent>(replay = 0, extraBufferCapacity = 0)
    private val intents = intentFlow.asSharedFlow()

    /**
     * Unlimited capacity means send never suspends, so states queue while no view collects them.
     */
    private val stateChannel = Channel<State>(Channel.UNLIMITED)
    private val stateBuffer = Channel<State>(1)

    init {
        subscribeIntents()
    }

    private fun subscribeIntents() {
        viewModelScope.launch {
            intents.collect {
                handleIntent(it)
            }
        }
    }

    fun getStateChannel() = stateChannel

    abstract fun handleIntent(intent: Intent)

    fun sendIntent(intent: Intent) {
        viewModelScope.launch { intentFlow.emit(intent) }
    }

    protected fun setState(state: () -> State) {
        // The lambda runs inside the launched coroutine, not at the call.
        viewModelScope.launch { stateChannel.send(state.invoke()) }
    }

    protected fun setState(state: State) = setState { state }
}
