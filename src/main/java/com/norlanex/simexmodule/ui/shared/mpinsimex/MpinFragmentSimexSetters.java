/*
 * Static helper that writes a SimExCustomer straight into MpinFragmentSimex's simExCustomer field,
 * which must be visible to this package.
 */
package com.norlanex.simexmodule.ui.shared.mpinsimex;

import com.norlanex.simexmodule.data.model.SimExCustomer;

public final class MpinFragmentSimexSetters {
  public static void setCustomer(MpinFragmentSimex instance, SimExCustomer value) {
    instance.simExCustomer = value;
  }
}
