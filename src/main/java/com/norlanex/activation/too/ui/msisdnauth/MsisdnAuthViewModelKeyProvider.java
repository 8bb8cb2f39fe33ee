package com.norlanex.activation.too.ui.msisdnauth;

import dagger.internal.Preconditions;

public final class MsisdnAuthViewModelKeyProvider implements javax.inject.Provider<String> {
  /**
   * Derived from MsisdnAuthViewModelKey, so changing that class name changes this key.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(MsisdnAuthViewModelKey.viewModelClassName());
  }

  /** The key as a Provider hands it out. */
  @Override
  public String get() {
    return viewModelKey();
  }
}
