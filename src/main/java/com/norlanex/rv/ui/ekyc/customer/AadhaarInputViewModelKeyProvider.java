package com.norlanex.rv.ui.ekyc.customer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the key under which the Aadhaar input view model is bound.
 */
public final class AadhaarInputViewModelKeyProvider implements Provider {
  @Override
  public Object get() {
    return viewModelKey();
  }

  /**
   * get() returns this same string, taken from AadhaarInputViewModelName.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(AadhaarInputViewModelName.viewModelName());
  }
}
