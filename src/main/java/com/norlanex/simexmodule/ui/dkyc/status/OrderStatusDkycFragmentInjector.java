package com.norlanex.simexmodule.ui.dkyc.status;

/**
 * Injects the members of a {@link OrderStatusDkycFragment}.
 **/
public interface OrderStatusDkycFragmentInjector {
  /**
   * The object from generatedComponent must implement this, because the fragment base casts it to
   * this type.
   */
  void injectFragment(OrderStatusDkycFragment fragment);
}
