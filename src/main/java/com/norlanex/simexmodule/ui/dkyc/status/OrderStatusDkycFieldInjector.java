/*
 * Assigns a customer and a user directly to fields of an OrderStatusDkycFragment; each setter
 * stores the reference unchecked, so null is kept and repeated calls overwrite.
 */
package com.norlanex.simexmodule.ui.dkyc.status;

import com.norlanex.core.model.SmartUser;
import com.norlanex.simexmodule.data.model.SimExCustomer;

/**
 * A class that injects members into {@link OrderStatusDkycFragment}
 */
public final class OrderStatusDkycFieldInjector {
  public static void setCustomer(OrderStatusDkycFragment instance, SimExCustomer customer) {
    instance.simExCustomer = customer;
  }

  public static void setUser(OrderStatusDkycFragment instance, SmartUser user) {
    instance.smartuser = user;
  }
}
