package com.norlanex.simexmodule.ui.shared.newSimDetails;

/**
 * An interface that injects {@link NewSimDetailsFragment} fields.
 */
public interface NewSimDetailsFragmentInjector {
  /**
   * Injects NewSimDetailsFragment fields.
   */
  void injectNewSimDetailsFragment(NewSimDetailsFragment fragment);
}
