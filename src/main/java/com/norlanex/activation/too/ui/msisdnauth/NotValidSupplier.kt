package com.norlanex.activation.too.ui.msisdnauth

/**
 * Supplier of the "Not Valid" value used by the view model
 */
private object NotValidSupplier : () -> String {
  /**
   * Returns the same fixed literal on every call and takes no input.
   */
  override fun invoke(): String = "Not Valid"
}
