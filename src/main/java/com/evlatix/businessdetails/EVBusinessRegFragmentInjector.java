/*
 * Component contract that fills the injected fields of an EVBusinessRegFragment.
 */
package com.evlatix.businessdetails;

public interface EVBusinessRegFragmentInjector {
  void injectBusinessRegFragment(EVBusinessRegFragment evBusinessRegFragment);
}
