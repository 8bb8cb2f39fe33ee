package com.norlanex.rv.ui.ekyc.customer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the key under which the biometric view model is bound.
 */
public final class BiometricViewModelKeyProvider implements Provider {
  @Override
  public Object get() {
    return viewModelKey();
  }

  /**
   * get() returns this same string, taken from BiometricViewModelName.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(BiometricViewModelName.viewModelName());
  }
}
