/*
 * Returns the host activity's default ViewModel factory whenever it is invoked, and throws if the
 * fragment is not attached.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
