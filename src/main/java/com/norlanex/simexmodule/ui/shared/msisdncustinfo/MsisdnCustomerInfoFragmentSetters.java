/*
 * Static helpers that write the injected session and customer straight into
 * MsisdnCustomerInfoFragment's fields.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo;

import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class to set {@link MsisdnCustomerInfoFragment} fields.
 */
public final class MsisdnCustomerInfoFragmentSetters {
  /**
   * Sets MsisdnCustomerInfoFragment fields.
   */
  public static void setHypervergeSession(MsisdnCustomerInfoFragment instance,
      HypervergeSession hypervergeSession) {
    // A direct field write, so the field must be visible to this package.
    instance.hypervergeSession = hypervergeSession;
  }

  /**
   * Sets MsisdnCustomerInfoFragment fields.
   */
  public static void setSimExCustomer(MsisdnCustomerInfoFragment instance,
      SimExCustomer simExCustomer) {
    instance.simExCustomer = simExCustomer;
  }
}
