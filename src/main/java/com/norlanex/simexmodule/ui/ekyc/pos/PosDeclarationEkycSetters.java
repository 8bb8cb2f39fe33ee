/*
 * Static helpers that write a SimExCustomer and a SmartUser straight into fields of
 * FragmentPosDeclarationSimexEkyc, so those fields must be reachable from this package.
 */
package com.norlanex.simexmodule.ui.ekyc.pos;

import com.norlanex.core.model.SmartUser;
import com.norlanex.simexmodule.data.model.SimExCustomer;

public final class PosDeclarationEkycSetters {
  public static void setCustomer(FragmentPosDeclarationSimexEkyc instance, SimExCustomer value) {
    instance.simExCustomer = value;
  }

  public static void setUser(FragmentPosDeclarationSimexEkyc instance, SmartUser value) {
    instance.smartUser = value;
  }
}
