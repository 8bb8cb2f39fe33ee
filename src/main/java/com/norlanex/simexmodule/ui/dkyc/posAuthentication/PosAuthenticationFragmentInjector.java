package com.norlanex.simexmodule.ui.dkyc.posAuthentication;

/**
 * Injects the members of a {@link PosAuthenticationFragmentSimex}.
 **/
public interface PosAuthenticationFragmentInjector {
  /**
   * The object from generatedComponent must implement this, because the fragment base casts it to
   * this type.
   */
  void injectFragment(PosAuthenticationFragmentSimex fargmnet);
}
