package com.norlanex.simexmodule.ui.dkyc.postotpverification;

/**
 * Injects the members of a {@link PosOtpFragmentSimex}.
 **/
public interface PosOtpFragmentInjector {
  /**
   * The object from generatedComponent must implement this, because the fragment base casts it to
   * this type.
   */
  void injectFragment(PosOtpFragmentSimex fragment);
}
