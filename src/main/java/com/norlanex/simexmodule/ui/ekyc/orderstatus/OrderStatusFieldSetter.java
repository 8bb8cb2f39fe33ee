/*
 * Static helpers that write a given SimExCustomer or SmartUser, null included, straight into an
 * order-status fragment's fields. Each call replaces only its own field.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus;

import com.norlanex.core.model.SmartUser;
import com.norlanex.simexmodule.data.model.SimExCustomer;

public final class OrderStatusFieldSetter {

  public static void setCustomer(final FragmentOrderStatusSimexEkyc instance,
      SimExCustomer simExCustomer) {
    instance.simExCustomer = simExCustomer;
  }

  public static void setUser(final FragmentOrderStatusSimexEkyc instance, SmartUser smartUser) {
    instance.smartUser = smartUser;
  }
}
