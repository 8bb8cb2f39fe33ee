/*
 * Static setters through which the injector stores the session and the customer directly in
 * IdentityDocumentFragment fields, one field per method.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc;

import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
  * Injection helper methods.
  *
  */
public final class IdentityDocumentFragmentInjections {
  public static void injectSession(IdentityDocumentFragment instance, HypervergeSession value) {
    instance.hypervergeSession = value;
  }

  public static void injectCustomer(IdentityDocumentFragment instance, SimExCustomer value) {
    instance.simExCustomer = value;
  }
}
