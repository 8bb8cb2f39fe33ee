package com.norlanex.activation.too.ui.msisdnauth

/**
 * Supplier of the empty string value used by the view model
 */
private object EmptyStringSupplier : () -> String {
  /**
   * Private object, so only code in this file can invoke it.
   */
  override fun invoke(): String = ""
}
