/*
 * Returns the same wrapped fragment on every invoke, as a zero-argument provider.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment) : Function0<Fragment>
{
    override fun invoke(): Fragment = fragment
}
