/*
 * Each call builds a new empty list, so no two callers share one.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.model.Poi

internal object PoiDetailsListProvider : () -> ArrayList<Poi> {

    override fun invoke() = ArrayList<Poi>()

}
