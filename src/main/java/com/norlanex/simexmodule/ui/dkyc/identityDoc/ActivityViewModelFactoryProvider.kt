/*
 * Supplies the host activity's default ViewModel factory on demand, only when it is invoked.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity
     * yet.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory

}
