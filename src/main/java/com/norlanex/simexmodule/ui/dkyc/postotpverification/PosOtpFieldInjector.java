package com.norlanex.simexmodule.ui.dkyc.postotpverification;

import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class that injects members into {@link PosOtpFragmentSimex}
 */
public final class PosOtpFieldInjector {
  /**
   * Assigns the field directly, so customer must stay non-private in this package; null is stored
   * as given.
   */
  public static void setCustomer(PosOtpFragmentSimex instance, SimExCustomer customer) {
    instance.simExCustomer = customer;
  }
}
