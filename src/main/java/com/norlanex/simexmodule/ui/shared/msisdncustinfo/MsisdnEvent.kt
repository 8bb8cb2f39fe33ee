/*
 * Sealed hierarchy with one event, carrying an entered MSISDN string.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo

sealed class MsisdnEvent {
    class MsisdnEntered(val msisdn: String) : MsisdnEvent()
}
