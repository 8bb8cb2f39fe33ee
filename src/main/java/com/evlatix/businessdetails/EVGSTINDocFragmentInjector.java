/*
 * Component contract that fills the injected fields of an EVGSTINDocFragment.
 */
package com.evlatix.businessdetails;

public interface EVGSTINDocFragmentInjector {
  void injectGSTINDocFragment(EVGSTINDocFragment evGSTINDocFragment);
}
