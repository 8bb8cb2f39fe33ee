/*
 * Writes the HypervergeSession and SmartUser dependencies straight into non-private
 * EVPANDocFragment fields. There are no null checks, so any value passed, null included, replaces
 * the field.
 */
package com.evlatix.businessdetails;

import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

public final class EVPANDocFragmentMembersInjector {
  public static void injectSessionHyper(EVPANDocFragment instance, HypervergeSession sessionHyper) {
    instance.sessionHyper = sessionHyper;
  }

  public static void injectSmartUser(EVPANDocFragment instance, SmartUser smartUser) {
    instance.smartUser = smartUser;
  }
}
