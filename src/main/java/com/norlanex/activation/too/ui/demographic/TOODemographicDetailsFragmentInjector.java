/*
 * Declares the single entry point that injects TOODemographicDetailsFragment dependencies.
 */
package com.norlanex.activation.too.ui.demographic;

public interface TOODemographicDetailsFragmentInjector {
  void injectFragment(TOODemographicDetailsFragment fragment);
}
