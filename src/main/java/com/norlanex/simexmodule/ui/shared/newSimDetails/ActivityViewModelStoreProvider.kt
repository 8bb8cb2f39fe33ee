/*
 * Returns the host activity's ViewModelStore so the fragment can share view models with its
 * activity, and throws if the fragment is unattached.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
