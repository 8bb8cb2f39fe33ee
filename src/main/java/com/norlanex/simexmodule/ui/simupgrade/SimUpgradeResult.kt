package com.norlanex.simexmodule.ui.simupgrade

/**
 * What the 4G SIM upgrade screen asks of its view model: Pending checks the customer's current
 * SIM, Success submits the new SIM.
 */
sealed class SimUpgradeResult {
    class Success(val msisdn: String, val simNo: String, val brand: String) : SimUpgradeResult()
    class Pending(val msisdn: String) : SimUpgradeResult()
}
