package com.norlanex.simexmodule.ui.shared.vilactivation;

/**
 * An interface that injects {@link SimExchangeDialogFragment} fields.
 */
public interface VilActivationFragmentInjector {
  /**
   * Injects SimExchangeDialogFragment fields.
   */
  void injectSimExchangeDialogFragment(SimExchangeDialogFragment fragment);
}
