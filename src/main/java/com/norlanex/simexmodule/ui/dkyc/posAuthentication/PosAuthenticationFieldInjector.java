/*
 * Stores a session, a customer and a user straight into fields of a
 * PosAuthenticationFragmentSimex; each setter assigns the reference with no null check, so null is
 * kept and a later call overwrites the earlier value.
 */
package com.norlanex.simexmodule.ui.dkyc.posAuthentication;

import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class that injects members into {@link PosAuthenticationFragmentSimex}
 */
public final class PosAuthenticationFieldInjector {
  public static void setSession(PosAuthenticationFragmentSimex instance, HypervergeSession session) {
    instance.sessionHyper = session;
  }

  public static void setCustomer(PosAuthenticationFragmentSimex instance, SimExCustomer customer) {
    instance.simExCustomer = customer;
  }

  public static void setUser(PosAuthenticationFragmentSimex instance, SmartUser user) {
    instance.smartUser = user;
  }
}
