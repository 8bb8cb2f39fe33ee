package com.norlanex.activation.pdreactivation.ui;

/**
 * The component from generatedComponent is cast to this type during injection.
 */
public interface PdrNumberListInjector {
  /**
   * Injects the dependencies of {@link PDRNumberListFragment}
   */
  void injectFragment(PDRNumberListFragment fragment);
}
