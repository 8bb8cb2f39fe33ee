package com.norlanex.simexmodule.ui.simupgrade;

/**
 * An interface that injects {@link VILFragmentSimUpgrade} fields.
 */
public interface VilSimUpgradeFragmentInjector {
  /**
   * Injects VILFragmentSimUpgrade fields.
   */
  void injectVILFragmentSimUpgrade(VILFragmentSimUpgrade fragment);
}
