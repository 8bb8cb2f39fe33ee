/*
 * States VilSimUpViewModel sends down its channel: loading on or off, an alert, an upgrade
 * outcome, and check endings.
 */
package com.norlanex.simexmodule.ui.simupgrade

sealed class SimUpgradeState {
    class Loading(val isLoading: Boolean) : SimUpgradeState()
    class Dialog2(val title: String, val body: String) : SimUpgradeState()
    class Status2(val isSuccess: Boolean, val message: String) : SimUpgradeState()
    object Cancelled : SimUpgradeState()
    object Done : SimUpgradeState()
}
