package com.norlanex.simexmodule.ui.dkyc.customerotpverification;

/**
  * Injects the members of a {@link CustomerOtpFragmentSimex}.
  *
 **/
public interface CustomerOtpFragmentInjector {
  /**
   * Called from HiltCustomerOtpFragment.inject, whose flag limits it to one call per fragment.
   */
  void inject(CustomerOtpFragmentSimex customerOtpFragmentSimex);
}
