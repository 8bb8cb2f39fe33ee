package com.norlanex.recharge.ui.planselectionstep1.state

/** The destination list arrived (code 1000). */
data class CountriesLoadedState(val response: CountryModelIRRecharge) : PlanSelectionEffect()

/** The destination list could not be had; response carries the message. */
data class CountryListErrorState(val response: CountryModelIRRecharge) : PlanSelectionEffect()

/** The roaming packs of the chosen destination arrived (code 1000). */
data class OffersResponseState(val recharge: InternationalRoamingResponseRecharge) : PlanSelectionEffect()

/** No packs for the chosen destination. */
data class EmptyOffersState(val recharge: InternationalRoamingResponseRecharge) : PlanSelectionEffect()
