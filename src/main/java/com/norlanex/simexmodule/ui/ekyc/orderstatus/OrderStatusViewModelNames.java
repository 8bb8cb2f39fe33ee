/*
 * Returns the fixed, fully qualified class name of the order-status view model.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus;

public final class OrderStatusViewModelNames {
  public static String getViewModelClassName() {
    return "com.norlanex.simexmodule.ui.ekyc.orderstatus.OrderStatusViewmodelSimexEkyc";
  }
}
