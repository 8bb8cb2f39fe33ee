/*
 * Static helper that writes a given SimExCustomer, null included, straight into a declaration
 * fragment's simExCustomer field.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.declaration;

import com.norlanex.simexmodule.data.model.SimExCustomer;

public final class CustomerDeclarationFieldSetter {

  public static void setCustomer(final FragmentCustomerDeclarationSimexEkyc instance,
      SimExCustomer simExCustomer) {
    instance.simExCustomer = simExCustomer;
  }
}
