package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.MutableLiveData

/**
 * Supplier function that creates a new `MutableLiveData<Boolean>` for the COCP customer state
 */
private object CocpCustomerLiveDataSupplier : () -> MutableLiveData<Boolean> {
  /**
   * Each call builds a fresh instance that has no value set yet.
   */
  override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
