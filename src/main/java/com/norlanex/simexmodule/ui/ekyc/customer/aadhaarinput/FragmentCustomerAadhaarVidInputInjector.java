package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput;

/**
 * Injects the members of a {@link FragmentCustomerAadhaarVidInputSimexEkyc}.
 **/
public interface FragmentCustomerAadhaarVidInputInjector {
  /**
   * The object from generatedComponent must implement this, because the fragment base casts it to
   * this type.
   */
  void injectFragment(FragmentCustomerAadhaarVidInputSimexEkyc fragment);
}
