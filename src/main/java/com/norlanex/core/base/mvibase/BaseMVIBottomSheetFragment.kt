/*
 * Bottom-sheet base that hands each state taken from its view model's channel to render,
 * collecting in the fragment's own lifecycle scope only while it is at least started.
 */
package com.norlanex.core.base.mvibase

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseMVIBottomSheetFragment<Intent : MviIntent, State : ViewState> : BaseBottomSheetDialogFragment(), MviView<ViewState> {

    abstract fun getViewModel(): BaseMVIViewModel<Intent, State>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenStarted {
            // A channel gives each state to one receiver, so a state taken here is not delivered
            // to any other collector.
            getViewModel().getStateChannel().receiveAsFlow().collect {
                render(it)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
