/*
 * Returns the same fragment it was built with on every call.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment

}
