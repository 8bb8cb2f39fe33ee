/*
 * Writes a session, a customer and a user into fields of a
 * FragmentCustomerAadhaarVidInputSimexEkyc; each setter only assigns the reference, with no null
 * check, so a null argument is stored and a repeat call replaces the value.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput;

import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class that injects members into {@link FragmentCustomerAadhaarVidInputSimexEkyc}
 */
public final class FragmentCustomerAadhaarVidInputFieldInjector {
  public static void setSession(FragmentCustomerAadhaarVidInputSimexEkyc instance, HypervergeSession session) {
    // The session lands in the field named session, not sessionHyper as in the POS authentication
    // injector.
    instance.session = session;
  }

  public static void setCustomer(FragmentCustomerAadhaarVidInputSimexEkyc instance, SimExCustomer customer) {
    instance.simExCustomer = customer;
  }

  public static void setUser(FragmentCustomerAadhaarVidInputSimexEkyc instance, SmartUser user) {
    instance.smartUser = user;
  }
}
