/*
 * Supplies the host activity's ViewModelStore on demand, so view models are scoped to the activity
 * rather than the fragment.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke() = fragment.requireActivity().viewModelStore

}
