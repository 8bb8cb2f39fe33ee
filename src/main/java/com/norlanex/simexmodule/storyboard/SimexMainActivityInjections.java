/*
 * Static setters that the activity injector uses to store each dependency directly in a
 * SimexMainActivity field. Each method only assigns the given value, so the target fields must be
 * accessible from this package.
 */
package com.norlanex.simexmodule.storyboard;

import com.ai.AIImpl;
import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
  * Injection helper methods.
  *
  */
public final class SimexMainActivityInjections {
  public static void injectAi(SimexMainActivity instance, AIImpl value) {
    instance.aiImpl = value;
  }

  public static void injectSession(SimexMainActivity instance, HypervergeSession value) {
    instance.hypervergeSession = value;
  }

  public static void injectCustomer(SimexMainActivity instance, SimExCustomer value) {
    instance.simExCustomer = value;
  }

  public static void injectUser(SimexMainActivity instance, SmartUser value) {
    instance.smartUser = value;
  }
}
