package com.norlanex.core.base.mvibase

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norlanex.core.base.BaseFragment
import kotlinx.coroutines.flow.consumeAsFlow

abstract class BaseMVIFragment<Intent : MviIntent, State : ViewState> : BaseFragment(), MviView<ViewState> {

    abstract fun getViewModel(): BaseMVIViewModel<Intent, State>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenStarted {
            // consumeAsFlow ties the channel to this collector. When lifecycleScope is cancelled,
            // the channel is cancelled too and later states are never delivered.
            getViewModel().getStateChannel().consumeAsFlow().collect {
                render(it)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
