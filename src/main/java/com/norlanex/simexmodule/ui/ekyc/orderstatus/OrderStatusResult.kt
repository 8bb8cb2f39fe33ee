/*
 * Result variants for an order-status lookup: a toggle flag, an empty result, a status string, or
 * an error message with or without a code.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus

sealed class OrderStatusResult {
    class ToggleResult(val enabled: Boolean) : OrderStatusResult()
    object EmptyResult : OrderStatusResult()
    class StatusResult(val status: String) : OrderStatusResult()
    class ErrorCodeResult(val message: String, val errorCode: String) : OrderStatusResult()
    class ErrorResult(val message: String) : OrderStatusResult()
}
