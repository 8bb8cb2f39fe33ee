/*
 * Component contract that fills the injected fields of an EVPANDocFragment.
 */
package com.evlatix.businessdetails;

public interface EVPANDocFragmentInjector {
  void injectPANDocFragment(EVPANDocFragment evPANDocFragment);
}
