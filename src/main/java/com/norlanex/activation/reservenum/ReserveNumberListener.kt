package com.norlanex.activation.reservenum

/**
 * The reserve-number host (ReserveNumberActivity): told by the reservation sheet how the
 * reservation ended (1 reserved, 0 not).
 */
interface ReserveNumberListener {
    fun onNumberReserved(isReserve: Int)
}
