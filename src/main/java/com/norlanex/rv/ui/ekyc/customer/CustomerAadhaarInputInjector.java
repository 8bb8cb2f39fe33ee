/*
 * Declares the single inject call that HiltCustomerAadhaarInputRV casts its generated component
 * to.
 */
package com.norlanex.rv.ui.ekyc.customer;

public interface CustomerAadhaarInputInjector {
  void inject(FragmentCustomerAadhaarInputRV fragment);
}
