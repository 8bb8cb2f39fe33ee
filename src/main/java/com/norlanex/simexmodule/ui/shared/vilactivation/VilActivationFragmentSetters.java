package com.norlanex.simexmodule.ui.shared.vilactivation;

import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class to set {@link SimExchangeDialogFragment} fields.
 */
public final class VilActivationFragmentSetters {
  /**
   * Sets SimExchangeDialogFragment fields.
   */
  public static void setSimExCustomer(SimExchangeDialogFragment instance,
      SimExCustomer simExCustomer) {
    // This is a plain assignment with no null check. The field must stay visible within this
    // package.
    instance.simExCustomer = simExCustomer;
  }
}
