/*
 * Intent sent to the POS view model: an auth request carrying PID data and a type tag.
 */
package com.norlanex.simexmodule.ui.ekyc.pos

sealed class PosAuthEvent {
    class AuthRequest(val pidData: String, val type: String) : PosAuthEvent()

}
