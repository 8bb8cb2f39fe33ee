/*
 * Fixed set of order-status states, including Unknown for anything that matches no other state.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus

sealed class OrderStatusState {
    object Completed : OrderStatusState()
    object Cancelled : OrderStatusState()
    object InProgress : OrderStatusState()
    object NotStarted : OrderStatusState()
    object Unknown : OrderStatusState()
}
