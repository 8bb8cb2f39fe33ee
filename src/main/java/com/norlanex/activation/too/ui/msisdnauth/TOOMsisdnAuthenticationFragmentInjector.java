package com.norlanex.activation.too.ui.msisdnauth;

/**
 * The component from generatedComponent is cast to this type during injection.
 */
public interface TOOMsisdnAuthenticationFragmentInjector {
  /**
   * Injects the dependencies of {@link TOOMsisdnAuthenticationFragment}
   */
  void injectFragment(TOOMsisdnAuthenticationFragment fragment);
}
