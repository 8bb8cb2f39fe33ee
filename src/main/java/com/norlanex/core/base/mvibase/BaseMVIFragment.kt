package com.norlanex.core.base.mvibase

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norlanex.core.base.BaseFragment
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseMVIFragment<Intent : MviIntent, State : ViewState> : BaseFragment(), MviView<ViewState> {

    abstract fun getViewModel(): BaseMVIViewModel<Intent, State>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // receiveAsFlow leaves the channel open when this collector is cancelled, so a
            // recreated view can collect it again and later states are still delivered.
            getViewModel().getStateChannel().receiveAsFlow().collect {
                render(it)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
