package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput;

import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class that injects members into {@link CustomBottomSheet}
 */
public final class CustomBottomSheetFieldInjector {
  /**
   * Assigns the field directly, so customer must stay non-private in this package; null is stored
   * as given.
   */
  public static void setCustomer(CustomBottomSheet instance, SimExCustomer customer) {
    instance.simExCustomer = customer;
  }
}
