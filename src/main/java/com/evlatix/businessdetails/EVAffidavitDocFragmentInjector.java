/*
 * Component contract that fills the injected fields of an EVAffidavitDocFragment.
 */
package com.evlatix.businessdetails;

public interface EVAffidavitDocFragmentInjector {
  void injectAffidavitDocFragment(EVAffidavitDocFragment evAffidavitDocFragment);
}
