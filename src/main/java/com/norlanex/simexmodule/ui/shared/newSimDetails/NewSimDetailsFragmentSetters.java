/*
 * Static helpers that assign the injected session, customer and user into NewSimDetailsFragment's
 * fields.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails;

import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class to set {@link NewSimDetailsFragment} fields.
 */
public final class NewSimDetailsFragmentSetters {
  /**
   * Sets NewSimDetailsFragment fields.
   */
  public static void setHypervergeSession(NewSimDetailsFragment instance,
      HypervergeSession hypervergeSession) {
    // The value passed as hypervergeSession lands in the field named sessionHyper.
    instance.sessionHyper = hypervergeSession;
  }

  /**
   * Sets NewSimDetailsFragment fields.
   */
  public static void setSimExCustomer(NewSimDetailsFragment instance,
      SimExCustomer simExCustomer) {
    instance.simExCustomer = simExCustomer;
  }

  /**
   * Sets NewSimDetailsFragment fields.
   */
  public static void setSmartUser(NewSimDetailsFragment instance, SmartUser smartUser) {
    instance.smartUser = smartUser;
  }
}
