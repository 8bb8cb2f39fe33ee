package com.norlanex.recharge.ui.planselectionstep1.state

import com.norlanex.core.base.mvibase.MviIntent

/**
 * International roaming requests: the destination list, then the packs for one destination.
 */
sealed class CountryIntent : MviIntent {
    object FetchCountries : CountryIntent()
    data class FetchProductList(val model: ProductDetailsModel) : CountryIntent()
}
