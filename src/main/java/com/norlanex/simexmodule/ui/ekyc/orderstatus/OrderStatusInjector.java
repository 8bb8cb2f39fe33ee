/*
 * Callback the Hilt component implements to fill an order-status fragment's fields.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus;

public interface OrderStatusInjector {
  void inject(FragmentOrderStatusSimexEkyc ekyc);
}
