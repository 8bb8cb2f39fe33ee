package com.norlanex.simexmodule.ui.shared.msisdncustinfo;

/**
 * An interface that injects {@link MsisdnCustomerInfoFragment} fields.
 */
public interface MsisdnCustomerInfoFragmentInjector {
  /**
   * Injects MsisdnCustomerInfoFragment fields.
   */
  void injectMsisdnCustomerInfoFragment(MsisdnCustomerInfoFragment fragment);
}
